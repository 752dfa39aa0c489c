package com.soldatra.dalvodor.model.person;

import java.io.Serializable;

public class TiXianEntity implements Serializable {
	public String card_bank;
	public String card_realname;
	public String card_number;
	public String extra_id;
	public String log_type;
	public String code;
	public String sec_code;
	/**
	 * An int, so only whole amounts fit; TiXianRequest sends withdraw_num as a double.
	 */
	public int money;
	public int sms_type;


	/**
	 * "card_bank": "银行名",
	 "card_realname": "开户人姓名、",
	 "card_number": "银行卡帐号",
	 "extra_id": "用户体现帐号关联ID",
	 "log_type": "log_type",
	 "code": "验证码",
	 "sec_code": "提交校验码",
	 "money": "提体现现金数额"
	 */
}
