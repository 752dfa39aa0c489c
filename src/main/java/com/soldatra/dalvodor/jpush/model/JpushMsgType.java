/*
 * Table row recording, per user and message type, that a notification of that type arrived; the
 * receiver upserts it on msg_type and user_id and sets type_state to "1".
 */
package com.soldatra.dalvodor.jpush.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "jpush_msg_type")
public class JpushMsgType implements Serializable {
	@Id
	public int _id;
	@Column(column = "user_id")
	public String user_id = "";
	@Column(column = "msg_type")
	public String type = "";	//dig  被赞、 comment 被评论  call  被呼  order 预定
	@Column(column = "type_state")
	public String state = "";
	
}
