/*
 * Post-request for one page of notebooks, starting at page 1 by default.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.BasePostRequest;

public class NoteBookRequest extends BasePostRequest {

	public int page = 1;

}
