/*
 * Sends two requests from a verification-code screen: posting a code as any BaseRequest, and
 * submitting a withdrawal as a TiXianRequest. Each method creates its own task with the cache flag
 * off, and the task picks the URLConst endpoint and reports back through
 * OnCheckCodeReceiveListener. The two paths report failures differently: the code post hands over
 * the raw NetworkError, while the withdrawal first turns it into user-facing text, which is why
 * the controller keeps its own Context.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.TiXianRequest;
import com.soldatra.dalvodor.model.person.WalletTXSuccessResponse;

public class PersonCheckCodeControler extends
        Controller<PersonCheckCodeControler.OnCheckCodeReceiveListener> {
    public interface OnCheckCodeReceiveListener {

        void onTiXianFail(String message);

        void onTiXianSuccess(WalletTXSuccessResponse res);

        void onLoadSuccess(BaseResponse response);

        void onLoadFailure(NetworkError error);
    }

    /**
     * Held so that TiXianTask can build the toast text when a withdrawal fails.
     */
    private Context mContext;

    public PersonCheckCodeControler(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Because the parameter is typed as BaseRequest, any request subtype can be posted to
     * PERSON_MSG_CODE.
     */
    public void post(BaseRequest code) {
        LoadTask mTask = new LoadTask();
        mTask.load(code, BaseResponse.class, false);
    }

    public void tixian(TiXianRequest request) {
        TiXianTask loTask = new TiXianTask();
        // The reply is parsed as a single WalletTXSuccessResponse rather than a BaseResponse.
        loTask.load(request, WalletTXSuccessResponse.class, false);
    }

    private class LoadTask extends
            Controller<OnCheckCodeReceiveListener>.RequestObjectTask<BaseRequest, BaseResponse> {

        @Override
        public void onSuccess(BaseResponse out, boolean fromCache) {
            mListener.onLoadSuccess(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_MSG_CODE;
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadFailure(error);
        }

    }

    private class TiXianTask
            extends Controller<OnCheckCodeReceiveListener>.RequestObjectTask<TiXianRequest, WalletTXSuccessResponse> {

        @Override
        public void onSuccess(WalletTXSuccessResponse out, boolean fromCache) {
            mListener.onTiXianSuccess(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_TIXIAN;
        }

        @Override
        public void onError(NetworkError error) {
            // getUserToast converts the error to text before the listener sees it, so onTiXianFail
            // receives only a message and never the error object.
            mListener.onTiXianFail(error.getUserToast(mContext));
        }
    }
}
