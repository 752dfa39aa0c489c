/*
 * Loads the user's collected items from PERSON_MYCOLLECT as HouseResponse entries and hands the
 * list or the error to MyCollecBuildListener. The endpoint and request type match
 * PersonMyCollectBookController, which parses PersonMyCollectResponse items instead.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.person.PersonMyCollectRequest;

import java.util.List;

public class PersonMyCollectBuildController extends
        Controller<PersonMyCollectBuildController.MyCollecBuildListener> {


    public interface MyCollecBuildListener {
        void onLoadCollectSuccess(List<HouseResponse> list);

        void onLoadCollectFail(NetworkError error);
    }

    public PersonMyCollectBuildController(Context context) {
        super(context);
    }


    public void getCollectBuild(PersonMyCollectRequest res, boolean needCache) {
        MyCollectTask mTask = new MyCollectTask();
        // HouseResponse is the element class, so the reply is parsed as house entries.
        mTask.load2List(res, HouseResponse.class, needCache);
    }

    private class MyCollectTask extends
            RequestObjectTask<PersonMyCollectRequest, List<HouseResponse>> {

        @Override
        public URLConst.Url getUrl() {
            // This endpoint is shared with the book collection task.
            return URLConst.PERSON_MYCOLLECT;
        }

        @Override
        public void onSuccess(List<HouseResponse> out, boolean fromCache) {
            // fromCache is dropped here.
            mListener.onLoadCollectSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadCollectFail(error);
        }
    }

}
