/*
 * Post-request body for adding a notebook with a title, path and thumbnail.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.BasePostRequest;

public class NoteBookAddRequest extends BasePostRequest {

	public String	title;
	public String	path;
	public String	thumbnail;

	/**
	 * Path and thumbnail start as empty strings, so they are non-null unless overwritten;
	 * subclasses inherit this default.
	 */
	public NoteBookAddRequest() {
		this.path = "";
		this.thumbnail = "";
	}
}
