/*
 * Table row storing a push registration id and whether it has reached the backend; the receiver
 * saves it with state "2" and updates it to "1" on success.
 */
package com.soldatra.dalvodor.jpush.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "jpush_registration")
public class JpushRegistration implements Serializable{
	@Id
	public int _id;
	@Column(column = "reg_id")
	public String reg_id = "";
	@Column(column = "reg_state")	//1、注册成功推送到后台2、本地存储，未推送到后台
	public String reg_state = "";
	
}
