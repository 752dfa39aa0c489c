/*
 * Loads the list of replies addressed to the user as PersonReplyMeResponse items and reports them
 * to PersonMyRemindReplyListener. loadReplyList creates a private task per call and starts it with
 * the caller's request and cache flag. The task targets PERSON_MYREMIND_REPLYME and forwards the
 * list or the NetworkError.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonReplyMeRequest;
import com.soldatra.dalvodor.model.person.PersonReplyMeResponse;

import java.util.List;

public class PersonReplyMeController extends Controller<PersonReplyMeController.PersonMyRemindReplyListener> {
    public interface PersonMyRemindReplyListener{
        /**
         * Unlike the other listeners in this package, this success callback also receives
         * fromcache, so an implementation can tell cached data from a network result.
         */
        public void onLoadReplySuccess(List<PersonReplyMeResponse> replyMe, boolean fromcache);
        public void onLoadReplyFailure(NetworkError error);
    }
    public PersonReplyMeController(Context context) {
        super(context);
    }
    public void loadReplyList(PersonReplyMeRequest request,boolean cache){
        PersonMyRemindReplyTask ps=new PersonMyRemindReplyTask();
        ps.load2List(request,PersonReplyMeResponse.class,cache);
    }

    private class PersonMyRemindReplyTask extends RequestObjectTask<PersonReplyMeRequest,List<PersonReplyMeResponse>>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MYREMIND_REPLYME;
        }

        @Override
        public void onSuccess(List<PersonReplyMeResponse> out, boolean fromCache) {
            // fromCache is forwarded unchanged; this is the only task here that passes it on.
            mListener.onLoadReplySuccess(out,fromCache);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadReplyFailure(error);
        }
    }

}
