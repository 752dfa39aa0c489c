/*
 * Row of the logout table holding a user id, token and state, each stored as a string column that
 * defaults to empty, keyed by _id.
 */
package com.soldatra.dalvodor.jpush.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "logout")
public class LogoutModel implements Serializable{
	@Id
	public int _id;
	@Column(column = "logout_uid")
	public String uid = "";
	@Column(column = "logout_token")
	public String token = "";
	@Column(column = "logout_state")
	public String state = "";
}
