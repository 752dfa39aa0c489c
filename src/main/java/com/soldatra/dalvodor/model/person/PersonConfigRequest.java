/*
 * Post-request body updating one profile setting: the element name and new value, plus optional
 * verification fields.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class PersonConfigRequest extends BasePostRequest {

	public String formElement;
	public String val;
	public String code;//验证码
	public String oldphone;//旧号码
    public String password;
}
