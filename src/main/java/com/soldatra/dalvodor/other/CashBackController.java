/*
 * Fetches the cash-back state from the special/product-cash-back endpoint and relays the parsed
 * BackInfo to one CashBackListener. Each load() builds a fresh LoadTask and sends an empty
 * BasePostRequest. The task forwards success to mListener; on error it runs the base handling
 * first and then tells the listener.
 */
package com.soldatra.dalvodor.other;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.ShareInfo;

public class CashBackController extends AppController<CashBackController.CashBackListener> {

    public CashBackController(CashBackController.CashBackListener listener) {
        super(listener);
    }

    public void load() {
        new CashBackController.LoadTask().load(new BasePostRequest(), false);
    }


    private class LoadTask extends
            AppBaseTask<BaseRequest, BackInfo> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("special/product-cash-back").get();
        }

        @Override
        public void onSuccess(BackInfo result, boolean cache) {
            mListener.onSuccess(result);
        }

        @Override
        public void onError(RestError err) {
            super.onError(err);
            mListener.onError(err);
        }
    }

    public interface CashBackListener {
        void onSuccess(CashBackController.BackInfo data);

        void onError(RestError err);
    }

    public static class BackInfo extends BaseInfo {
        /**
         * 1 means valid; CashBackActivity treats every other value as invalid.
         */
        public int is_valid;
        public ShareInfo share;
    }

}
