/*
 * A single-method callback that hands a ZanCaiRequest to the implementer to post.
 */
package com.soldatra.dalvodor.ui.house;

import com.soldatra.dalvodor.model.ZanCaiRequest;

public interface OnClickZanCaiListener {
	
	void onPostZanCai(ZanCaiRequest request);
}
