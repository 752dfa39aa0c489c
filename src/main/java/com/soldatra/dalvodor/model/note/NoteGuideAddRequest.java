/*
 * Post-request body linking a note id and stage to a chosen strategy id.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.BasePostRequest;

public class NoteGuideAddRequest extends BasePostRequest {

	public int	nid;
	public int	stage;
	public int	strategy;

}
