/*
 * Edit request: every add-request field plus the id of the notebook to change.
 */
package com.soldatra.dalvodor.model.note;

public class NoteBookBookEditRequest extends NoteBookAddRequest {

	public int	id;

}
