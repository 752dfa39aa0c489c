/*
 * Post-request body naming the content entry to delete by string id.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.BasePostRequest;

public class NoteContentDeleteRequest extends BasePostRequest {

	public String id;

}
