/*
 * Post-request with no fields of its own.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class PersonMyPointRequest extends BasePostRequest {

}
