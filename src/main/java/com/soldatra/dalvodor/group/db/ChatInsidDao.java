/*
 * Data access object for ChatModel rows, built on the shared DBInsideHelper database.
 */
package com.soldatra.dalvodor.group.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

public class ChatInsidDao extends AbDBDaoImpl<ChatModel> {

	public ChatInsidDao(Context context) {
		super(new DBInsideHelper(context),ChatModel.class);
	}

}
