/*
 * Drives a rating screen with two requests: loading details from ASSISTANTINFO and posting a
 * comment to ORDERCOMMENT. load and post each start their own task and pass the caller's cache
 * flag through. Each task forwards its result or NetworkError to its own pair of callbacks on
 * EvaluateListener, and the code imposes no order between the two requests.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.PersonEvaluatePostRequest;
import com.soldatra.dalvodor.model.person.PersonEvaluateRequest;
import com.soldatra.dalvodor.model.person.PersonEvaluateResponse;

public class PersonEvaluateController extends
        Controller<PersonEvaluateController.EvaluateListener> {

    /**
     * The get callbacks carry the parsed PersonEvaluateResponse; the post callbacks carry only a
     * BaseResponse.
     */
    public interface EvaluateListener {
        void onGetEvaluateSuccess(PersonEvaluateResponse res);

        void onGetEvaluateFail(NetworkError error);

        void onPostSuccess(BaseResponse response);

        void onPostFail(NetworkError error);
    }

    public PersonEvaluateController(Context context) {
        super(context);
    }

    public void load(PersonEvaluateRequest res, boolean needCache) {
        EvaluateTask ps = new EvaluateTask();
        // This uses load, not load2List, so the reply is parsed as one PersonEvaluateResponse.
        ps.load(res, PersonEvaluateResponse.class, needCache);
    }

    /**
     * The caller chooses the cache flag even for this post, unlike the delete calls elsewhere in
     * this package, which fix it at false.
     */
    public void post(PersonEvaluatePostRequest res, boolean needCache) {
        EvaluatePostTask ps = new EvaluatePostTask();
        ps.load(res, BaseResponse.class, needCache);
    }

    private class EvaluateTask extends
            RequestObjectTask<PersonEvaluateRequest, PersonEvaluateResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.ASSISTANTINFO;
        }

        @Override
        public void onSuccess(PersonEvaluateResponse out, boolean fromCache) {
            // fromCache is dropped here, as it is in the post task.
            mListener.onGetEvaluateSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onGetEvaluateFail(error);
        }
    }

    private class EvaluatePostTask
            extends RequestObjectTask<PersonEvaluatePostRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.ORDERCOMMENT;
        }

        @Override
        public void onSuccess(BaseResponse out, boolean fromCache) {
            mListener.onPostSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onPostFail(error);
        }
    }
}
