/*
 * Post-request for one page of replies, page starting at 1.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class PersonReplyMeRequest extends BasePostRequest {

	public int page = 1;
}
