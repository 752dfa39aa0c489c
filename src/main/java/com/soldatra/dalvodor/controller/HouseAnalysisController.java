/*
 * Drives two separate requests for house analysis: a list of recommended houses and an analysis
 * report, each delivered as a list. Every load call builds a new inner task. That task names its
 * URL constant, has the reply parsed into a list of the given element class, and calls the
 * matching success or failure method on the inherited mListener. The two tasks share only that
 * listener, so the calls may be made in any order and their callbacks arrive independently.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseAnalysisRecommendRequest;
import com.soldatra.dalvodor.model.house.HouseAnalysisRecommendResponse;
import com.soldatra.dalvodor.model.house.HouseAnalysisReportRequest;
import com.soldatra.dalvodor.model.house.HouseAnalysisReportResponse;

import java.util.List;

public class HouseAnalysisController extends Controller<HouseAnalysisController.AnalysisListener> {

    /**
     * Feeds the recommend list; its results go to the onLoadHouseList pair of AnalysisListener
     * methods.
     */
    private class ListTask extends
            RequestObjectTask<HouseAnalysisRecommendRequest, List<HouseAnalysisRecommendResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_ANALYSIS_RECOMMEND;
        }

        @Override
        public void onSuccess(List<HouseAnalysisRecommendResponse> out, boolean fromCache) {
            mListener.onLoadHouseListSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadHouseListFailure(error);
        }
    }

    /**
     * The caller chooses needCache here, unlike loadReport.
     */
    public void loadHouseList(HouseAnalysisRecommendRequest req, boolean needCache) {
        ListTask task = new ListTask();
        task.load2List(req, HouseAnalysisRecommendResponse.class, needCache);
    }

    /**
     * Feeds the report; its results go to the onLoadReport pair of AnalysisListener methods.
     */
    private class LoadTask extends
            RequestObjectTask<HouseAnalysisReportRequest, List<HouseAnalysisReportResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_ANALYSIS_REPORT;
        }

        @Override
        public void onSuccess(List<HouseAnalysisReportResponse> out, boolean fromCache) {
            mListener.onLoadReportSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadReportFailure(error);
        }
    }

    /**
     * Always passes false as the cache flag, so the report is never requested with caching on.
     */
    public void loadReport(HouseAnalysisReportRequest req) {
        LoadTask task = new LoadTask();
        task.load2List(req, HouseAnalysisReportResponse.class, false);
    }

    public HouseAnalysisController(Context context) {
        super(context);
    }

    public interface AnalysisListener {
        void onLoadHouseListSuccess(List<HouseAnalysisRecommendResponse> response);

        void onLoadHouseListFailure(final NetworkError error);

        void onLoadReportSuccess(List<HouseAnalysisReportResponse> response);

        void onLoadReportFailure(final NetworkError error);
    }
}
