/*
 * Upload result that adds base and thumbnail domain strings to the forum picture response fields.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;

public class NoteUploadResponse extends ForumPostPicResponse {

	public String	domain_baseurl;
	public String	domain_thumbnail;

}
