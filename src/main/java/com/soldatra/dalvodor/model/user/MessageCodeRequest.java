/*
 * Verification-code request carrying the phone plus uid, obj_id and code.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BaseRequest;

/**  发送验证码请求<br>
 */
public class MessageCodeRequest extends BaseRequest {

	public String phone;
	
	public String uid;
	public String obj_id;
	public String code;
}
