/*
 * Submits an order for a special-offer unit by POST to the "product-suite-order/create" path. It
 * reports the LoginResponse reply or the RestError to an OrderListener. order always passes false
 * as the third load argument, while the other controllers here let the caller choose that value.
 * OrderRequest starts with defaults for order_type, online_type and brand, which callers keep if
 * they leave those fields unset.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;
import android.os.Build;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.user.LoginResponse;

public class HouseSpecialOrderController extends AppController<HouseSpecialOrderController.OrderListener> {

    public HouseSpecialOrderController(Context context) {
        super(context);
    }

    public void order(OrderRequest request) {
        new OrderTask().load(request, LoginResponse.class, false);
    }

    public static class OrderRequest extends BasePostRequest {
        public String product_id;
        public String product_suite_id;
        public String order_type = "online";
        public String online_type = "loupan";
        public String floor_id;
        public String tail_floor_id;

        public int is_recommend;
        public String has_login;
        public String captcha;

        public String phone;
        public String name;
        public String remark;
        public String online_type_id;
        /**
         * Filled from Build.MANUFACTURER when the request object is created, so the device maker
         * is sent without caller input.
         */
        public String brand = Build.MANUFACTURER;
        public String xxooxxoo;
    }

    public interface OrderListener {
        void onOrderSuccess(LoginResponse info);

        void onOrderFailure(RestError error);
    }

    private class OrderTask extends AppController<HouseSpecialOrderController.OrderListener>.AppBaseTask<BaseRequest, LoginResponse> {

        @Override
        public IUrl getUrl() {
            // .post() marks this address for POST, unlike the plain Url instances built in the
            // other controllers here.
            return new URLConst.Url("product-suite-order/create").post();
        }

        @Override
        public void onSuccess(LoginResponse result, boolean fromCache) {
            mListener.onOrderSuccess(result);
        }

        @Override
        public void onError(RestError error) {
            mListener.onOrderFailure(error);
        }
    }


}
