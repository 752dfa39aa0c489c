/*
 * Registration request with phone, username and password; MessageCodeResponse inherits these
 * fields.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BaseRequest;

public class RegisterRequest extends BaseRequest {

	public String phone;
	public String username;
	public String password;
}
