/*
 * Loads one weekly activity's detail from URLConst.WEEKACTIVITY_DETAIL and reports it through the
 * single callback onLoadDetail. The reply is parsed into MondayResponse, which carries activity
 * metadata, rules text, an order count, a product list, share info and a banner. Failures are not
 * passed on as a RestError: onLoadDetail receives null instead, so the listener must treat null as
 * the error case.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.ShareInfo;

import java.util.List;

public class MondaySpecialController extends AppController<MondaySpecialController.MondaySpecialListener> {

    public MondaySpecialController(Context context) {
        super(context);
    }


    public void load(MondaySpecialController.Request request, boolean showLoading) {
        new LoadTask().load(request, MondayResponse.class, showLoading);
    }

    public static interface MondaySpecialListener {
        public void onLoadDetail(MondayResponse info);
    }

    public static class MondayResponse extends BaseInfo {
        public int is_valid;
        public String process;
        public int activity_num;
        public String activity_date;
        public String rules_title;
        public String rules_content;
        public String slogan;
        public int orders_num;
        public List<Products> products;
        public ShareInfo share;
        public String top_banner;
        public String blank;
    }

    /**
     * Products and Orders are non-static inner classes, so each instance holds a reference to an
     * enclosing controller.
     */
    class Products {
        public int product_id;
        public String product_title;
        public String image1;
        public String image2;
        public String desc1;
        public int is_sold_out;
        public String title;
        public String final_price;
        public String original_price;
        public String desc2;
        public String hu;
        public String fang;
        public String buy_reason;
        public int show_inner = 0;
    }

    class Orders {
        public String phone;
        public String time;
        public String no;
        public String date;
    }

    /**
     * Adds a time field to the base POST parameters. MondayLishiController also sends this type.
     */
    public static class Request extends BasePostRequest {
        public String time;
    }


    private class LoadTask extends AppBaseTask<Request, MondayResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.WEEKACTIVITY_DETAIL;
        }

        @Override
        public void onSuccess(MondayResponse data, boolean cache) {
            mListener.onLoadDetail(data);
        }

        @Override
        public void onError(RestError e) {
            // The RestError is dropped here, so both success and failure reach the listener
            // through the same method.
            mListener.onLoadDetail(null);
        }
    }

}
