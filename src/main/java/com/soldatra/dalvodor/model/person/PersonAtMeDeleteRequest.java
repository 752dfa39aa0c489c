/*
 * Post-request body naming the entry to delete by string id.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class PersonAtMeDeleteRequest extends BasePostRequest {

	public String id;     //-所有的提醒算第一次

}
