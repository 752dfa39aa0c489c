/*
 * Loads the user's point history as a list of PersonPointRecordResponse and hands it to
 * PointRecordListener. getPointRecord starts a new PointRecordTask with the caller's request and
 * cache flag. The task supplies the PERSON_POINT_RECORD URL and forwards either the list or the
 * NetworkError.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonPointRecordRequest;
import com.soldatra.dalvodor.model.person.PersonPointRecordResponse;

import java.util.List;

public class PersonPointRecordController extends Controller<PersonPointRecordController.PointRecordListener>{
    public interface PointRecordListener{
        public void onPointRecordSuccess(List<PersonPointRecordResponse> response);
        public void onPointRecordFaile(NetworkError error);
    }
    public PersonPointRecordController(Context context) {
        super(context);
    }
    public void getPointRecord(PersonPointRecordRequest request,boolean cache){
        PointRecordTask task=new PointRecordTask();
        // The element class, not a List class, is passed so that load2List can type each record in
        // the returned list.
        task.load2List(request,PersonPointRecordResponse.class,cache);
    }
    /**
     * A public non-static inner class, so creating it from outside requires an enclosing
     * PersonPointRecordController instance.
     */
    public class PointRecordTask  extends Controller<PointRecordListener>.RequestObjectTask<PersonPointRecordRequest,List<PersonPointRecordResponse>>{
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_POINT_RECORD;
        }

        @Override
        public void onSuccess(List<PersonPointRecordResponse> out, boolean fromCache) {
            // Only the list reaches the listener; whether it came from cache is not reported.
            mListener.onPointRecordSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onPointRecordFaile(error);
        }
    }
}
