/*
 * Request carrying only the product_special_apply_id of the item being shared.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BaseRequest;

/** 红包活动分享 request<br>
 */
public class WalletShareRequest extends BaseRequest{
	public String product_special_apply_id;
}
