/*
 * Loads every unit of a special-offer product from the "product-suite/all-suites" path and hands
 * the HouseInfo list to a HouseListener. loadHouseList takes a Request with product_suite_id and
 * product_id and starts a ListTask. The reply's order_dialog_title is parsed into Response, but
 * onSuccess passes on only the list. Errors go to onLoadHouseListFailure.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import java.io.Serializable;
import java.util.List;

public class HouseSpecialDetailListController extends AppController<HouseSpecialDetailListController.HouseListener> {

    public HouseSpecialDetailListController(Context context) {
        super(context);
    }

    public void loadHouseList(Request request, boolean needCache) {
        // needCache is passed on as the task's third load argument.
        new ListTask().load(request, Response.class, needCache);
    }

    public static class Request extends BasePostRequest {
        public String product_suite_id;
        public String product_id;
    }

    public static class Response implements Serializable {
        public String order_dialog_title;
        public List<HouseInfo> list;
    }

    /**
     * Prices come as whole text fields and as value and unit pairs, such as discount_value with
     * discount_unit and final_price_value with final_price_unit. All of them stay as the strings
     * received.
     */
    public static class HouseInfo implements Serializable {
        public int id;
        public String floor;
        public String decorate;
        public String cover_url;
        public String title;
        public String rooms;
        /**
         *  折扣
         */
        public String discount;
        //折扣值
        public String discount_value;
        public String discount_unit;
        //市场价
        public String final_price;
        public String final_price_value;
        public String final_price_unit;
        //尾房网价
        public String original_price;
        public String promotion;
        //现金返
        public String cash_back;
        //按揭
        public String loan;
        //销售形式
        public String sale_method;
        //价格1，2
        public String price1;
        public String price2;
    }

    public interface HouseListener {
        void onLoadHouseListSuccess(List<HouseInfo> info);

        void onLoadHouseListFailure(RestError error);
    }

    private class ListTask extends AppController<HouseSpecialDetailListController.HouseListener>.AppBaseTask<Request, Response> {

        @Override
        public void onSuccess(Response result, boolean fromCache) {
            // result.list is passed as is, so a reply with no list field gives the listener null
            // rather than an empty list.
            mListener.onLoadHouseListSuccess(result.list);
        }

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("product-suite/all-suites");
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadHouseListFailure(error);
        }
    }
}
