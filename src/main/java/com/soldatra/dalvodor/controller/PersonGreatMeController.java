/*
 * Loads the PERSON_MYREMIND_GREATME list for the reminder screens and passes it to
 * PersonGreatMeListener as PersonGreatMeResponse items. Each call to getGreatMe starts a fresh
 * task, with the caller choosing whether the cache is checked.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonGreatMeRequest;
import com.soldatra.dalvodor.model.person.PersonGreatMeResponse;

import java.util.List;

public class PersonGreatMeController extends
        Controller<PersonGreatMeController.PersonGreatMeListener> {

    public interface PersonGreatMeListener {

        /**
         * Unlike most listeners in this package, this one receives fromCache, so a screen can
         * treat a cached list differently from a fresh one.
         */
        void onGreatMeSuccess(List<PersonGreatMeResponse> list,
                              boolean fromCache);

        void onGreatMeFaile(NetworkError error);

    }

    public PersonGreatMeController(Context context) {
        super(context);
    }

    public void getGreatMe(PersonGreatMeRequest res, boolean needCache) {
        PersonGreatmeTask mTask = new PersonGreatmeTask();
        // load2List parses the reply as a list whose elements are PersonGreatMeResponse.
        mTask.load2List(res, PersonGreatMeResponse.class, needCache);
    }

    public class PersonGreatmeTask extends
            Controller<PersonGreatMeListener>.RequestObjectTask<PersonGreatMeRequest, List<PersonGreatMeResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MYREMIND_GREATME;
        }

        @Override
        public void onSuccess(List<PersonGreatMeResponse> out,
                                 boolean fromCache) {
            // fromCache is passed straight through from the task to the listener.
            mListener.onGreatMeSuccess(out, fromCache);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onGreatMeFaile(error);
        }

    }

}
