/*
 * Paged request for an activity's comments; page has no default, so callers must set it.
 */
package com.soldatra.dalvodor.model.forum;

import com.soldatra.dalvodor.model.BasePostRequest;

public class ActivityCommentListRequest extends BasePostRequest {
    public int page;

    /**
     * 活动ID.
     */
    public long aid;

}
