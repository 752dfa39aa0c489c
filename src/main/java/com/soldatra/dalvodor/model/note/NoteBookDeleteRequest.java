/*
 * Post-request body naming the notebook id to delete.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.BasePostRequest;

public class NoteBookDeleteRequest extends BasePostRequest {
	public int	id;
}
