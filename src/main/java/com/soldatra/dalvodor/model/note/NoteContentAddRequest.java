/*
 * Content entry added to a note section, with location, tags, image ids and text.
 */
package com.soldatra.dalvodor.model.note;

import java.util.List;

public class NoteContentAddRequest extends NoteSectionAddRequest {

	public String		id;
	public double		lng;
	public double		lat;
	public String		position;
	public List<String>	tags;
	public List<String>	img_ids;
	public String		content;

	/**
	 * The superclass constructor runs first and sets type to 1, so this assignment leaves type at
	 * 2.
	 */
	public NoteContentAddRequest() {
		this.type = 2;
	}

}
