/*
 * Request posting a comment on an activity, naming the floor, the comment pid and user being
 * replied to, the text, and attached image ids as strings.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BasePostRequest;

import java.util.List;

public class ActivityCommentRequest extends BasePostRequest {
    /**
     * 活动ID.
     */
    public long aid;

    /**
     * 评论本楼.
     */
    public long floor;

    /**
     * 被评论楼.
     */
    public long pid;

    /**
     * 被评论人ID.
     */
    public long to_user_id;

    /**
     * 评论内容.
     */
    public String comment;

    public List<String> img_ids;
}
