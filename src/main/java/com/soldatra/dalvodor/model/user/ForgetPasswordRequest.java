/*
 * Password reset request carrying the phone, the received code and the new password.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BaseRequest;

/**  找回密码请求<br>
 */
public class ForgetPasswordRequest extends BaseRequest{

	public String phone;
	public String code;
	public String password;
}
