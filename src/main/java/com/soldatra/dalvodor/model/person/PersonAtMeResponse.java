/*
 * Serializable entry holding the sender's id, name, photo and level plus the time and content, all
 * as strings.
 */
package com.soldatra.dalvodor.model.person;

import java.io.Serializable;

public class PersonAtMeResponse implements Serializable {

	public String id;
	public String uid;
	public String username;
	public String photo;
	public String fid;
	public String status;
	public String level;
	public String datetime;
	public String content;

}
