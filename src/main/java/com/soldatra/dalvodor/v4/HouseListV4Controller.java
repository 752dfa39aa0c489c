/*
 * Loads house lists from "product/lists" through the AppController task framework. Each load call
 * starts a new IndexTask that parses the reply into Response. The task reports success to the
 * listener with the caller's isRefresh flag passed through unchanged. On an error it runs the base
 * error handling and then notifies the listener.
 */
package com.soldatra.dalvodor.v4;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.BaseListResponse;

import java.util.List;

public class HouseListV4Controller extends AppController<HouseListV4Controller.HouseListListener> {

    public HouseListV4Controller(HouseListListener listener) {
        super(listener);
    }

    /**
     * The request is sent as given. isRefresh is only passed back through to
     * onLoadHouseListSuccess.
     */
    public void load(BaseRequest request, boolean isRefresh) {
        new IndexTask().load(request, Response.class, isRefresh);
    }

    private class IndexTask extends AppController<HouseListListener>.AppBaseTask<BaseRequest, Response> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("product/lists");
        }

        @Override
        public void onSuccess(Response result, boolean isRefresh) {
            mListener.onLoadHouseListSuccess(result, isRefresh);
        }

        @Override
        public void onError(RestError error) {
            // Base error handling runs before the listener's failure callback.
            super.onError(error);
            mListener.onLoadHouseListFailure(error);
        }
    }

    /**
     * Carries both the page of houses and any recommendations returned by the same endpoint.
     */
    public static class Response extends BaseListResponse {
        public List<HouseInfo> list;

        public List<HouseInfo> recommends;
    }

    public static class Request extends BasePostRequest {
        public String area;
        public String price;
        public String keyword;
        public String order;
        public String region;
    }

    public interface HouseListListener {
        void onLoadHouseListSuccess(Response r, boolean isRefresh);

        void onLoadHouseListFailure(RestError r);
    }
}
