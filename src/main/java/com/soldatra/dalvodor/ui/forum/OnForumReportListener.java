/*
 * Callback that receives a ForumReportRequest to submit a forum report.
 */
package com.soldatra.dalvodor.ui.forum;

import com.soldatra.dalvodor.model.forum.ForumReportRequest;

public interface OnForumReportListener {
    public void onForumReport(ForumReportRequest req);
}
