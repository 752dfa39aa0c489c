/*
 * Point total plus a task list; each task carries its reward, progress counts and completion
 * state.
 */
package com.soldatra.dalvodor.model.person;

import java.io.Serializable;
import java.util.List;

public class PersonMyPointResponse {

	private static final long	serialVersionUID	= 1L;

	public int	points;
	public List<Tasks> tasks;

	public static class Tasks implements Serializable {
		public String	task;
		public String	point;
		public String	type;
		public int id;
		public String	description;
		public int	completion;
		public int	num;
		public int	finished;

	}
}
