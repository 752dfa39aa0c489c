/*
 * Request for quick-text entries belonging to one stage.
 */
package com.soldatra.dalvodor.model.note;

import com.soldatra.dalvodor.model.BaseRequest;

public class QuickLangRequest extends BaseRequest {

	public int stage;
}
