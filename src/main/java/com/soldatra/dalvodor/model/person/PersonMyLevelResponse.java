/*
 * Level data as two ints, val and field.
 */
package com.soldatra.dalvodor.model.person;

public class PersonMyLevelResponse {

	private static final long	serialVersionUID	= 1L;

	public int val;
	public int field;
}
