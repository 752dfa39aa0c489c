/*
 * Serializable reply entry with forum ids, comment text, an optional notebook summary and user
 * fields; entries compare equal by id.
 */
package com.soldatra.dalvodor.model.person;

import java.io.Serializable;

public class PersonReplyMeResponse implements Serializable {

	public String id;
	public String user_id;
	public int type;
	public String fid;
	public String pid;
	public String floor;
	public String comment;
	public String content;
	public PersonGreatMeResponse.NoteBook notebook;
	public String username;
	public String photo;
	public String level;
	public String pcomment;
	public String add_time;

	/**
	 * Matches on id strings; this entry's id must be non-null, and any other type falls back to
	 * identity.
	 */
	@Override public boolean equals(Object o) {
		if (o instanceof  PersonReplyMeResponse) {
			return this.id.equals(((PersonReplyMeResponse) o).id);
		}
		return super.equals(o);
	}
}
