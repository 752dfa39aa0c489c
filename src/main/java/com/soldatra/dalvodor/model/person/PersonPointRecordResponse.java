/*
 * Point records for one date string: a list of task names and the points each earned.
 */
package com.soldatra.dalvodor.model.person;

import java.io.Serializable;
import java.util.List;

public class PersonPointRecordResponse {

	private static final long	serialVersionUID	= 1L;

	public String date;
	public List<Logs> logs;

	public static class Logs implements Serializable {
		public String task;
		public int point;
	}
}
