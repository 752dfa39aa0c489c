/*
 * Loads a list of HouseMapResponse from URLConst.HOUSE_MAP_LIST and reports it to a
 * HouseMapListener. loadList creates a new HouseMapTask each time. Success and NetworkError go to
 * the two listener methods through mListener, which the Controller base holds.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseMapRequest;
import com.soldatra.dalvodor.model.house.HouseMapResponse;

import java.util.List;

public class HouseMapController extends Controller<HouseMapController.HouseMapListener> {

    public HouseMapController(Context context) {
        super(context);
    }

    private class HouseMapTask extends RequestObjectTask<HouseMapRequest, List<HouseMapResponse>> {

        @Override
        public void onSuccess(List<HouseMapResponse> out, boolean fromCache) {
            mListener.onLoadListSuccess(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_MAP_LIST;
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadListFailure(error);
        }
    }

    public void loadList(HouseMapRequest request) {
        HouseMapTask loTask = new HouseMapTask();
        // The cache flag is fixed at false, so callers cannot ask for a cached list.
        loTask.load2List(request, HouseMapResponse.class, false);
    }

    public interface HouseMapListener {
        void onLoadListSuccess(List<HouseMapResponse> response);

        void onLoadListFailure(final NetworkError error);
    }
}
