/*
 * One of the user's forum posts: author data, counts, status and content. Its pictures, attributes
 * and time tags reuse the forum list and detail types.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.forum.ForumDetailResponse;
import com.soldatra.dalvodor.model.forum.ForumListResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 我的帖子列表<br>
 */
public class MyForumResponse implements Serializable {
	/**
	 * Starts false on every new instance, and nothing in this class changes it.
	 */
	public  boolean ischecked = false;
	public String photo;
	public String level;
	public String username;
	public String add_time;
	public int count;
	public int viewcount;
	public int id;
	public int fid;
	public int user_id;
	public int top;
	public String content;
	public String status;
	public ArrayList<ForumListResponse.MyPicture> pics;
	public ArrayList<ForumListResponse.MyAttributes> attrs;
	public List<ForumDetailResponse.TimeTag> timetag;
	
	
    @Override
    public boolean equals(Object o) {
    	if(o!=null&& o instanceof MyForumResponse){
    		MyForumResponse resp = (MyForumResponse)o;
        	 return this.id==resp.id;
    	}else{
			return super.equals(o);
    	}
    }
}
