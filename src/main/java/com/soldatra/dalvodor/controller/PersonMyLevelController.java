/*
 * Loads the user's level entries as a list of PersonMyLevelResponse and reports them through
 * MyLevelListener. Each getMyLevel call builds a new MyLevelTask. The task names the
 * PERSON_MYLEVEL URL and relays the list or the NetworkError to the listener held by the
 * controller.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonMyLevelRequest;
import com.soldatra.dalvodor.model.person.PersonMyLevelResponse;

import java.util.List;

public class PersonMyLevelController extends Controller<PersonMyLevelController.MyLevelListener>{
    public interface MyLevelListener{
        public void onMyLevelSuccess(List<PersonMyLevelResponse> level);
        public void onMyLevelFail(NetworkError error);
    }
    public PersonMyLevelController(Context context) {
        super(context);
    }
    public void getMyLevel(PersonMyLevelRequest level,boolean cache){
        MyLevelTask task=new MyLevelTask();
        // The element class PersonMyLevelResponse is the token load2List needs to type the list it
        // returns; a new task object is made for every call.
        task.load2List(level,PersonMyLevelResponse.class,cache);
    }

    /**
     * Public but non-static, so building one outside this controller needs an enclosing
     * PersonMyLevelController instance; the qualified supertype is the same RequestObjectTask that
     * other controllers name without a prefix.
     */
    public class MyLevelTask extends  Controller<PersonMyLevelController.MyLevelListener>.RequestObjectTask<PersonMyLevelRequest,List<PersonMyLevelResponse>>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MYLEVEL;
        }

        @Override
        public void onSuccess(List<PersonMyLevelResponse> out, boolean fromCache) {
            mListener.onMyLevelSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onMyLevelFail(error);
        }
    }
}
