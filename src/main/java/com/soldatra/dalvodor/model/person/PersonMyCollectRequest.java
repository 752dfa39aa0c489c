/*
 * Post-request for one page of collected items of one type.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class PersonMyCollectRequest extends BasePostRequest {
	public String type;
	public int page = 1;
}
