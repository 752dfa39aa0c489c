/*
 * Serializable notebook entry from the server: a numeric id plus cover, title, author details,
 * status and times as strings.
 */
package com.soldatra.dalvodor.model.note;

import java.io.Serializable;

public class NoteBookResponse implements Serializable {

	public int		id;
	public String	cover;
	public String	level;
	public String	thumbnail;
	public String	username;
	public String	status;
	public String	photo;
	public String	title;
	public String	last_stage;
	public String	add_time;
	public String	uid;

}
