/*
 * Loads search filter options and reports them to an OptionListener, giving failures as a message
 * string rather than the raw error. load sends a Request with sale_type2 to "product/filters". The
 * deprecated loadOption forms take any BaseRequest, and one of them can point the task at another
 * path through its url field. getUrl uses that url when it is non-empty and the default path
 * otherwise.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;
import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.house.HouseSearchOptionResponse;

public class HouseOptionController extends AppController<HouseOptionController.OptionListener> {


    public interface OptionListener {

        void onOptionSuccess(HouseSearchOptionResponse response);

        void onOptionFail(String info);
    }

    public HouseOptionController(Context context) {
        super(context);
    }

    @Deprecated
    public void loadOption(BaseRequest request, boolean cache, boolean weipan) {
        OptionTask optionTask = new OptionTask();
        optionTask.weipan = weipan;
        optionTask.load(request, HouseSearchOptionResponse.class, cache);
    }

    /**
     * url is a path wrapped in URLConst.Url in place of "product/filters"; a null or empty value
     * keeps the default path.
     */
    @Deprecated
    public void loadOption(BaseRequest request, boolean cache, String url) {
        OptionTask optionTask = new OptionTask();
        optionTask.url = url;
        optionTask.load(request, HouseSearchOptionResponse.class, cache);
    }


    /**
     * The given value replaces the Request default of "2", and null is passed on as null.
     * showProgress becomes the task's third load argument.
     */
    public void load(String sale_type2, boolean showProgress) {
        Request request = new Request();
        request.sale_type2 = sale_type2;
        new OptionTask().load(request, HouseSearchOptionResponse.class, showProgress);
    }

    private class OptionTask extends AppController<HouseOptionController.OptionListener>.AppBaseTask<BaseRequest, HouseSearchOptionResponse> {
        private boolean weipan = false;
        public String url;

        @Override
        public void onSuccess(HouseSearchOptionResponse result, boolean fromCache) {
            mListener.onOptionSuccess(result);
        }

        @Override
        public URLConst.Url getUrl() {
            // Only a non-empty url overrides the default, so "" behaves the same as null.
            if (!TextUtils.isEmpty(url)) {
                return new URLConst.Url(url);
            }
            return new URLConst.Url("product/filters");
        }

        @Override
        public void onError(RestError error) {
            // On error the failure is printed and passed to OptionListener.onOptionFail.
            System.out.println(error);
            // The text given to onOptionFail is built by VolleyUtils.getError from the RestError.
            mListener.onOptionFail(VolleyUtils.getError(null, error));
        }

    }

    public static class Request extends BaseRequest {
        /**
         * A Request built without setting this field sends "2".
         */
        public String sale_type2 = "2";
    }
}
