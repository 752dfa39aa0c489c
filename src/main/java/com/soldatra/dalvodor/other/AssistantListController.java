/*
 * Loads the assistant list from the "assistant/list" endpoint with a bare BasePostRequest. It
 * hands either the parsed AListInfo or the RestError to the ListListener given at construction.
 * AListInfo adds three top-of-page strings to the base list model, and AssistantInfo describes one
 * assistant whose equality depends only on its id.
 */
package com.soldatra.dalvodor.other;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BaseListInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import java.util.List;

public class AssistantListController extends AppController<AssistantListController.ListListener> {
    public AssistantListController(ListListener listener) {
        super(listener);
    }

    public void load() {
        // Each call starts a new LoadTask, so repeated calls issue separate requests and each one
        // reports to the same listener.
        new LoadTask().load(new BasePostRequest(), false);
    }

    private class LoadTask extends AppBaseTask<BaseRequest, AListInfo> {
        @Override
        public IUrl getUrl() {
            return new URLConst.Url("assistant/list").get();
        }

        @Override
        public void onSuccess(AListInfo obj, boolean resp) {
            mListener.onLoadListSuccess(obj);
        }

        @Override
        public void onError(RestError e) {
            // The base error handling runs first, and the listener hears about the failure only
            // after it.
            super.onError(e);
            mListener.onLoadListFailure(e);
        }

    }

    public interface ListListener {
        void onLoadListSuccess(AListInfo info);

        void onLoadListFailure(RestError e);
    }

    public static class AListInfo extends BaseListInfo<AssistantInfo> {
        public String top_banner;
        public String top_text1;
        public String top_text2;
    }

    public static class AssistantInfo extends BaseInfo {
        public int id;
        public String realname;
        public String photo;
        public String education;
        public String college;
        public String intro;

        public List<String> tags;

        /**
         * A null tag list counts as zero tags, so callers can loop up to this count without a null
         * check.
         */
        public int getTagCount() {
            return tags == null ? 0 : tags.size();
        }

        @Override
        public boolean equals(Object obj) {
            // Two AssistantInfo objects with the same id are equal even if their names, photos or
            // tags differ. Any other object falls back to the base class's equals.
            if (obj instanceof AssistantInfo) {
                return id == ((AssistantInfo) obj).id;
            }
            return super.equals(obj);
        }
    }
}
