/*
 * Data access object for ReceiveMessageModel rows, using the same DBInsideHelper database.
 */
package com.soldatra.dalvodor.group.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

public class GroupMsgReceiveDao extends AbDBDaoImpl<ReceiveMessageModel>{

	public GroupMsgReceiveDao(Context context) {
		super(new DBInsideHelper(context),ReceiveMessageModel.class);
	}

}
