/*
 * Fetches the detail of one product suite from URLConst.HOUSE_TYPE_DETAIL and passes it, or the
 * error, to a DetailListener. A caller builds a Request with the product_suite_id and calls load,
 * which can use the cache; Detail mirrors the response, with numeric id, price and total_price
 * fields and a list of tag strings.
 */
package com.soldatra.dalvodor.controller;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import java.util.List;

public class HouseFloorDetailController extends AppController<HouseFloorDetailController.DetailListener> {

    public HouseFloorDetailController(DetailListener listener) {
        super(listener);
    }

    /**
     * The response is parsed as Detail; useCache is passed through to the task unchanged.
     */
    public void load(Request r, boolean useCache) {
        LoadTask task = new LoadTask();
        task.load(r, Detail.class, useCache);
    }

    public static class Detail extends BaseInfo {
        public int id;
        public String title;
        public String remark;
        public String floor_height;
        public String area;
        public int price;
        public int total_price;
        public String cover;
        public int product_id;
        public List<String> tags;
    }

    public interface DetailListener {
        public void onLoadFloorSuccess(Detail result, boolean isCached);

        public void onLoadFloorFailure(RestError error);
    }

    /**
     * The only parameter is the suite id, sent as a string.
     */
    public static class Request extends BasePostRequest {
        public String product_suite_id;
    }

    private class LoadTask extends AppBaseTask<BaseRequest, Detail> {

        @Override
        public void onSuccess(Detail result, boolean isCached) {
            mListener.onLoadFloorSuccess(result, false);
        }

        @Override
        public URLConst.Url getUrl() {
            // The endpoint comes from URLConst rather than being built here like the other
            // controllers' paths.
            return URLConst.HOUSE_TYPE_DETAIL;
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadFloorFailure(error);
        }
    }
}
