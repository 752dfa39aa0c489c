/*
 * Submits a report against forum content to FORUM_REPORTING and tells the listener whether it
 * succeeded. postReoprt sends a ForumReportRequest with caching off, parses the reply as
 * BaseResponse and forwards it to onReportSuccess. A NetworkError goes to onReportFailed. Each
 * call builds its own task, so repeated reports run as separate requests.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumReportRequest;

public class ForumReportController extends Controller<ForumReportController.ForumRepoprtingListener> {

    public ForumReportController(Context context) {
        super(context);
    }

    public void postReoprt(ForumReportRequest reportRequest) {
        ReportTask task = new ReportTask();
        // The cache flag is fixed at false, unlike the loaders that let the caller choose.
        task.load(reportRequest, BaseResponse.class, false);
    }

    private class ReportTask extends
            RequestObjectTask<ForumReportRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_REPORTING;
        }

        @Override
        public void onSuccess(BaseResponse body, boolean cached) {
            mListener.onReportSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            mListener.onReportFailed(e);
        }
    }

    public interface ForumRepoprtingListener {
        void onReportSuccess(BaseResponse response);

        void onReportFailed(NetworkError error);
    }
}
