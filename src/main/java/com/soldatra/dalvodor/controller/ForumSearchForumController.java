/*
 * Runs a forum search at FORUMSEARCH and delivers the parsed ForumSearchListResponse, a single
 * object rather than a list, to the listener. searchTags passes the caller's cacheable flag
 * through to load. On a network error the task prints the error and then hands the listener its
 * text form, so failures reach onLoadFail as a String rather than an error object.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumSearchForRequest;
import com.soldatra.dalvodor.model.forum.ForumSearchListResponse;

public class ForumSearchForumController extends Controller<ForumSearchForumController.SearForumNeListener> {

    public ForumSearchForumController(Context context) {
        super(context);
    }
    public void searchTags(ForumSearchForRequest forumSearchList, boolean cacheable){
        SearchForTask task = new SearchForTask();
        task.load(forumSearchList, ForumSearchListResponse.class, cacheable);
    }

    private class SearchForTask extends
            RequestObjectTask<ForumSearchForRequest, ForumSearchListResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUMSEARCH;
        }

        @Override
        public void onSuccess(ForumSearchListResponse body, boolean cached) {
            mListener.onLoadSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            System.out.println(e);
            // String.valueOf yields "null" for a null error instead of throwing, so onLoadFail
            // receives a non-null string here.
            mListener.onLoadFail(String.valueOf(e));
        }
    }

    public interface SearForumNeListener {

        void onLoadSuccess(ForumSearchListResponse result);

        void onLoadFail(String body);
    }
}
