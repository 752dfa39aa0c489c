/*
 * Sends a house-match request to URLConst.HOUSE_MATCH and parses the reply as a LoginResponse.
 * load starts a LoadTask. The task sends success to onLoadSuccess and the RestError to
 * onLoadFailure on the controller's HouMatchListener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.house.HouseMatchRequest;
import com.soldatra.dalvodor.model.user.LoginResponse;

public class HouseMatchController extends AppController<HouseMatchController.HouMatchListener> {
    public interface HouMatchListener {
        void onLoadSuccess(LoginResponse result);

        void onLoadFailure(RestError error);
    }

    public HouseMatchController(Context context) {
        super(context);
    }

    /**
     * The request must be a HouseMatchRequest. cache is passed on as the task's third load
     * argument.
     */
    public void load(HouseMatchRequest request, boolean cache) {
        new LoadTask().load(request, LoginResponse.class, cache);
    }

    private class LoadTask extends AppController<HouMatchListener>.AppBaseTask<HouseMatchRequest, LoginResponse> {
        @Override
        public void onSuccess(LoginResponse result, boolean fromCache) {
            mListener.onLoadSuccess(result);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_MATCH;
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadFailure(error);
        }
    }
}
