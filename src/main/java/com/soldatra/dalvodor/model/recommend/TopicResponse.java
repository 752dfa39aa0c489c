/*
 * One Q&A topic as the server returns it. It holds the author's name, photo and level, post data
 * such as add time, view count and the top flag, and the content and region. It also carries lists
 * of attributes, pictures and time tags built from the nested classes below.
 */
package com.soldatra.dalvodor.model.recommend;

import com.soldatra.dalvodor.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** 问答服务Response<br>
 */
public class TopicResponse extends BaseResponse {

	private static final long serialVersionUID = -7068887882545336511L;
	public String username;
	public String add_time;
	public String photo;
	public int user_id;
	public int id;
	public int top;
	public int viewcount;
	public String level;
	public String count;
	public String content;
	public String region;
	public List<MyAttribute> attrs;
	public List<MyPictures> pics;
	public List<TimeTag> timetag;
	
	/**
	 * The nested classes are static, so an item carries no hidden reference to an enclosing
	 * TopicResponse. Each is Serializable with its own serialVersionUID, so its lists can be
	 * serialized item by item.
	 */
	static public class MyPictures implements Serializable{
		private static final long serialVersionUID = -3313198354070492342L;
		public int id;
		public String path;
	}
	
	static public class MyAttribute implements Serializable{
		private static final long serialVersionUID = -8922368292417130006L;
		public int aid;
		public String content;
	}
	
	/**
	 * Shares the aid key with MyAttribute but keeps its text in val rather than content.
	 */
	static public class TimeTag implements Serializable {
		private static final long serialVersionUID = 5800529008516438312L;
		public int aid;
		public String val;
	}
}
