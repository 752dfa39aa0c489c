/*
 * Fetches a single HouseDetailEvalResponse for a house detail request from
 * URLConst.HOUSE_DETAIL_EVAL and passes it to EvalListener.onLoadEval. loadEval makes a new
 * EvalTask on each call and forwards needCache to load unchanged.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseDetailEvalResponse;
import com.soldatra.dalvodor.model.house.HouseDetailRequest;

public class HouseDetailEvalController extends Controller<HouseDetailEvalController.EvalListener> {

    private class EvalTask extends
            RequestObjectTask<HouseDetailRequest, HouseDetailEvalResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_DETAIL_EVAL;
        }

        @Override
        public void onSuccess(HouseDetailEvalResponse out, boolean fromCache) {
            mListener.onLoadEval(out);
        }

        /**
         * EvalListener has no failure method, so on a NetworkError nothing reaches the listener.
         */
        @Override
        public void onError(NetworkError error) {
        }
    }

    public void loadEval(HouseDetailRequest req, boolean needCache) {
        EvalTask task = new EvalTask();
        task.load(req, HouseDetailEvalResponse.class, needCache);
    }

    public HouseDetailEvalController(Context context) {
        super(context);
    }

    public interface EvalListener {
        void onLoadEval(HouseDetailEvalResponse response);
    }
}
