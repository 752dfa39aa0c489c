/*
 * Paged forum list query filtered by category, with a sort key and a top flag; page starts at 1.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BaseRequest;

public class ForumListRequest extends BaseRequest {
    /**
     * 当前页.
     */
    public int page = 1;

    /**
     * 论坛类别ID.
     */
    public String forum_cat_id;

    /**
     * 排序
     */
    public String sort;
    
    /**
     * 板块推荐
     */
    public int top;
}
