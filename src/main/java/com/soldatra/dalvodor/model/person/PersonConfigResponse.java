/*
 * Plain profile data: id, name, photo, sign, intro, sex, age, level, grade and forum count.
 */
package com.soldatra.dalvodor.model.person;

public class PersonConfigResponse {

	public int id;
	public String username;
	public String photo;
	public String sign;
	public String intro;
	public String sex;
	public int age;
	public String level;
	public int grade;
	public int forum_count;
	
}
