/*
 * Serializable note detail tree: the note holds user info and sections, and each section holds
 * child entries with tags and pictures. Callers get a section's children ordered by date through
 * getSortedChild, which sorts the list in place once.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.Frescoable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class NoteDetailResponse implements Serializable {

	public int						nid;
	public int						is_faved;
	public int						is_next;
	public String					notename;
	public String					cover;
	public String					share_url;
	public Section.UserInfo			userinfo;
	public List<Section>			notebooks;

	public static class Section implements Serializable {
		public String			sign;
		public String			description;
		public String			title;
		public int				stage;
		public int				id;
		public int				is_next;//0 无需评价，1需要评价'
		public List<Child>		child;

		/**
		 * Set after the first sort and serialized with the section, so a restored copy skips
		 * sorting.
		 */
		private boolean sort = false;
		/**
		 * Sorts child in place on the first call with a non-null list, then returns the same list;
		 * entries added later stay unsorted, and a null list is returned as null.
		 */
		public List<Child> getSortedChild(){
			if (!sort && child != null) {
				Collections.sort(child);
				sort = true;
			}
			return child;
		}

		public static class UserInfo implements Serializable {
			public String id;
			public String username;
			public String level;
			public String photo;
		}

		public static class Child implements Serializable , Comparable<Child>{
			public String			id;
			public String			position;
			public float			lng;
			public float			lat;
			public boolean			edit;
			public String			date;
			public String			time;
			public List<Tag>		tags;
			public List<Pic>		pics;
			public String			content;
			/**
			 * Zero when pics is null.
			 */
			public int getPicCount(){
				return pics==null?0:pics.size();
			}
			public static class Tag implements Serializable {
				public int		did;
				public int id;
				public String	tagname;
			}

			public static class Pic implements Serializable, Frescoable {
				public String id;
				public String	path;
				public String	thumbnail;
				/**
				 * Supplies the full path, not the thumbnail.
				 */
				@Override public String getUrl() {
					return this.path;
				}
			}

			@Override
			public int compareTo(Child another) {
				return another!=null?date.compareTo(another.date):0;
			}
		}

	}

}
