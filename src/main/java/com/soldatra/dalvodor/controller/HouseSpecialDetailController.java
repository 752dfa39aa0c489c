/*
 * Loads the detail of one special-offer unit from the "product-suite/info" path, keyed either by
 * the unit's own id or by a product id. The result goes to a DetailListener. loadDetail fills a
 * DetailRequest and starts a DetailTask. Success passes the parsed SpecialDetailInfo and errors
 * pass null to the same onLoadDetail, so null means failure. SpecialDetailInfo and its nested
 * MiddleBannerInfo are Serializable and carry display, pricing, sharing, banner and picture
 * fields.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.AInfo;
import com.soldatra.dalvodor.model.house.HouseReviewResponse;

import java.io.Serializable;
import java.util.List;

public class HouseSpecialDetailController extends AppController<HouseSpecialDetailController.DetailListener> {


    public HouseSpecialDetailController(Context context) {
        super(context);
    }

    /**
     * isProductId picks which key is sent: true fills product_id and false fills id. The other
     * key keeps its "" default. cache is the task's third load argument.
     */
    public void loadDetail(String id, boolean isProductId, boolean cache) {
        DetailRequest request = new DetailRequest();
        if (isProductId) {
            request.product_id = id;
        } else {

            request.id = id;
        }
        new DetailTask().load(request, SpecialDetailInfo.class, cache);
    }

    public static class DetailRequest extends BaseRequest {
        public String id = "";
        public String product_id = "";
    }

    public interface DetailListener {
        void onLoadDetail(SpecialDetailInfo info);
    }

    /**
     * Prices appear both as plain text (final_price, original_price) and as a value plus unit pair
     * (final_price_value, final_price_unit).
     */
    public static class SpecialDetailInfo implements Serializable {
        public int id;
        public String title;
        public String cover_url;
        public List<String> tags;
        public String floor;
        public String decorate;
        public String price1;
        public String price2;

        public int product_id;
        public String product_title;

        public AInfo assistant;
        /**
         * 优惠信息
         */
        public String promotion;
        //折扣价
        public String final_price_value;
        public String final_price_unit;
        //市场价
        public String final_price;
        public String original_price;
        public String promotion_rules;
        /**
         * 增加房源信息
         */
        public String subtitle;
        public String area;
        public String rooms;
        public String address;
        /**
         * 增加按揭信息
         */
        public String loan;
        public String sale_method;
        /**
         * 增加分享
         */
        public ShareInfo share;
        /**
         * 中间的图片
         */
        public MiddleBannerInfo middle_banner;
        /**
         * pics reuses the picture type nested in HouseReviewResponse.Child.
         */
        public List<HouseReviewResponse.Child.Pic> pics;

        public String remark;

        /**
         * A null tags list counts as zero, so callers can loop up to getTagSize without a null
         * check.
         */
        public int getTagSize() {
            return tags == null ? 0 : tags.size();
        }

        public static class MiddleBannerInfo implements Serializable {
            public String image_url;
            public String link;
        }

    }


    private class DetailTask extends AppController<HouseSpecialDetailController.DetailListener>.AppBaseTask<BaseRequest, SpecialDetailInfo> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("product-suite/info");
        }

        @Override
        public void onSuccess(SpecialDetailInfo result, boolean fromCache) {
            mListener.onLoadDetail(result);
        }

        @Override
        public void onError(RestError error) {
            // The RestError is not passed on; the listener gets null.
            mListener.onLoadDetail(null);
        }
    }
}
