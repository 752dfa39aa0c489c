/*
 * Requests search suggestions for a keyword from product/search/complete, and posts a product id
 * to product/search/history. Both report to the AssistListener passed to the constructor. list
 * builds a ListRequest and ListTask returns the parsed list together with that request, so the
 * listener can match results to the keyword that produced them. HouseInfo is serializable and
 * compares equal by product_id.
 */
package com.soldatra.dalvodor.v3;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseListInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import java.io.Serializable;
import java.util.List;

public class V3SearchAssistController extends AppController<V3SearchAssistController.AssistListener> {

    public V3SearchAssistController(AssistListener listener) {
        super(listener);
    }

    public void list(String keyword, int page, boolean checkCache) {
        ListRequest request = new ListRequest();
        request.keyword = keyword;
        // Zero or negative pages keep the default page 1. For example, list("x", 0, false) asks
        // for page 1 with limit 10.
        if (page > 0) {
            request.page = page;
        }
        new ListTask().load(request, checkCache);
    }

    public void load(String product_id) {
        LoadRequest request = new LoadRequest();
        request.product_id = product_id;
        // The reply is not parsed beyond BaseResponse and goes to onLoadSuccess.
        new LoadTask().load(request, BaseResponse.class, false);
    }

    public interface AssistListener {
        void onListSuccess(List<HouseInfo> info, ListRequest request, boolean cached);

        void onLoadSuccess(BaseResponse resp);
    }

    public static class LoadRequest extends BasePostRequest {
        public String product_id;
    }

    public static class ListRequest extends BasePostRequest {
        public String keyword;
        /**
         * Defaults sent when the caller does not override them: first page, ten results.
         */
        public int page = 1;
        public int limit = 10;
    }

    public static class ListResponse extends BaseListInfo<HouseInfo> {
    }

    public static class HouseInfo implements Serializable {
        public int product_id;
        public int product_suite_id;
        public String product_title;
        public int suites_count;

        @Override
        public boolean equals(Object o) {
            if (o instanceof HouseInfo) {
                // Two entries with the same product_id are equal even when their titles differ.
                // Anything that is not a HouseInfo falls back to Object.equals.
                return product_id == ((HouseInfo) o).product_id;
            }
            return super.equals(o);
        }
    }

    private class LoadTask extends AppController<AssistListener>.AppBaseTask<BaseRequest, BaseResponse> {
        @Override
        public IUrl getUrl() {
            return new URLConst.Url("product/search/history").post();
        }

        @Override
        public void onSuccess(BaseResponse bean, boolean cached) {
            mListener.onLoadSuccess(bean);
        }
    }

    private class ListTask extends AppController<AssistListener>.AppBaseTask<ListRequest, ListResponse> {
        @Override
        public IUrl getUrl() {
            return new URLConst.Url("product/search/complete");
        }

        @Override
        public void onSuccess(ListResponse bean, boolean cached) {
            // Passes the task's input request alongside the list, so the listener can compare its
            // keyword with the current text.
            mListener.onListSuccess(bean.list, input, cached);
        }

        @Override
        public void onError(RestError e) {
            // Failures reach the listener through the same callback as success, as a null list
            // with cached set to false.
            mListener.onListSuccess(null, input, false);
        }
    }
}
