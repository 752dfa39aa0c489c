/*
 * Submits a house order and reports the resulting HouseOrderResponse to an OrderListener. post
 * creates a new OrderTask bound to URLConst.ORDER. That task's onSuccess and onError call
 * mListener from the Controller base.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseOrderRequest;
import com.soldatra.dalvodor.model.house.HouseOrderResponse;

public class HouseOrderController extends Controller<HouseOrderController.OrderListener> {

    private class OrderTask extends
            RequestObjectTask<HouseOrderRequest, HouseOrderResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.ORDER;
        }

        @Override
        public void onSuccess(HouseOrderResponse out, boolean fromCache) {
            mListener.onLoadOrderSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadOrderFail(error);
        }
    }

    /**
     * needCache is forwarded unchanged; every call makes a new task, so repeated calls are not
     * merged or deduplicated here.
     */
    public void post(HouseOrderRequest req, boolean needCache) {
        OrderTask ps = new OrderTask();
        ps.load(req, HouseOrderResponse.class, needCache);
    }

    public HouseOrderController(Context context) {
        super(context);
    }

    public interface OrderListener {
        void onLoadOrderSuccess(HouseOrderResponse response);

        void onLoadOrderFail(final NetworkError error);
    }
}
