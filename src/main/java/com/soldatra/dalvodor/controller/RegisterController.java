/*
 * Drives the registration flow against three addresses: USER_SENDER for sending a message code,
 * USER_VALIDATION for checking it and USER_REG for creating the account. Each public method starts
 * a new task with caching off, and all tasks report to one RegisterListener. Network failures of
 * validation and registration reach onFail with the NetworkError, while their logic errors reach a
 * step-specific callback with the error's description. The code-sending task routes both kinds of
 * failure to onUserInfoFail as text.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.user.MessageCodeRequest;
import com.soldatra.dalvodor.model.user.MessageCodeResponse;
import com.soldatra.dalvodor.model.user.RegisterRequest;

public class RegisterController extends Controller<RegisterController.RegisterListener> {

    public RegisterController(Context context) {
        super(context);
    }

    /**
     * Sends a message-code request; the result arrives later on onCodeSuccess or onUserInfoFail.
     */
    public void getCode(MessageCodeRequest code) {
        CodeTask loTask = new CodeTask();
        loTask.load(code, MessageCodeResponse.class, false);
    }

    /**
     * Posts the registration with caching off and expects only a BaseResponse back.
     */
    public void register(RegisterRequest request) {
        RegisterTask loTask = new RegisterTask();
        loTask.load(request, BaseResponse.class, false);
    }

    /**
     * Takes the same MessageCodeRequest type as getCode but posts it to USER_VALIDATION, answering
     * through onValidationSuccess, onValidationFail or onFail.
     */
    public void validationCode(MessageCodeRequest code) {
        ValidationCodeTask loTask = new ValidationCodeTask();
        loTask.load(code, MessageCodeResponse.class, false);
    }

    private class ValidationCodeTask extends Controller<RegisterListener>.RequestObjectTask<MessageCodeRequest, MessageCodeResponse> {
        @Override
        public void onSuccess(MessageCodeResponse out, boolean fromCache) {
            mListener.onValidationSuccess(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.USER_VALIDATION;
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onFail(error);
        }

        @Override
        public void onLogicError(LogicError error) {
            mListener.onValidationFail(error.getDesc());
        }
    }

    private class RegisterTask extends Controller<RegisterListener>.RequestObjectTask<RegisterRequest, BaseResponse> {
        @Override
        public void onSuccess(BaseResponse out, boolean fromCache) {
            mListener.onRegisterSuccess(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.USER_REG;
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onFail(error);
        }

        @Override
        public void onLogicError(LogicError error) {
            mListener.onRegisterFail(error.getDesc());
        }
    }

    /**
     * Unlike the other two tasks, this one flattens both failure kinds to a string: getMessage for
     * network errors, getDesc for logic errors.
     */
    private class CodeTask extends Controller<RegisterListener>.RequestObjectTask<MessageCodeRequest, MessageCodeResponse> {
        @Override
        public void onSuccess(MessageCodeResponse out, boolean fromCache) {
            mListener.onCodeSuccess(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.USER_SENDER;
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onUserInfoFail(error.getMessage());
        }

        @Override
        public void onLogicError(LogicError error) {
            mListener.onUserInfoFail(error.getDesc());
        }
    }

    /**
     * Implementers must handle all seven callbacks, since each of the three tasks uses a different
     * subset of them.
     */
    public interface RegisterListener {
        void onUserInfoFail(String message);

        void onCodeSuccess(MessageCodeResponse code);

        void onRegisterSuccess(BaseResponse data);

        void onValidationSuccess(MessageCodeResponse code);

        void onFail(NetworkError error);

        void onRegisterFail(String desc);

        void onValidationFail(String desc);

    }
}
