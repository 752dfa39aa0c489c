/*
 * Fetches the house search option set as a single object and passes it to a listener, with
 * failures turned into text.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.house.HouseSearchOptionResponse;

public class HouseSearchOptionController
        extends Controller<HouseSearchOptionController.HouseSearhOptionListener> {

    public HouseSearchOptionController(Context context) {
        super(context);
    }

    public void searchHouseOption(BaseRequest req, boolean needCache) {
        // The task reuses the name HouseSearAreaTask but is private to this controller and
        // unrelated to the one in HouseSearAreaController; load, not load2List, is used so the
        // reply is one HouseSearchOptionResponse.
        HouseSearAreaTask task = new HouseSearAreaTask();
        task.load(req, HouseSearchOptionResponse.class, needCache);
    }

    private class HouseSearAreaTask
            extends RequestObjectTask<BaseRequest, HouseSearchOptionResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_SEARCH_OPTION;
        }

        @Override
        public void onSuccess(HouseSearchOptionResponse out, boolean fromCache) {
            // fromCache is dropped, so cached and fresh option sets reach the listener the same
            // way.
            mListener.onOptionSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            // Prints the error, then passes String.valueOf(error), so a null error arrives as the
            // text "null" rather than throwing.
            System.out.println(error);
            mListener.onOptionFail(String.valueOf(error));
        }

    }

    public interface HouseSearhOptionListener {
        public void onOptionSuccess(HouseSearchOptionResponse response);

        public void onOptionFail(String error);
    }

}
