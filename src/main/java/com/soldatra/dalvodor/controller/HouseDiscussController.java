/*
 * Requests a house discussion list and reports it to a DiscussListener; the reply is one
 * HouseDiscussResponse object, not a list. loadDiscussList builds a new ListTask bound to
 * URLConst.HOUSE_DISCUSS_LIST. That task's onSuccess and onError call mListener, which the
 * Controller base holds.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseDiscussRequest;
import com.soldatra.dalvodor.model.house.HouseDiscussResponse;

public class HouseDiscussController extends Controller<HouseDiscussController.DiscussListener> {
    private class ListTask extends RequestObjectTask<HouseDiscussRequest, HouseDiscussResponse> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_DISCUSS_LIST;
        }

        @Override
        public void onSuccess(HouseDiscussResponse out, boolean fromCache) {
            mListener.onLoadHouseListSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadHouseListFailure(error);
        }
    }

    public HouseDiscussController(Context context) {
        super(context);
    }

    public void loadDiscussList(HouseDiscussRequest req, boolean needCache) {
        ListTask task = new ListTask();
        // load is used instead of load2List because the response type is a single object;
        // needCache passes through as given.
        task.load(req, HouseDiscussResponse.class, needCache);
    }

    public interface DiscussListener {
        void onLoadHouseListSuccess(HouseDiscussResponse response);

        void onLoadHouseListFailure(final NetworkError error);
    }
}
