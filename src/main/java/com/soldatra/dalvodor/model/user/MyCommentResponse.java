/*
 * Comment list page built on BaseListResponse, whose Comment items compare by int id.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.BaseListResponse;

import java.io.Serializable;
import java.util.ArrayList;

/** 我的点评服务Response<br>
 */

public class MyCommentResponse extends BaseListResponse {
	public ArrayList<Comment> list;
	
	static public class Comment implements Serializable{
		public String comment;
		public int id;
		public String content; 
		public String nickname;
		public String fid; 
		public String path; 
		public String add_time;
		public String user_id; 
		public String to_nickname;
		
        @Override
        public boolean equals(Object o) {
        	if(o!=null&& o instanceof Comment){
        		Comment resp = (Comment)o;
	        	 return resp.id==this.id;
        	}else{
				return super.equals(o);
        	}
        }
	}
}
