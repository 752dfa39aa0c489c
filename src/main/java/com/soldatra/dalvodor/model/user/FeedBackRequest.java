/*
 * Post request sending the feedback text together with the device imei.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BasePostRequest;

public class FeedBackRequest extends BasePostRequest{

	public String content;
	public String imei;
}
