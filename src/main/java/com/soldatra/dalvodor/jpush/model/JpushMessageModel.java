/*
 * Row of the jpush_message table; the push receiver inserts one for each notification it parses,
 * holding its id, type, title, alert text, user and unread count.
 */
package com.soldatra.dalvodor.jpush.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name="jpush_message")
public class JpushMessageModel implements Serializable{
	@Id
	public int _id;
	@Column(column = "user_id")
	public String user_id = "";
	@Column(column = "message_id")
	public int messageId;
	@Column(column = "message_type")
	public String messageType = "";
	@Column(column = "message_title")
	public String messageTitle = "";
	@Column(column = "message_context")
	public String messageContext = "";
	/**
	 * One more than the count on the earlier stored row of the same type, or 1 if there is none.
	 */
	@Column(column = "message_unread_count")
	public int messageUnreadCount;
}
