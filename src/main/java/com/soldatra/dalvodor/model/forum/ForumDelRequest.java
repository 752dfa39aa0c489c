/*
 * Request deleting a forum post by its String id, sent with the inherited uid and token.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BasePostRequest;

public class ForumDelRequest extends BasePostRequest {

    public String id;
}
