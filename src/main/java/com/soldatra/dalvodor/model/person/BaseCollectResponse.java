/*
 * Serializable base for collected items: an id and a checked flag starting false.
 */
package com.soldatra.dalvodor.model.person;

import java.io.Serializable;

public class BaseCollectResponse implements Serializable {
	/**
	 * Fixed so serialized forms stay compatible across builds.
	 */
	private static final long	serialVersionUID	= -5134813461464453018L;
	public int id;
	public boolean ischecked = false;
}
