/*
 * Fetches a list of HouseMapResponse from URLConst.MAPPRODUCTLIST for a HouseMapSearchListener. It
 * has the same request and response types as HouseMapController but targets a different URL
 * constant and reports through differently named listener methods.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseMapRequest;
import com.soldatra.dalvodor.model.house.HouseMapResponse;

import java.util.List;

public class HouseMapSearchController extends Controller<HouseMapSearchController.HouseMapSearchListener> {

    public HouseMapSearchController(Context context) {
        super(context);
    }

    private class HouseMapTask extends RequestObjectTask<HouseMapRequest, List<HouseMapResponse>> {

        @Override
        public void onSuccess(List<HouseMapResponse> out, boolean fromCache) {
            mListener.onLoadMapListSuccess(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.MAPPRODUCTLIST;
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadMapListFailure(error);
        }
    }

    public void loadList(HouseMapRequest request) {
        HouseMapTask loTask = new HouseMapTask();
        // Always requests without cache; each call gets its own task, so overlapping searches each
        // call back separately.
        loTask.load2List(request, HouseMapResponse.class, false);
    }

    public interface HouseMapSearchListener {
        void onLoadMapListSuccess(List<HouseMapResponse> response);

        void onLoadMapListFailure(final NetworkError error);
    }
}
