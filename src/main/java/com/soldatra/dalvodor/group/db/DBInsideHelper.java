package com.soldatra.dalvodor.group.db;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;

public class DBInsideHelper extends AbDBHelper{

	
	private final static String DBNAME = "dalvodor.db";
	private final static int DBVERSION = 1;
	public DBInsideHelper(Context context) {
		super(context, DBNAME, null, DBVERSION,clazz);
	}
	
	
	/**
	 * All models stored in dalvodor.db. Changing their tables needs DBVERSION raised.
	 */
	private static final Class<?>[] clazz = { ChatModel.class, ReceiveMessageModel.class
	};
}
