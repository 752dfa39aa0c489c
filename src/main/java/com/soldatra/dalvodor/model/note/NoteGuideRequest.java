/*
 * Request for the guides of one note id at one stage.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.BaseRequest;

public class NoteGuideRequest extends BaseRequest {

	public int nid;
	public int stage;
}
