/*
 * Post-request body adding a section to note nid at a given stage.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.BasePostRequest;

public class NoteSectionAddRequest extends BasePostRequest {

	public int type;
	public int	nid;
	public int	stage;

	/**
	 * Defaults type to 1; subclass constructors run after this and may overwrite it.
	 */
	public NoteSectionAddRequest() {
		this.type = 1;
	}

}
