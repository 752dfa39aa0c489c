/*
 * Fetches story entries from "chengjiao-story/list" and delivers them as StoryListInfo, a
 * BaseListInfo of HomePageResponse.Story. The listener is passed in through the constructor. load
 * sends an empty BasePostRequest with false as its flag, and the task forwards the result or error
 * to that listener.
 */
package com.soldatra.dalvodor.other;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseListInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.house.HomePageResponse;

public class StoryListController extends AppController<StoryListController.ListListener> {

    public StoryListController(ListListener listener) {
        super(listener);
    }

    public void load() {
        new LoadTask().load(new BasePostRequest(), false);
    }


    public static interface ListListener {
        public void onLoadListSuccess(StoryListInfo info);

        public void onLoadListFailure(RestError e);
    }

    public static class StoryListInfo extends BaseListInfo<HomePageResponse.Story> {

    }

    private class LoadTask extends AppBaseTask<BaseRequest, StoryListInfo> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("chengjiao-story/list").get();
        }

        @Override
        public void onSuccess(StoryListInfo data, boolean cache) {
            mListener.onLoadListSuccess(data);
        }

        /**
         * The base error handling runs first, then the listener receives the same error.
         */
        @Override
        public void onError(RestError e) {
            super.onError(e);
            mListener.onLoadListFailure(e);
        }
    }
}
