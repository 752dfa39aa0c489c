/*
 * Request with no fields beyond those BaseRequest supplies.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseRequest;

public class PersonMyLevelRequest extends BaseRequest {
}
