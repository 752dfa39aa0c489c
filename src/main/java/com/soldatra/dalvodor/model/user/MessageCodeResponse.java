/*
 * Extends RegisterRequest, so besides its own code, sessionval, token, obj_id and uid it also
 * carries phone, username and password.
 */
package com.soldatra.dalvodor.model.user;

public class MessageCodeResponse extends RegisterRequest {

	public String code;

	public String sessionval;

	public String token;

	public String obj_id;
	public String uid;

}
