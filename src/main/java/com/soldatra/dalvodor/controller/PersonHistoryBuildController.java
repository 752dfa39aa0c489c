/*
 * Loads the user's history from PERSON_HISTORY, parses its items as HouseResponse, and hands the
 * list or the error to HistoryBuildListener. PersonHistoryTopicController calls the same endpoint
 * with the same request type but parses ForumListResponse items, so the element type depends on
 * which controller the caller uses.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.person.PersonHistoryRequest;

import java.util.List;

public class PersonHistoryBuildController extends
        Controller<PersonHistoryBuildController.HistoryBuildListener> {


    public PersonHistoryBuildController(Context context) {
        super(context);
    }

    public void getHistory(PersonHistoryRequest res, boolean needCache) {
        HistoryTask mTask = new HistoryTask();
        // The element class given here decides how each item of the PERSON_HISTORY reply is
        // parsed.
        mTask.load2List(res, HouseResponse.class, needCache);
    }


    public interface HistoryBuildListener {
        void onLoadHistroySuccess(List<HouseResponse> list);

        void onLoadHistoryFail(NetworkError error);
    }

    public class HistoryTask extends
            Controller<HistoryBuildListener>.RequestObjectTask<PersonHistoryRequest, List<HouseResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_HISTORY;
        }

        @Override
        public void onSuccess(List<HouseResponse> out, boolean fromCache) {
            // fromCache is dropped, so cached and fresh lists look the same to the listener.
            mListener.onLoadHistroySuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadHistoryFail(error);
        }
    }

}
