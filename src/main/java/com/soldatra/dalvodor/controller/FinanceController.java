/*
 * Handles the loan application calls: requesting a verification code, submitting the application
 * with that code, and fetching the loan protocol. Each public method builds a new task for one
 * endpoint and never caches. Every task pairs its success callback with a failure callback that
 * receives the whole NetworkError. None of the tasks overrides onLogicError, so business failures
 * follow the base task's handling rather than these listener methods.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.house.finance.HouseFinanceRequest;
import com.soldatra.dalvodor.model.user.MessageCodeRequest;
import com.soldatra.dalvodor.model.user.MessageCodeResponse;

/**
 * 申请贷款相关操作(获取验证码)
 */
public class FinanceController extends Controller<FinanceController.FinaceListener>
{
    public FinanceController(Context context)
    {
        super(context);
    }

    /**
     * 获取验证码
     *
     * @param code
     */
    public void getCode(MessageCodeRequest code)
    {
        CodeTask task = new CodeTask();
        // The code request is parsed into MessageCodeResponse, unlike the other two calls, which
        // only need a BaseResponse.
        task.load(code, MessageCodeResponse.class, false);
    }

    /**
     * 验证验证码并提交贷款申请
     *
     * @param code
     */
    public void validateCode(HouseFinanceRequest code)
    {
        ValidateCodeTask task = new ValidateCodeTask();
        // Checking the code and submitting the application are a single request here, sent to
        // URLConst.LOAN.
        task.load(code, BaseResponse.class, false);
    }

    /**
     * 获取贷款协议
     *
     * @param req
     */
    public void getProtocol(BaseRequest req)
    {
        ProtocolTask task = new ProtocolTask();
        task.load(req, BaseResponse.class, false);
    }

    public interface FinaceListener
    {
        void onCodeSuccess(MessageCodeResponse response);

        void onCodeFail(NetworkError error);

        void onValidateSuccess(BaseResponse response);

        void onValidateFail(NetworkError error);

        void onProtocolSuccess(BaseResponse response);

        void onProtocolFail(NetworkError error);
    }

    private class CodeTask extends RequestObjectTask<MessageCodeRequest, MessageCodeResponse>
    {


        @Override
        public void onSuccess(MessageCodeResponse out, boolean isFromCache)
        {
            mListener.onCodeSuccess(out);
        }

        @Override
        public URLConst.Url getUrl()
        {
            return URLConst.USER_SENDER;
        }

        @Override
        public void onError(NetworkError error)
        {
            // The whole NetworkError is passed, so the listener can pick text with getUserToast or
            // branch on getErrorType.
            mListener.onCodeFail(error);
        }

    }

    /**
     * 获取贷款协议
     */
    private class ProtocolTask extends RequestObjectTask<BaseRequest, BaseResponse>
    {

        @Override
        public void onSuccess(BaseResponse out, boolean isFromCache)
        {
            mListener.onProtocolSuccess(out);
        }

        @Override
        public URLConst.Url getUrl()
        {
            // The protocol goes to URLConst.LOANPROTOCOL, separate from the LOAN endpoint used for
            // submission.
            return URLConst.LOANPROTOCOL;
        }

        @Override
        public void onError(NetworkError error)
        {
            mListener.onProtocolFail(error);
        }

    }

    private class ValidateCodeTask extends RequestObjectTask<HouseFinanceRequest, BaseResponse>
    {


        @Override
        public void onSuccess(BaseResponse out, boolean isFromCache)
        {
            mListener.onValidateSuccess(out);
        }

        @Override
        public URLConst.Url getUrl()
        {
            return URLConst.LOAN;
        }

        @Override
        public void onError(NetworkError error)
        {
            mListener.onValidateFail(error);
        }

    }
}
