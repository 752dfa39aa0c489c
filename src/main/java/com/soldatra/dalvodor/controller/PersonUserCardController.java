/*
 * Fetches one PersonUserCardResponse for a user card and delivers it to UserCardListener.
 * getUserCard builds a private UserCardTask for each call and loads it with the caller's request
 * and cache flag. The task uses the PERSON_USERCARD URL and forwards the response or the
 * NetworkError.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonUserCardRequest;
import com.soldatra.dalvodor.model.person.PersonUserCardResponse;

public class PersonUserCardController extends Controller<PersonUserCardController.UserCardListener>{
    public interface UserCardListener{
        public void onUserCardSuccess(PersonUserCardResponse card);
        public void onUserCardFail(NetworkError error);
    }
    public PersonUserCardController(Context context) {
        super(context);
    }
    public void getUserCard(PersonUserCardRequest request,boolean cache){
        UserCardTask usertask=new UserCardTask();
        // The single-object load matches the task's output type, one PersonUserCardResponse.
        usertask.load(request,PersonUserCardResponse.class,cache);

    }
    private class UserCardTask extends RequestObjectTask<PersonUserCardRequest,PersonUserCardResponse>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_USERCARD;
        }

        @Override
        public void onSuccess(PersonUserCardResponse out, boolean fromCache) {
            mListener.onUserCardSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onUserCardFail(error);
        }
    }

}
