/*
 * Loads four kinds of house detail, a product, a product suite, a new-house floor and a tail-house
 * floor, each through its own task and endpoint. Each success goes to its own listener hook, with
 * the two floor results told apart by overloading on their types. Any failure goes to the single
 * onLoadFailure, so a listener running several loads at once cannot tell which one failed.
 */
package com.soldatra.dalvodor.controller;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.house.HouseDetailRequest;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;
import com.soldatra.dalvodor.v4.FloorXinDetailInfo;

/**
 * The listener passed in here receives every result from this controller.
 */
public class HouseDetailController extends AppController<HouseDetailController.HouseDetailListener> {
    public HouseDetailController(HouseDetailListener l) {
        super(l);
    }

    public interface HouseDetailListener {
        /**
         * 加载新房或尾房详情时触发
         *
         * @param result HouseDetailResponse
         */
        void onLoadHouseDetail(HouseDetailResponse result);

        /**
         * 加载房源详情时触发
         *
         * @param result HouseSuiteDetailInfo
         */
        void onLoadSuiteDetail(HouseSuiteDetailInfo result);

        /**
         * 加载新房楼盘详情时触发
         *
         * @param result FloorXinDetailInfo
         */
        void onLoadFloorDetail(FloorXinDetailInfo result);

        /**
         * 加载尾房楼盘详情时触发
         *
         * @param result FloorWeiDetailInfo
         */
        void onLoadFloorDetail(FloorWeiDetailInfo result);

        void onLoadFailure(RestError error);
    }

    /**
     * Sends the product id as a GET request to "product/product-info" and passes the
     * HouseDetailResponse to onLoadHouseDetail.
     */
    private class LoadTask extends AppBaseTask<HouseDetailRequest, HouseDetailResponse> {

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("product/product-info").get();
        }

        @Override
        public void onSuccess(HouseDetailResponse result, boolean isCached) {
            mListener.onLoadHouseDetail(result);
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadFailure(error);
        }
    }

    /**
     * One request shape shared by the suite and floor loads; each load sets exactly one of the
     * three ids and leaves the other two null.
     */
    public static class SuiteRequest extends BaseRequest {
        public String product_suite_id;
        public String floor_id;
        public String tail_floor_id;
    }

    /**
     * Fetches "product-suite/info" and passes the result to onLoadSuiteDetail.
     */
    private class SuiteTask extends AppBaseTask<BaseRequest, HouseSuiteDetailInfo> {

        @Override
        public void onSuccess(HouseSuiteDetailInfo result, boolean isCached) {
            mListener.onLoadSuiteDetail(result);
        }

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("product-suite/info");
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadFailure(error);
        }
    }


    /**
     * Fetches "floor/floor-info" for a new-house floor; its result type selects the
     * FloorXinDetailInfo overload.
     */
    private class FloorTask extends AppBaseTask<BaseRequest, FloorXinDetailInfo> {

        @Override
        public void onSuccess(FloorXinDetailInfo result, boolean isCached) {
            mListener.onLoadFloorDetail(result);
        }

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("floor/floor-info");
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadFailure(error);
        }
    }

    /**
     * Fetches "floor/tail-floor-info" for a tail-house floor; its result type selects the
     * FloorWeiDetailInfo overload.
     */
    private class FloorDetailTask extends AppBaseTask<BaseRequest, FloorWeiDetailInfo> {

        @Override
        public void onSuccess(FloorWeiDetailInfo result, boolean isCached) {
            mListener.onLoadFloorDetail(result);
        }

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("floor/tail-floor-info");
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadFailure(error);
        }
    }

    /**
     * 新房或者尾房
     */
    public void loadDetail(String product_id, boolean useCache) {
        // Unlike the other loads, this one uses HouseDetailRequest and names the response class
        // explicitly.
        LoadTask task = new LoadTask();
        HouseDetailRequest r = new HouseDetailRequest();
        r.product_id = product_id;
        task.load(r, HouseDetailResponse.class, useCache);
    }

    /**
     * Sets only product_suite_id and sends it with the chosen cache setting.
     */
    public void loadSuite(String suiteId, boolean useCache) {
        SuiteTask t = new SuiteTask();
        SuiteRequest r = new SuiteRequest();
        r.product_suite_id = suiteId;
        t.load(r, useCache);
    }

    /**
     * Only floor_id is filled in; the result goes to onLoadFloorDetail(FloorXinDetailInfo).
     */
    public void loadFloorXin(String floorId, boolean useCache) {
        FloorTask t = new FloorTask();
        SuiteRequest r = new SuiteRequest();
        r.floor_id = floorId;
        t.load(r, useCache);
    }

    /**
     * Only tail_floor_id is filled in; the result goes to onLoadFloorDetail(FloorWeiDetailInfo).
     */
    public void loadFloorWei(String floorId, boolean useCache) {
        FloorDetailTask t = new FloorDetailTask();
        SuiteRequest r = new SuiteRequest();
        r.tail_floor_id = floorId;
        t.load(r, useCache);
    }
}
