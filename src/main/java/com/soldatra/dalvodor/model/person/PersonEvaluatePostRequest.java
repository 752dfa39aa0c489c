/*
 * Post-request body submitting an evaluation: order and target ids, grade, text and one dimension
 * value, all as strings.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class PersonEvaluatePostRequest extends BasePostRequest {

	public String oid;
	public String aid;
	public String grade;
	public String content;
	public String dimension;
	public String val;

}
