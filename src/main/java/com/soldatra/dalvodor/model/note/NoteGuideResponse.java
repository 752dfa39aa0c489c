/*
 * Guide entry with title, period and content; is_check arrives as an int, while select is a
 * boolean starting false.
 */
package com.soldatra.dalvodor.model.note;

import java.io.Serializable;

public class NoteGuideResponse implements Serializable {

	public int		id;
	public String	title;
	public String	time_period;
	public String	content;
	public int		is_check;
	public boolean	select;

}
