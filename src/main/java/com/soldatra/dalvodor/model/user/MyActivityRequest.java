/*
 * Post request for one page of the user's activities; page is 0 unless set.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BasePostRequest;

/** 我的活动request<br>
 */
public class MyActivityRequest extends BasePostRequest {

	public int page;
}
