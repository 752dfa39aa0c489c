/*
 * Post-request for one page of history filtered by a type string, page starting at 1.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class PersonHistoryRequest extends BasePostRequest {

	public int page = 1;
	public String type;

}
