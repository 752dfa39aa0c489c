/*
 * Submits edits to the user's profile to the USERMODIFY endpoint and reports back through
 * ModifyUserInfoListener. Failures reach the listener only as text, taken either from a network
 * error or from a logic error, so the screen handles both through one callback.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.person.PersonConfigRequest;
import com.soldatra.dalvodor.model.person.PersonConfigResponse;

public class PersonConfigController extends
        Controller<PersonConfigController.ModifyUserInfoListener> {

    public interface ModifyUserInfoListener {
        void onModifyUserInfoSuccess(PersonConfigResponse res);

        void onModifyUserInfoFailure(String message);
    }

    public PersonConfigController(Context context) {
        super(context);
    }

    public void post(PersonConfigRequest res) {
        UserTask mTask = new UserTask();
        // The cache flag is fixed at false for this update.
        mTask.load(res, PersonConfigResponse.class, false);
    }

    private class UserTask
            extends Controller<ModifyUserInfoListener>.RequestObjectTask<PersonConfigRequest, PersonConfigResponse> {
        @Override
        public void onSuccess(PersonConfigResponse out, boolean fromCache) {
            mListener.onModifyUserInfoSuccess(out);

        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.USERMODIFY;
        }

        @Override
        public void onError(NetworkError error) {
            // Only the message is passed on; the NetworkError object itself does not reach the
            // listener.
            mListener.onModifyUserInfoFailure(error.getMessage());
        }

        @Override
        public void onLogicError(LogicError error) {
            // The base handling runs first. Then the listener gets the error's description through
            // the same failure callback used for network errors.
            super.onLogicError(error);
            mListener.onModifyUserInfoFailure(error.getDesc());
        }
    }
}
