/*
 * Fetches the news items of a product from URLConst.HOUSE_NEWS and gives the parsed NewsResponse,
 * with its fromCache flag, to a ListListener passed to the constructor. load takes a Request
 * carrying product_id and starts a LoadTask. Errors go to onLoadNewsFailure.
 */
package com.soldatra.dalvodor.controller;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import java.util.List;

public class HouseNewsListController extends AppController<HouseNewsListController.ListListener> {

    public HouseNewsListController(ListListener listener) {
        super(listener);
    }

    public void load(Request request, boolean progress) {
        new LoadTask().load(request, NewsResponse.class, progress);
    }

    public interface ListListener {
        void onLoadNewsSuccess(NewsResponse result, boolean fromCache);

        void onLoadNewsFailure(RestError error);
    }

    public static class Request extends BasePostRequest {
        public String product_id;
    }

    public static class NewsResponse extends BaseInfo {
        public List<NewItem> list;
    }

    /**
     * Declared without static, so building a NewItem outside parsing needs an enclosing
     * HouseNewsListController instance.
     */
    public class NewItem extends BaseInfo {
        public int id;
        public String date;
        public String content;
        public String source;

        /**
         * Items with the same id are equal; any other kind of object falls back to Object
         * identity.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof NewItem) {
                return id == ((NewItem) o).id;
            }
            return super.equals(o);
        }
    }

    private class LoadTask extends AppController<ListListener>.AppBaseTask<Request, NewsResponse> {
        @Override
        public void onSuccess(NewsResponse result, boolean fromCache) {
            mListener.onLoadNewsSuccess(result, fromCache);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_NEWS;
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadNewsFailure(error);
        }
    }
}
