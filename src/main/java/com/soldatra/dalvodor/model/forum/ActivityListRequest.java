/*
 * Request with no fields of its own; it sends only BaseRequest's client, uuid and city_id.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BaseRequest;

public class ActivityListRequest extends BaseRequest {
}
