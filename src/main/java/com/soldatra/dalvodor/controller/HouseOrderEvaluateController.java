/*
 * Loads a HouseOrderEvaluateResponse from URLConst.ORDERCOMMENTLIST and passes it to an
 * EvaluateListener. loadData makes a new EvaluateTask on each call. onSuccess forwards the
 * response with its fromCache flag, and onError forwards the NetworkError, both through mListener
 * from the Controller base.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseOrderEvaluateRequest;
import com.soldatra.dalvodor.model.house.HouseOrderEvaluateResponse;

public class HouseOrderEvaluateController extends Controller<HouseOrderEvaluateController.EvaluateListener> {

    private class EvaluateTask extends
            RequestObjectTask<HouseOrderEvaluateRequest, HouseOrderEvaluateResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.ORDERCOMMENTLIST;
        }

        @Override
        public void onSuccess(HouseOrderEvaluateResponse out, boolean fromCache) {
            // Passing fromCache on lets the listener treat a cached response differently from a
            // network one.
            mListener.onLoadEvaluateSuccess(out, fromCache);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadEvaluateFail(error);
        }
    }

    public void loadData(HouseOrderEvaluateRequest req, boolean needCache) {
        EvaluateTask task = new EvaluateTask();
        // needCache goes straight to load. load is used rather than load2List because the response
        // is one object.
        task.load(req, HouseOrderEvaluateResponse.class, needCache);
    }

    public HouseOrderEvaluateController(Context context) {
        super(context);
    }

    public interface EvaluateListener {
        void onLoadEvaluateSuccess(HouseOrderEvaluateResponse response, boolean fromCache);

        void onLoadEvaluateFail(final NetworkError error);
    }
}
