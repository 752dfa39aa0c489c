/*
 * Result with an id plus experience and points values as ints.
 */
package com.soldatra.dalvodor.model.person;

public class PersonSignResponse {

	private static final long	serialVersionUID	= 1L;

	public int id;
	public int exper;
	public int points;
}
