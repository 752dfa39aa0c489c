/*
 * Loads another user's notebook entries from TA_NOTEBOOK as a list of PersonMyCollectResponse and
 * hands them to TaBookListener. getTABook starts a new TaTask with the caller's PersonTARequest
 * and cache flag. The task forwards the list or the NetworkError to the listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonMyCollectResponse;
import com.soldatra.dalvodor.model.person.PersonTARequest;

import java.util.List;

public class PersonTaBookController extends Controller<PersonTaBookController.TaBookListener>{
    public interface TaBookListener{
        public void onTaBookSuccess(List<PersonMyCollectResponse> tabook);
        public void onTaBookFaile(NetworkError error);
    }
    public PersonTaBookController(Context context) {
        super(context);
    }
    public void getTABook(PersonTARequest request,boolean cache){
        TaTask task=new TaTask();
        // The item type is PersonMyCollectResponse, so these entries are parsed with the same
        // model class as the collect response.
        task.load2List(request,PersonMyCollectResponse.class,cache);
    }
    /**
     * Public and non-static, so building one from outside needs an enclosing
     * PersonTaBookController instance.
     */
    public class TaTask extends Controller<TaBookListener>.RequestObjectTask<PersonTARequest,List<PersonMyCollectResponse>>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.TA_NOTEBOOK;
        }

        @Override
        public void onSuccess(List<PersonMyCollectResponse> out, boolean fromCache) {
            mListener.onTaBookSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onTaBookFaile(error);
        }
    }

}
