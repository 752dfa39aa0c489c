/*
 * Post-request body for sharing a note, carrying its owner, name, cover, text, city and id.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.BasePostRequest;

public class NoteShareRequest extends BasePostRequest {

	public String	noteuser;
	public String	notename;
	public String	notecover;
	public String	content;
	public String	city;
	public int		nid;
	public int		type;

	/**
	 * Type defaults to 2 unless the caller sets another value.
	 */
	public NoteShareRequest() {
		this.type = 2;
	}

}
