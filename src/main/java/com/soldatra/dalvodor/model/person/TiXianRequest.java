/*
 * Post-request body for a withdrawal: bank card details, verification codes, phone and the amount
 * as a double.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class TiXianRequest extends BasePostRequest {
	public String card_bank;
	public String card_realname;
	public String card_number;
	public String extra_id;
	public String log_type;
	public String code;
	public String sec_code;
	public double withdraw_num;
	public String phone;
}
