/*
 * Post request for a page of the user's comments, with page preset to 1.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BasePostRequest;

/** 我的点评服务Request<br>
 */

public class MyCommentRequest  extends BasePostRequest {
	public int page = 1;
}
