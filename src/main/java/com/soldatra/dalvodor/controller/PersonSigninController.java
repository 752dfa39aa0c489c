/*
 * Sends the user's sign-in request and reports the resulting PersonSignResponse to
 * PersonSigninListener. postsignin builds a private personsigninTask per call and loads it with
 * the caller's cache flag. The task uses the PERSON_SIGNIN URL and forwards the response or the
 * NetworkError.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonRequest;
import com.soldatra.dalvodor.model.person.PersonSignResponse;

public class PersonSigninController extends Controller<PersonSigninController.PersonSigninListener>{
    public interface  PersonSigninListener{
        public void onSignSuccess(PersonSignResponse person);
        public void onSignFail(NetworkError error);
    }
    public PersonSigninController(Context context) {
        super(context);
    }
    public void postsignin(PersonRequest request,boolean cache){
        personsigninTask ps=new personsigninTask();
        // The single-object load matches the task's output type, one PersonSignResponse.
        ps.load(request,PersonSignResponse.class,cache);
    }
    private class personsigninTask extends RequestObjectTask<PersonRequest,PersonSignResponse>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_SIGNIN;
        }

        @Override
        public void onSuccess(PersonSignResponse out, boolean fromCache) {
            mListener.onSignSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onSignFail(error);
        }
    }
}
