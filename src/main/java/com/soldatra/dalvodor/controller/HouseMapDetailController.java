/*
 * Fetches one HouseResponse for a HouseMapRequest from URLConst.MAPPRODUCTDETAIL and reports it to
 * a HouseMapDetailListener. It uses the same request type as the map list controllers but calls
 * load, not load2List, because the reply is a single object.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseMapRequest;
import com.soldatra.dalvodor.model.house.HouseResponse;

public class HouseMapDetailController extends Controller<HouseMapDetailController.HouseMapDetailListener> {

    public HouseMapDetailController(Context context) {
        super(context);
    }

    private class HouseMapDetailMapTask extends RequestObjectTask<HouseMapRequest, HouseResponse> {

        @Override
        public void onSuccess(HouseResponse out, boolean fromCache) {
            mListener.onLoadDetailSuccess(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.MAPPRODUCTDETAIL;
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadDetailFailure(error);
        }
    }

    public void loadDetail(HouseMapRequest request) {
        HouseMapDetailMapTask loTask = new HouseMapDetailMapTask();
        // The cache flag is always false, and the fromCache value from onSuccess is not passed on
        // either.
        loTask.load(request, HouseResponse.class, false);
    }

    public interface HouseMapDetailListener {
        void onLoadDetailSuccess(HouseResponse response);

        void onLoadDetailFailure(final NetworkError error);
    }
}
