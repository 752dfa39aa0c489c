/*
 * Fetches the explanation entries for points as a list of PersonPointExplainResponse and reports
 * them to PointExplainTaskListener. getPointExplain takes no arguments: it builds a plain
 * BaseRequest itself and starts a PointExplainTask. The task uses the PERSON_POINTEXPLAIN URL and
 * forwards the list or the NetworkError.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.person.PersonPointExplainResponse;

import java.util.List;

public class PersonPointExplainController extends Controller<PersonPointExplainController.PointExplainTaskListener>{
    public interface PointExplainTaskListener{
        public void onPointExpSuccess(List<PersonPointExplainResponse> explain);
        public void onPointExpFaile(NetworkError error);
    }
    public PersonPointExplainController(Context context) {
        super(context);
    }
    public void getPointExplain(){
        PointExplainTask task=new PointExplainTask();
        // A bare BaseRequest carries no caller-specific fields, so every call sends the same
        // request.
        BaseRequest res=new BaseRequest();
        // The cache flag is hard-coded to false, so callers cannot ask for a cached result here.
        task.load2List(res,PersonPointExplainResponse.class,false);
    }
    public class PointExplainTask extends Controller<PointExplainTaskListener>.RequestObjectTask<BaseRequest,List<PersonPointExplainResponse>> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_POINTEXPLAIN;
        }

        @Override
        public void onSuccess(List<PersonPointExplainResponse> out, boolean fromCache) {
            mListener.onPointExpSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onPointExpFaile(error);
        }
    }

}
