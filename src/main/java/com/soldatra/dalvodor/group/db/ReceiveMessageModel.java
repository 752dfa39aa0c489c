/*
 * Row type for the receive_group_msg table, holding one received invitation, application or notice
 * for a group. The annotated fields map to columns, with _id as the key, and the static codes name
 * the kinds of message stored in msgType.
 */
package com.soldatra.dalvodor.group.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 接受邀请，申请，通知的消息model
 */
@Table(name = "receive_group_msg")
public class ReceiveMessageModel implements Serializable {

	@Column(name = "_id")
	@Id
	public int _id;
	
	/**
	 * Kind codes compared against msgType; they run 1 to 9, then 16.
	 */
	public static int invited_msg = 1;
	public static int recept_group_join_msg = 2;
	public static int refuse_group_join_msg = 3;
	public static int user_be_t = 4;
	public static int group_is_destroy = 5;
	public static int user_send_join_group_msg = 6;
	public static int user_send_join_group_agree = 7;
	public static int user_send_join_group_refuse = 8;
	public static int user_have_joined_group = 9;
	public static int user_have_existed_group = 16;
	
	@Column(name = "groupId")
	public String groupId;
	
	@Column(length = 20, name = "groupName")
	public String groupName;
	
	@Column(name = "inviter")
	public String inviter;
	
	@Column(name = "applyer")
	public String applyer;

	@Column(name = "reason")
	public String reason;
	
	@Column(name = "accepter")
	public String accepter;
	
	@Column(name = "decliner")
	public String decliner;
	
	/**
	 * Stored as a long number, unlike the string time in ChatModel.
	 */
	@Column(name = "time")
	public long time;
	
	@Column(name = "msgType")
	public int msgType;
	
	public boolean isCheck;


}
