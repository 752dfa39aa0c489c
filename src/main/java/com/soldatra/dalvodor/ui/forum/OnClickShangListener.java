/*
 * Callback that receives a ShangRequest to be posted.
 */
package com.soldatra.dalvodor.ui.forum;

import com.soldatra.dalvodor.model.ShangRequest;

public interface OnClickShangListener {

    public void onPostShang(ShangRequest req);
}
