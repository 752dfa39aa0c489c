/*
 * Paged request for forum comments, addressed by both a String id and an int forum_id.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BasePostRequest;

public class ForumCommentsRequest extends BasePostRequest {
    public String id;

    public int forum_id;

    /**
     * 当前页数，从1开始.
     */
    public int page = 1;
}
