/*
 * Loads another user's topics from TA_TOPIC as a list of ForumListResponse and reports them to
 * TaTopicListener. getTATopic creates a TaTask per call and starts it with the caller's
 * PersonTARequest and cache flag. The task forwards the parsed list or the NetworkError.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.person.PersonTARequest;

import java.util.List;

public class PersonTaTopicController extends Controller<PersonTaTopicController.TaTopicListener> {
    public interface  TaTopicListener{
        public void onTaTopicSuccess(List<ForumListResponse> topic);
        public void onTaTopicFaile(NetworkError error);
    }
    public PersonTaTopicController(Context context) {
        super(context);
    }

    public void getTATopic(PersonTARequest request,boolean cache){
        TaTask task=new TaTask();
        // ForumListResponse is the element class, the same item type the collected-topics
        // controller uses, so the same list code can display both.
        task.load2List(request,ForumListResponse.class,cache);
    }
    public class TaTask extends Controller<TaTopicListener>.RequestObjectTask<PersonTARequest,List<ForumListResponse>>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.TA_TOPIC;
        }

        @Override
        public void onSuccess(List<ForumListResponse> out, boolean fromCache) {
            mListener.onTaTopicSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onTaTopicFaile(error);
        }
    }

}
