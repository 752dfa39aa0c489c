/*
 * Loads forums related to a product from PRODUCTFORUM, using load2List so the body becomes a List
 * of ForumListResponse. searchHua passes the caller's cacheable flag through. The listener
 * interface has only a success method, and on a network error the task prints the error to
 * standard output, so the listener hears nothing.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumSearchForRequest;

import java.util.List;

public class ForumRelateController extends Controller<ForumRelateController.ProductForumNeListener> {

    public ForumRelateController(Context context) {
        super(context);
    }
    
    /**
     * The request is a ForumSearchForRequest, the same type ForumSearchForumController sends to
     * FORUMSEARCH.
     */
    public void searchHua(ForumSearchForRequest product, boolean cacheable){
        SearchForTask task = new SearchForTask();
        task.load2List(product, ForumListResponse.class, cacheable);
    }
    
    private class SearchForTask extends RequestObjectTask<ForumSearchForRequest, List<ForumListResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PRODUCTFORUM;
        }

        @Override
        public void onSuccess(List<ForumListResponse> body, boolean cached) {
            mListener.onPFSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            System.out.println(e);
        }
        
    }

    public interface ProductForumNeListener {
        void onPFSuccess(List<ForumListResponse> result);

    }
}
