/*
 * Loads the user's history from PERSON_HISTORY, parses its items as ForumListResponse, and passes
 * the list or the error to HistoryTopicListener. The endpoint and request type are shared with
 * PersonHistoryBuildController, which parses the same reply as HouseResponse items instead.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.person.PersonHistoryRequest;

import java.util.List;

public class PersonHistoryTopicController extends
        Controller<PersonHistoryTopicController.HistoryTopicListener> {


    public PersonHistoryTopicController(Context context) {
        super(context);
    }

    public void getHistory(PersonHistoryRequest res, boolean needcache) {
        HistoryTask mTask = new HistoryTask();
        // ForumListResponse is the element class, so each item of the reply is parsed as a forum
        // list entry.
        mTask.load2List(res, ForumListResponse.class, needcache);
    }

    public interface HistoryTopicListener {
        void onHistorySuccess(List<ForumListResponse> forumListResponses);

        void onHistroyFailure(NetworkError error);
    }

    public class HistoryTask extends
            Controller<HistoryTopicListener>.RequestObjectTask<PersonHistoryRequest, List<ForumListResponse>> {

        @Override
        public URLConst.Url getUrl() {
            // This is the same URL used by the HouseResponse history task; only the parsing
            // differs.
            return URLConst.PERSON_HISTORY;
        }

        @Override
        public void onSuccess(List<ForumListResponse> out, boolean fromCache) {
            // fromCache is ignored; the listener receives only the list.
            mListener.onHistorySuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onHistroyFailure(error);
        }
    }

}
