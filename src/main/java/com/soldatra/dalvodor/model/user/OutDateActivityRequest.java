/*
 * Paged request filtered by type; page is 0 unless set.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BaseRequest;

/**
 * 过期活动请求<br>
 */
public class OutDateActivityRequest extends BaseRequest {

	public int page;
	public String type;
}
