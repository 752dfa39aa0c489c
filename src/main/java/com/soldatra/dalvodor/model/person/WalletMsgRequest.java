/*
 * Post request carrying the phone number and SMS type for sending a verification code.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

/** 我的钱包:获取验证码Request<br>
 */
public class WalletMsgRequest extends BasePostRequest {
	public String phone;
	public String sms_type;
}
