/*
 * Asks the server to clear the user's history. putChearHistory starts a HistoryTask that sends the
 * request to PERSON_HISTORY_CLEAR and forwards the BaseResponse or NetworkError to the registered
 * ClearHistoryListener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.PersonHistoryRequest;

public class PersonClearHistoryController extends
        Controller<PersonClearHistoryController.ClearHistoryListener> {

    public PersonClearHistoryController(Context context) {
        super(context);
    }

    /**
     * Unlike the delete calls in this package, here the caller chooses the cache flag instead of
     * it being fixed at false.
     */
    public void putChearHistory(PersonHistoryRequest res, boolean needCache) {
        HistoryTask mTask = new HistoryTask();
        mTask.load(res, BaseResponse.class, needCache);
    }

    public interface ClearHistoryListener {
        void onClearSuccess(BaseResponse response);

        void onClearFaile(NetworkError error);
    }

    /**
     * This task is public, unlike most tasks here, though in this file only putChearHistory
     * creates it.
     */
    public class HistoryTask extends
            Controller<ClearHistoryListener>.RequestObjectTask<PersonHistoryRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_HISTORY_CLEAR;
        }

        @Override
        public void onSuccess(BaseResponse out, boolean fromCache) {
            // fromCache is ignored; only the response reaches the listener.
            mListener.onClearSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onClearFaile(error);
        }
    }

}
