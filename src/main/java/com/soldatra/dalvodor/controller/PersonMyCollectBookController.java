/*
 * Loads the user's collected items from PERSON_MYCOLLECT, parses them as PersonMyCollectResponse,
 * and hands the list or the error to MyCollectBookListener. PersonMyCollectBuildController uses
 * the same endpoint and request type but parses HouseResponse items, so the element type is chosen
 * by the controller the caller picks.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonMyCollectRequest;
import com.soldatra.dalvodor.model.person.PersonMyCollectResponse;

import java.util.List;

public class PersonMyCollectBookController extends
        Controller<PersonMyCollectBookController.MyCollectBookListener> {

    public interface MyCollectBookListener {
        void onLoadCollectSuccess(List<PersonMyCollectResponse> list);

        void onLoadCollectFail(NetworkError error);
    }

    public PersonMyCollectBookController(Context context) {
        super(context);
    }

    public void getCollectBook(PersonMyCollectRequest res, boolean needCache) {
        MyCollectTask mTask = new MyCollectTask();
        // load2List with PersonMyCollectResponse makes each reply item parse into that type.
        mTask.load2List(res, PersonMyCollectResponse.class, needCache);
    }

    private class MyCollectTask extends
            RequestObjectTask<PersonMyCollectRequest, List<PersonMyCollectResponse>> {

        @Override
        public URLConst.Url getUrl() {
            // This is the same URL used by the building collection task; only the element type
            // differs.
            return URLConst.PERSON_MYCOLLECT;
        }

        @Override
        public void onSuccess(List<PersonMyCollectResponse> out,
                                 boolean fromCache) {
            // fromCache is ignored, so the listener cannot tell a cached list from a fresh one.
            mListener.onLoadCollectSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadCollectFail(error);
        }
    }
}
