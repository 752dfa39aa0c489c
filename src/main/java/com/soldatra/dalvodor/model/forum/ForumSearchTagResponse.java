package com.soldatra.dalvodor.model.forum;

import java.io.Serializable;

/**
 * A tag found by the tag search (tags).
 */
public class ForumSearchTagResponse implements Serializable {
    public long id;
    public String content;
}
