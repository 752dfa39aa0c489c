/*
 * Sends the two network calls behind the "@ me" reminder list: fetching the list and deleting one
 * entry. Each public method builds a fresh inner task. The task supplies its endpoint from
 * URLConst and routes the outcome to the matching callback on mListener, so the screen learns
 * results only through the PersonAtMeListener it registers with the base Controller.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.PersonAtMeDeleteRequest;
import com.soldatra.dalvodor.model.person.PersonAtMeRequest;
import com.soldatra.dalvodor.model.person.PersonAtMeResponse;

import java.util.List;

/**
 * Person centre: my reminders (@ me)
 */
public class PersonAtMeController extends
        Controller<PersonAtMeController.PersonAtMeListener> {

    /**
     * Load results arrive through the first pair of callbacks and delete results through the
     * second.
     */
    public interface PersonAtMeListener {
        void onLoadAtMeSuccess(List<PersonAtMeResponse> list);

        void onLoadAtMeFail(NetworkError error);

        /**
         * The request that was deleted comes back alongside the reply, so the caller can tell
         * which row to drop from its local list.
         */
        void onDeleteSuccess(BaseResponse response, PersonAtMeDeleteRequest request);

        void onDeleteFail(NetworkError error);
    }

    public PersonAtMeController(Context context) {
        super(context);
    }

    /**
     * 获取@列表
     * @param needCache 是否需要检查缓存
     */
    public void load(PersonAtMeRequest req, boolean needCache) {
        // A new task is made on every call, so two loads in flight each keep their own task
        // object.
        ListTask mTask = new ListTask();
        // load2List is given the element class PersonAtMeResponse, while ListTask's output type is
        // a List of it.
        mTask.load2List(req, PersonAtMeResponse.class, needCache);
    }

    /**
     * 删除一条数据
     */
    public void delete(PersonAtMeDeleteRequest req) {
        DelTask mTask = new DelTask();
        // Deletes always pass false for the cache flag; in load the caller chooses it.
        mTask.load(req, BaseResponse.class, false);
    }

    private class DelTask extends
            RequestObjectTask<PersonAtMeDeleteRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MYREMIND_DELAITEWO;
        }

        @Override
        public void onSuccess(BaseResponse out, boolean fromCache) {
            // input is not declared in this class but inherited; forwarding it pairs the reply
            // with the request that produced it.
            mListener.onDeleteSuccess(out, input);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onDeleteFail(error);
        }

    }

    private class ListTask extends
            RequestObjectTask<PersonAtMeRequest, List<PersonAtMeResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MYREMIND_AITEWO;
        }

        @Override
        public void onSuccess(List<PersonAtMeResponse> out,
                                 boolean fromCache) {
            // fromCache is dropped, so the listener cannot tell a cached list from a fresh one.
            mListener.onLoadAtMeSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadAtMeFail(error);
        }

    }

}
