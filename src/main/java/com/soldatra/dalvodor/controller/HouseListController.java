/*
 * Loads houses as one HouseListResponse from URLConst.HOUSE_LIST for a HouseListListener. load
 * creates a new LoadTask on each call. onSuccess forwards the response together with fromCache,
 * and onError forwards the NetworkError, both through mListener from the Controller base.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseListResponse;
import com.soldatra.dalvodor.model.house.HouseRequest;

public class HouseListController extends Controller<HouseListController.HouseListListener> {
    private class LoadTask extends RequestObjectTask<HouseRequest, HouseListResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_LIST;
        }

        @Override
        public void onSuccess(HouseListResponse out, boolean fromCache) {
            mListener.onLoadHouseListSuccess(out, fromCache);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadHouseListFailure(error);
        }

        @Override
        public void onLogicError(LogicError error) {
            super.onLogicError(error);
        }
    }

    public HouseListController(Context context) {
        super(context);
    }

    public void load(HouseRequest req, boolean needCache) {
        // needCache passes through unchanged, and the listener's fromCache flag tells which source
        // answered.
        LoadTask load = new LoadTask();
        load.load(req, HouseListResponse.class, needCache);
    }

    public interface HouseListListener {
        void onLoadHouseListSuccess(HouseListResponse response, boolean fromCache);

        void onLoadHouseListFailure(final NetworkError error);
    }
}
