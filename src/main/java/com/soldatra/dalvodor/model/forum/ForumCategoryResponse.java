/*
 * Serializable forum category entry; type defaults to 0 when the response does not set it.
 */
package com.soldatra.dalvodor.model.forum;

import java.io.Serializable;

public class ForumCategoryResponse implements Serializable {
    public String forum_cat_id, forum_cat_title;

    public String forum_thumb;

    public int type = 0;

}
