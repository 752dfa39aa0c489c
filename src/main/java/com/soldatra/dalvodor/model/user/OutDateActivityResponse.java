/*
 * Serializable record of one activity: ids and type as ints, with title, intro, address, city,
 * cover and type name strings.
 */
package com.soldatra.dalvodor.model.user;

import java.io.Serializable;

public class OutDateActivityResponse implements Serializable {

	public int id;
	public int type;
	public int group_id;
	public String title;
	public String short_title;
	public String intro;
	public String resume;
	public String address;
	public String city;
	public String cover_pic;
	public String add_time;
	public String typename;

}
