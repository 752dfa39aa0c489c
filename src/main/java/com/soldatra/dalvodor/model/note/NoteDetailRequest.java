/*
 * Post-request body naming the note id whose details are fetched.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.BasePostRequest;

public class NoteDetailRequest extends BasePostRequest {

	public int	id;

}
