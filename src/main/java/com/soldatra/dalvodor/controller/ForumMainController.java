/*
 * Fetches the forum categories for the forum home page and returns them as a list. loadTypes takes
 * a plain BaseRequest and sends it to FORUM_CATEGORY with caching off. It uses load2List, so the
 * body is parsed into a List of ForumCategoryResponse. Success and network errors go to the two
 * ForumTypesListener methods.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.forum.ForumCategoryResponse;

import java.util.List;

/**
 * 论坛首页Controller
 */
public class ForumMainController extends Controller<ForumMainController.ForumTypesListener> {
    public ForumMainController(Context context) {
        super(context);
    }

    /**
     * Unlike the other list loaders, this one gives the caller no cacheable choice; false is fixed
     * here.
     */
    public void loadTypes(BaseRequest baseRequest) {
        LoadTask task = new LoadTask();
        task.load2List(baseRequest, ForumCategoryResponse.class, false);
    }

    private class LoadTask extends RequestObjectTask<BaseRequest, List<ForumCategoryResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_CATEGORY;
        }

        @Override
        public void onSuccess(List<ForumCategoryResponse> body, boolean cached) {
            mListener.onLoadForumCategorySuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            mListener.onLoadForumCategoryFailure(e);
        }
        
    }

    public interface ForumTypesListener {

        void onLoadForumCategorySuccess(List<ForumCategoryResponse> result);

        void onLoadForumCategoryFailure(NetworkError e);
    }
}
