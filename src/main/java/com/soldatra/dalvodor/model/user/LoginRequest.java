/*
 * Login credentials, filled either at once by the three-argument constructor or field by field
 * after the empty one.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BaseRequest;

/**  登录请求<br>
 */
public class LoginRequest extends BaseRequest{

	public String username;
	public String password;
	public int  loginId;
	public LoginRequest(String _username,String _password,int _id){
		this.username=_username;
		this.password=_password;
		this.loginId=_id;
	}
	/**
	 * UserInfoService.getPreference uses this form and sets only username and password, so loginId
	 * stays 0.
	 */
	public LoginRequest(){}

}
