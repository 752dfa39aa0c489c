/*
 * Serializable entry with sender, type, an optional notebook reference and user fields; entries
 * compare equal by id alone.
 */
package com.soldatra.dalvodor.model.person;

import java.io.Serializable;

public class PersonGreatMeResponse implements Serializable {

	public String id;
	public String user_id;
	public String from;
	public String from_name;
	public int type;
	public String oid;
	public String suggest;
	public String add_time;
	public NoteBook notebook;
	public String pid;

	public String obj;
	public String username;
	public String photo;
	public String level;

	/**
	 * Matches on id strings; this entry's id must be non-null, and any other type falls back to
	 * identity.
	 */
	@Override public boolean equals(Object o) {
		if (o instanceof  PersonGreatMeResponse) {
			return this.id.equals(((PersonGreatMeResponse)o).id);
		}
		return super.equals(o);
	}

	/**
	 * Notebook summary attached to an entry; PersonReplyMeResponse reuses it too.
	 */
	public static class NoteBook implements Serializable {

		public int nid;
		public String noteuser;
		public String notename;
		public String notecover;

	}

}
