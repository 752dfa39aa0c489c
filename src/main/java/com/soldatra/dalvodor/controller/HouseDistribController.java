/*
 * Fetches a product's unit distribution from "product-suite/distribution" and passes it to a
 * ListListener. The result nests three levels: a Distribtion holds buildings, each building holds
 * Hu groups, and each Hu group holds the Suite entries. Suite adds small helpers that turn the raw
 * strings into display text, treating an empty value and "0" the same. load accepts any
 * BaseRequest; Request is the form that carries the product id.
 */
package com.soldatra.dalvodor.controller;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import java.util.List;

/**
 * 房源户型
 */
public class HouseDistribController extends AppController<HouseDistribController.ListListener> {

    public HouseDistribController(ListListener listener) {
        super(listener);
    }

    /**
     * The request object is sent as given; the caller fills in product_id, normally through
     * Request.
     */
    public void load(BaseRequest r, boolean useCache) {
        LoadTask task = new LoadTask();
        task.load(r, Distribtion.class, useCache);
    }

    public static class Distribtion extends BaseInfo {
        public String product_id;
        public List<Build> building;
    }

    public interface ListListener {
        public void onLoadDistribSuccess(Distribtion result, boolean isCached);

        public void onLoadDistribFailure(RestError error);
    }

    public static class Build extends BaseInfo {
        public int id;
        public String building_title;
        public int building_hu;
        public int building_unit;
        public int building_layer;
        public String building_ready_time;
        public int building_storied;
        public String building_elevator;
        public List<Hu> product_suite;
    }

    public static class Hu extends BaseInfo {
        public String hu;
        public String area;
        public List<Suite> lists;
    }

    public static class Suite {
        public String product_suite_id;
        public String floor;
        public String cover_url;
        public String shop_price;
        public int is_measured;
        public String hu;
        public String orientation;
        public String save_money;
        public String storied;
        public String sale_type2;
        public String sale_status;
        public String area;

        /**
         * Returns "" when the area is empty or "0"; otherwise "89.5" becomes "89.5㎡".
         */
        public String getArea() {
            if (TextUtils.isEmpty(area) || "0".equals(area)) {
                return "";
            }
            return area + "㎡";
        }

        /**
         * An empty or "0" price gives the placeholder "售价待定"; otherwise "120" becomes "120万".
         */
        public String getP() {
            if (TextUtils.isEmpty(shop_price) || "0".equals(shop_price)) {
                return "售价待定";
            }
            return shop_price + "万";
        }

        /**
         * False when save_money is empty or "0"; callers use it to decide whether to show
         * getSheng.
         */
        public boolean hasSheng() {
            return !(TextUtils.isEmpty(save_money) || "0".equals(save_money));
        }

        /**
         * Inserts the raw value into the pattern, so "5" gives "省5万"; call it only when hasSheng
         * is true.
         */
        public String getSheng() {
            return String.format("省%s万", save_money);
        }

        /**
         * True only when is_measured is exactly 1.
         */
        public boolean isCe() {
            return 1 == is_measured;
        }
    }

    public static class Request extends BasePostRequest {
        public String product_id;
    }

    private class LoadTask extends AppBaseTask<BaseRequest, Distribtion> {

        @Override
        public void onSuccess(Distribtion result, boolean isCached) {
            mListener.onLoadDistribSuccess(result, false);
        }

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("product-suite/distribution");
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadDistribFailure(error);
        }
    }
}
