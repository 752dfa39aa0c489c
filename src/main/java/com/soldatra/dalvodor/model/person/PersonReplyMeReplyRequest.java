/*
 * Post-request body posting a reply to a forum floor, naming the target user and image ids.
 */
package com.soldatra.dalvodor.model.person;

import com.soldatra.dalvodor.model.BasePostRequest;

public class PersonReplyMeReplyRequest extends BasePostRequest {

	public int forum_id;
	public int pid;
	public int floor;
	public String comment;
	public int to_user_id;
	public String img_ids;

}
