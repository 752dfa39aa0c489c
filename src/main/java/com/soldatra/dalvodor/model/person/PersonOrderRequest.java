/*
 * Post-request for one page of orders; page defaults to 0 unless set.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

/**
 * 订单列表
 */
public class PersonOrderRequest extends BasePostRequest {

	public int page;

}
