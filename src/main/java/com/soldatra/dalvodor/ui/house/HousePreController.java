/*
 * Fetches a product's simple info from the server and reports the result to the PreListener given
 * at construction. check builds a POST request that carries the product id and starts a LoadTask
 * against product/simple-info. A successful BaseResponse goes straight to onPreSuccess, and server
 * logic errors reach onError wrapped in a RestError.
 */
package com.soldatra.dalvodor.ui.house;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.LogicError;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

public class HousePreController extends AppController<HousePreController.PreListener> {

    public HousePreController(PreListener listener) {
        super(listener);
    }

    public void check(String product_id) {
        Request request = new Request();
        request.product_id = product_id;
        // Each call starts a new task, so repeated checks send separate requests.
        new LoadTask().load(request, false);
    }

    private class LoadTask extends AppBaseTask<BaseRequest, BaseResponse> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("product/simple-info");
        }

        @Override
        public void onSuccess(BaseResponse response, boolean isRefresh) {
            mListener.onPreSuccess(response);
        }

        @Override
        public void onLogicError(LogicError error) {
            // Wrapping the LogicError lets the listener handle server rejections through the same
            // onError method it uses for RestError.
            mListener.onError(new RestError(error));
        }

        @Override
        public void onError(RestError error) {

        }
    }

    private static class Request extends BasePostRequest {
        public String product_id;
    }

    public interface PreListener {

        void onPreSuccess(BaseResponse result);

        void onError(RestError e);
    }
}
