/*
 * Caller's rank plus a ranking list of users with photo, name, experience, id and grade.
 */
package com.soldatra.dalvodor.model.person;

import java.io.Serializable;
import java.util.List;

public class PersonMyRankResponse {

	private static final long	serialVersionUID	= 1L;

	public int myrank;
	public List<Ranklist> ranklist;

	public static class Ranklist implements Serializable {
		public String	photo;
		public String	username;
		public int exper;
		public int id;
		public int grade;
	}
}
