/*
 * Requests the user's rank as a single PersonMyRankResponse and reports it to MyRankListener. Each
 * getMyRank call creates its own MyRankTask and loads it with the caller's cache flag. The task
 * uses the PERSON_MYRANK URL and passes success or NetworkError straight to the listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonMyRankRequest;
import com.soldatra.dalvodor.model.person.PersonMyRankResponse;

public class PersonMyRankController  extends Controller<PersonMyRankController.MyRankListener>{
    public interface MyRankListener{
        public void onMyRankSuccess(PersonMyRankResponse rank);
        public void onMyRankFaile(NetworkError error);
    }
    public PersonMyRankController(Context context) {
        super(context);
    }
    public void getMyRank(PersonMyRankRequest request,boolean cache){
        MyRankTask task=new MyRankTask();
        // The single-object load fits here because the task's output type is one
        // PersonMyRankResponse rather than a List.
        task.load(request,PersonMyRankResponse.class,cache);

    }
    public class MyRankTask extends  Controller<PersonMyRankController.MyRankListener>.RequestObjectTask<PersonMyRankRequest,PersonMyRankResponse>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MYRANK;
        }

        @Override
        public void onSuccess(PersonMyRankResponse out, boolean fromCache) {
            mListener.onMyRankSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onMyRankFaile(error);
        }
    }

}
