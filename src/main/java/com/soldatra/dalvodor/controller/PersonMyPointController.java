/*
 * Fetches one PersonMyPointResponse describing the user's points and delivers it to
 * MyPointListener. getMyPoint starts a fresh MyPointTask with the single-object load call. The
 * task targets PERSON_MYPOINT and forwards either the response or the NetworkError.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonMyPointRequest;
import com.soldatra.dalvodor.model.person.PersonMyPointResponse;

public class PersonMyPointController extends Controller<PersonMyPointController.MyPointListener>{
    public interface MyPointListener{
        public void onMyPointSuccess(PersonMyPointResponse point);
        public void onMypointFaile(NetworkError error);
    }
    public PersonMyPointController(Context context) {
        super(context);
    }
    public void getMyPoint(PersonMyPointRequest point,boolean cache){
        MyPointTask task=new MyPointTask();
        // load, not load2List, matches the task's single-object output type PersonMyPointResponse.
        task.load(point,PersonMyPointResponse.class,cache);

    }
    public class MyPointTask extends  Controller<PersonMyPointController.MyPointListener>.RequestObjectTask<PersonMyPointRequest,PersonMyPointResponse>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MYPOINT;
        }

        @Override
        public void onSuccess(PersonMyPointResponse out, boolean fromCache) {
            mListener.onMyPointSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            // Implementers must override the interface method with exactly this spelling,
            // onMypointFaile.
            mListener.onMypointFaile(error);
        }
    }

}
