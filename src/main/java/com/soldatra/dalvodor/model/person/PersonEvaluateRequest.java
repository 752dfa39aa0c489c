/*
 * Request for the evaluation form of one aid.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseRequest;

public class PersonEvaluateRequest extends BaseRequest {

	public String aid;

}
