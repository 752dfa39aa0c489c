/*
 * Post-request body removing one collected item by type and id.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class PersonMyCollectDeleteRequest extends BasePostRequest {
	public String type;// 收藏类型-1楼盘 2攻略
	public String id;  // 攻略id
}
