/*
 * Paged activity list made of a count string, an int page count and ActivityItem entries that
 * compare by id.
 */
package com.soldatra.dalvodor.model.user;

import com.soldatra.dalvodor.model.house.HomePageResponse;

import java.io.Serializable;
import java.util.List;

/** 我的活动response<br>
 */
public class MyActivityResponse implements Serializable {
	public String count;
	public int pageCount;
	public List<ActivityItem> list;
	static public class ActivityItem implements Serializable {
		public String path;
		public String title;
		public String datetime;
		public String id;
		public String datetime_range;
		public String status_label; 
		public String status;
		/**
		 * Copies only the banner's link into id and leaves every other field null.
		 */
		public ActivityItem(HomePageResponse.Banner resp){
			 
			this.id=resp.link;
		}
        @Override
        public boolean equals(Object o) {
        	if(o!=null&& o instanceof ActivityItem){
        		ActivityItem resp = (ActivityItem)o;
	        	 return resp.id.equals(this.id);
        	}else{
				return super.equals(o);
        	}
        }
	}
}
