/*
 * Serializable upload result holding the new image id and its base and thumbnail URLs.
 */
package com.soldatra.dalvodor.model.forum;

import java.io.Serializable;

public class ForumPostPicResponse implements Serializable {
    public long img_id;

    public String baseurl, thumbnail;
}
