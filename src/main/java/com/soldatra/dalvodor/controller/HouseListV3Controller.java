/*
 * Loads a page of house listings from the "product/list" path and forwards the parsed Response,
 * with its fromCache flag, to a HouseListListener. The controller is built from a Context, and
 * load starts an IndexTask that parses the reply into Response. On error the task runs the base
 * onError first and then calls onLoadHouseListFailure. HouseInfo carries the fields of each
 * listing, with helpers that format the price range, pick a type label and choose a price label
 * for a given variant.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;
import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.BaseListResponse;
import com.soldatra.dalvodor.model.house.AInfo;

import java.io.Serializable;
import java.util.List;

public class HouseListV3Controller extends AppController<HouseListV3Controller.HouseListListener> {

    public interface HouseListListener {
        void onLoadHouseListSuccess(Response result, boolean fromCache);

        void onLoadHouseListFailure(RestError error);
    }

    public HouseListV3Controller(Context context) {
        super(context);
    }

    /**
     * cache is passed on as the task's third load argument. Any BaseRequest works; Request
     * supplies the area, order, price, keyword and region filters.
     */
    public void load(BaseRequest request, boolean cache) {
        new IndexTask().load(request, Response.class, cache);
    }

    public static class Request extends BasePostRequest {
        public String area;
        public String order;
        public String price;
        public String keyword;
        public String region;
    }

    /**
     * Paging fields come from BaseListResponse; list and recommends are two separate HouseInfo
     * lists taken from the same reply.
     */
    public static class Response extends BaseListResponse {
        public List<HouseInfo> list;
        public List<HouseInfo> recommends;

    }

    /**
     * remain splits the time left into days, hours, minutes and total seconds, all kept as the
     * strings received.
     */
    public static class DeadlineInfo {
        public String time;
        public boolean is_overdue;
        public RemainInfo remain;

        public static class RemainInfo {
            public String days;
            public String hours;
            public String minutes;
            public String total_seconds;
        }
    }

    public static class HouseInfo implements Serializable {
        public int id;
        public int product_id;
        public String title;
        public int is_ad;
        public String cover_url;
        public String link;

        public List<TagInfo> tags;
        public String sales_point;
        public String avg_price;
        public String price_range;

        public String discount;
        public String promotion;
        public String original_price;
        //市场价
        public String final_price;
        public String remark;
        public int sale_type;
        public int has_xianshi;
        public int has_cashback;
        //优惠详情
        public String save;
        public String cashback;
        public String image_url;
        public AInfo assistant;
        //已订阅用户
        public String reviews;
        //剩余几套
        public String remain_number;
        public String delta_tag;
        public String sale_status;
        public DeadlineInfo deadline;

        public String product_title;
        public List<TagInfo> tags2;

        /**
         * Two HouseInfo objects are equal when their ids match, so list calls such as contains or
         * remove treat entries with the same id as one. Any other kind of object falls back to
         * Object identity.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof HouseInfo) {
                return id == ((HouseInfo) o).id;
            }
            return super.equals(o);
        }

        /**
         * A null or empty range gives "" rather than null. Otherwise every ASCII hyphen becomes an
         * em dash, so "8000-12000" becomes "8000—12000".
         */
        public String getPriceRange() {
            if (TextUtils.isEmpty(price_range)) return "";
            return price_range.replace('-', '—');
        }

        public boolean isNew() {
            return sale_type == 1;
        }

        /**
         * Only the type of the first tags2 entry is used. A null or empty tags2, or a null type on
         * that entry, yields "".
         */
        public String getType() {
            String type = null;
            if (tags2 != null && tags2.size() > 0) {
                type = tags2.get(0).type;
            }
            if (type == null) return "";
            return type;
        }
        public String getP1(String variances) {
            return original_price;
        }

        public String getP2(String variances) {
            return final_price;
        }

        /**
         * Only the variants "sale_type1" and "sale_type3" get the first label. Any other string,
         * null included, gets the market-price label.
         */
        public String getP2Label(String variances) {
            if ("sale_type1".equals(variances) || "sale_type3".equals(variances)) {
                return "尾房网价：";
            }
            return "市场价：";
        }

        public static class TagInfo extends BaseInfo {
            public String label;
            public String type;
        }

    }

    private class IndexTask extends AppController<HouseListListener>.AppBaseTask<BaseRequest, Response> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("product/list");
        }

        @Override
        public void onSuccess(Response result, boolean fromCache) {
            mListener.onLoadHouseListSuccess(result, fromCache);
        }


        @Override
        public void onError(RestError error) {
            // The base class's error handling runs before the listener is told, so anything it
            // does on failure happens first.
            super.onError(error);
            mListener.onLoadHouseListFailure(error);
        }
    }
}
