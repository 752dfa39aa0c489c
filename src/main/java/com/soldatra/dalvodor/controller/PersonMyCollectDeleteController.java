/*
 * Removes an entry from the user's collection. putCollectDel sends a PersonMyCollectDeleteRequest
 * to PERSON_MYCOLLECT_DELETE with the cache flag off and passes the BaseResponse or NetworkError
 * to MyCollectDelListener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.PersonMyCollectDeleteRequest;

public class PersonMyCollectDeleteController extends
        Controller<PersonMyCollectDeleteController.MyCollectDelListener> {

    public interface MyCollectDelListener {
        void onDelCollectSuccess(BaseResponse res);

        void onDelCollectFail(NetworkError error);
    }

    public PersonMyCollectDeleteController(Context context) {
        super(context);
    }

    public void putCollectDel(PersonMyCollectDeleteRequest res) {
        DeleteTask mTask = new DeleteTask();
        // Deletes always pass false for the cache flag; the caller has no say.
        mTask.load(res, BaseResponse.class, false);
    }

    private class DeleteTask extends
            RequestObjectTask<PersonMyCollectDeleteRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MYCOLLECT_DELETE;
        }

        @Override
        public void onSuccess(BaseResponse out, boolean fromCache) {
            // Unlike the "@ me" delete, the request is not handed back, so the caller must keep
            // track of what it asked to delete.
            mListener.onDelCollectSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onDelCollectFail(error);
        }
    }
}
