/*
 * Fetches the floor listings of a product from the "product-suite/floor-lists2" path and hands the
 * parsed Floor to a ListListener given to the constructor. load starts a LoadTask, which parses
 * the reply into Floor. Success goes to onLoadFloorSuccess and errors go to onLoadFloorFailure.
 * Floor groups its entries into several FloorInfo2 lists and can build a cash-back label from its
 * exclusive fields.
 */
package com.soldatra.dalvodor.controller;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.v4.FloorInfo2;

import java.util.List;

public class HouseFloorListController extends AppController<HouseFloorListController.ListListener> {

    public HouseFloorListController(ListListener listener) {
        super(listener);
    }

    /**
     * Any BaseRequest is accepted; Request adds the product_id field. progress is passed on as the
     * task's third load argument.
     */
    public void load(BaseRequest request, boolean progress) {
        new LoadTask().load(request, Floor.class, progress);
    }

    public interface ListListener {
        void onLoadFloorSuccess(Floor result, boolean fromCache);

        void onLoadFloorFailure(RestError error);
    }

    public static class Request extends BasePostRequest {
        public String product_id;
    }

    /**
     * The lists hold floor entries split into all, one, two, three and more groups, each parsed
     * straight from the reply.
     */
    public static class Floor extends BaseInfo {
        public String product_id;
        public List<FloorInfo2> all;
        public List<FloorInfo2> one;
        public List<FloorInfo2> two;
        public List<FloorInfo2> three;
        public List<FloorInfo2> more;
        public HouseDetailResponse.Coupon exclusive_explain;
        public String exclusive_money;

        /**
         * The label is built only when exclusive_explain is present and exclusive_money is
         * non-empty and is neither "0" nor "0.0". For example, "5000" is placed into the format
         * string's %s. In every other case the method returns null, so callers must check for null
         * before showing it.
         */
        public String getDiscountMoney() {
            if (exclusive_explain != null && !TextUtils.isEmpty(exclusive_money) && !"0".equals(exclusive_money) && !"0.0".equals(exclusive_money)) {
                return String.format("购房返现%s元", exclusive_money);
            }
            return null;
        }
    }

    private class LoadTask extends AppController<ListListener>.AppBaseTask<BaseRequest, Floor> {
        @Override
        public void onSuccess(Floor result, boolean fromCache) {
            mListener.onLoadFloorSuccess(result, false);
        }

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("product-suite/floor-lists2");
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadFloorFailure(error);
        }
    }
}
