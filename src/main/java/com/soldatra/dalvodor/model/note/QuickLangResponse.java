/*
 * Serializable quick-text entry with an id, a title and content.
 */
package com.soldatra.dalvodor.model.note;

import java.io.Serializable;

public class QuickLangResponse implements Serializable{

	public int id;
	public String title;
	public String content;

}
