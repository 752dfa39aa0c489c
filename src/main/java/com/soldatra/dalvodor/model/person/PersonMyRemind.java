/*
 * Serializable reminder item: title, message, description and time strings plus an image given as
 * an int.
 */
package com.soldatra.dalvodor.model.person;

import java.io.Serializable;

public class PersonMyRemind implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public String myremindtitle;

	public String myremindmsg;

	public String myreminddescription;

	public int myremindimg;

	public String myremindtime;
}
