/*
 * Fetches the user's collected forum topics as a list of ForumListResponse items and hands them to
 * a MyCollectTopicListener. Each getCollectTopic call creates and starts its own MyCollectTask.
 * The task supplies the PERSON_MYCOLLECT URL and passes either the parsed list or the NetworkError
 * to the controller's listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.person.PersonMyCollectRequest;

import java.util.List;

public class PersonMyCollectTopicController  extends Controller<PersonMyCollectTopicController.MyCollectTopicListener>{
    public interface MyCollectTopicListener{
        public void onLoadCollectSuccess(List<ForumListResponse> topic);
        public void onLoadCollectFail(NetworkError error);
    }
    public PersonMyCollectTopicController(Context context) {
        super(context);
    }
    public void getCollectTopic(PersonMyCollectRequest request,boolean cache){
        MyCollectTask task=new MyCollectTask();
        // load2List receives the element class rather than a List class, because erasure means
        // List<ForumListResponse>.class cannot be written; the caller's cache flag is passed
        // through unchanged.
        task.load2List(request,ForumListResponse.class,cache);
    }
    private class MyCollectTask  extends RequestObjectTask<PersonMyCollectRequest,List<ForumListResponse>>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MYCOLLECT;
        }

        @Override
        public void onSuccess(List<ForumListResponse> out, boolean fromCache) {
            mListener.onLoadCollectSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadCollectFail(error);
        }
}
}
