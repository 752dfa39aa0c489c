/*
 * Serializable type with no fields, so nothing from the body is mapped.
 */
package com.soldatra.dalvodor.model.note;

import java.io.Serializable;

public class NoteGuideAddResponse implements Serializable {

	/**
	 * {"code":0,"msg":"\u6210\u529f","data":[]}
	 */

}
