/*
 * Request creating a forum post with a category, content, city, attribute and image id lists, and
 * a tid.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BasePostRequest;

import java.util.List;

public class ForumPostRequest extends BasePostRequest {
    public String forum_cat_id, content, city;

    public List<String> aids, img_ids;

    public String tid;
}
