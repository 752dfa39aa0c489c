/*
 * Loads one HouseAssistantResponse object from URLConst.ASSISTANT and hands it to an
 * AssistantListener. loadData creates a fresh AssistantTask whose onSuccess and onError forward to
 * mListener, the listener held by the Controller base.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.house.HouseAssistantResponse;
import com.soldatra.dalvodor.model.news.NewsRequest;

public class HouseAssistantController extends Controller<HouseAssistantController.AssistantListener> {
    public HouseAssistantController(Context context) {
        super(context);
    }

    private class AssistantTask extends
            RequestObjectTask<BaseRequest, HouseAssistantResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.ASSISTANT;
        }

        @Override
        public void onSuccess(HouseAssistantResponse out, boolean fromCache) {
            // fromCache is passed through, so the listener can tell a cached response from a
            // network one.
            mListener.onLoadSuccess(out, fromCache);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadFail(error);
        }
    }

    /**
     * Takes a NewsRequest, which compiles only because the task is typed on BaseRequest and a
     * NewsRequest can be passed as one. load is used, not load2List, because the reply is a single
     * object.
     */
    public void loadData(NewsRequest req, boolean needCache) {
        AssistantTask task = new AssistantTask();
        task.load(req, HouseAssistantResponse.class, needCache);
    }

    public interface AssistantListener {
        void onLoadSuccess(HouseAssistantResponse response, boolean fromCache);

        void onLoadFail(final NetworkError error);
    }
}
