/*
 * Request naming an activity by aid, sent with the config uid and token.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BasePostRequest;

public class ActivityCancelApplyRequest extends BasePostRequest {

    /**
     * 活动ID.
     */
    public long aid;
}
