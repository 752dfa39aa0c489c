/*
 * Row type for the chatuser table: each public field maps to a column, with _id as the key and
 * nickname declared with length 20.
 */
package com.soldatra.dalvodor.group.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 群组讨论model
 */
@Table(name = "chatuser")
public class ChatModel implements Serializable {

	@Column(name = "_id")
	@Id
	public int _id;

	@Column(name = "groupid")
	public String groupid;

	@Column(name = "text")
	public String text;

	@Column(name = "time")
	public String time;

	@Column(length = 20, name = "nickname")
	public String nickname;

}
