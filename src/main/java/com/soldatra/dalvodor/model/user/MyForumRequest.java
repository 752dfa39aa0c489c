/*
 * Post request for a page of the user's forum posts, with page preset to 1.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BasePostRequest;

/** 我的帖子列表<br>
 */
public class MyForumRequest extends BasePostRequest{
	public int page = 1;
}
