/*
 * Post-request for one page of entries, page starting at 1.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class PersonAtMeRequest extends BasePostRequest {
	
	public int id;
	public int page = 1;
}
