/*
 * Request posting a comment on a forum post, carrying the floor, the comment and user being
 * replied to, the text and image ids; ids here are int, unlike the long ids in
 * ActivityCommentRequest.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BasePostRequest;

import java.util.List;

public class ForumCommentRequest extends BasePostRequest {
    /**
     * 论坛ID.
     */
    public int forum_id;

    /**
     * 评论楼.
     */
    public int floor;

    /**
     * 被评论楼.
     */
    public int pid;

    /**
     * 被评论用户ID.
     */
    public int to_user_id;

    /**
     * 评论内容.
     */
    public String comment;

    public List<String> img_ids;
}
