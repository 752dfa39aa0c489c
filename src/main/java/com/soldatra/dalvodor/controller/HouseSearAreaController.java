/*
 * Sends a map-based house request to the area search endpoint and returns the matching areas as a
 * list. Errors are turned into text before they reach the listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseMapRequest;
import com.soldatra.dalvodor.model.house.HouseSearAreaResponse;

import java.util.List;

public class HouseSearAreaController extends Controller<HouseSearAreaController.HouseAreaListener> {

    public HouseSearAreaController(Context context) {
        super(context);
    }

    public void searchHouse(HouseMapRequest req, boolean needCache) {
        HouseSearAreaTask task = new HouseSearAreaTask();
        // load2List parses the body into a List of HouseSearAreaResponse, and needCache is passed
        // straight through.
        task.load2List(req, HouseSearAreaResponse.class, needCache);
    }

    private class HouseSearAreaTask extends
            RequestObjectTask<HouseMapRequest, List<HouseSearAreaResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.SEARCHAREA;
        }

        @Override
        public void onSuccess(List<HouseSearAreaResponse> out, boolean fromCache) {
            // The cache flag is dropped and only the list is forwarded.
            mListener.onAreaSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            // Prints the error to standard output, then hands the listener String.valueOf(error),
            // so a null error becomes the text "null" instead of an exception.
            System.out.println(error);
            mListener.onAreaFail(String.valueOf(error));
        }

    }

    public interface HouseAreaListener {
        public void onAreaSuccess(List<HouseSearAreaResponse> response);

        public void onAreaFail(String error);
    }

}
