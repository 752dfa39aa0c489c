/*
 * Registers the device's push identifier with the server at URLConst.JPUSH_DEVICE. Either register
 * overload sends its request through a new LoadTask. The generic BaseResponse result, or the
 * RestError, is then reported to the RegisterListener given at construction.
 */
package com.soldatra.dalvodor.controller;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

/**
 * 极光推送控制
 */
public class JPushController extends AppController<JPushController.RegisterListener> {

    public JPushController(RegisterListener listener) {
        super(listener);
    }

    public void register(BaseRequest request) {
        new LoadTask().load(request, BaseResponse.class, false);
    }

    /**
     * Wraps the identifier in a JPushRegRequest as its jid field and delegates to the request
     * overload, so both paths share one task setup.
     */
    public void register(String jpushId) {
        JPushRegRequest request = new JPushRegRequest();
        request.jid = jpushId;
        register(request);
    }

    private class LoadTask extends AppBaseTask<BaseRequest, BaseResponse> {

        @Override
        public IUrl getUrl() {
            return URLConst.JPUSH_DEVICE;
        }

        @Override
        public void onSuccess(BaseResponse response, boolean cache) {
            mListener.onRegisterSuccess(response);
        }

        @Override
        public void onError(RestError e) {
            mListener.onRegisterFailure(e);
        }
    }

    public static class JPushRegRequest extends BaseRequest {
        public String jid;
    }


    public interface RegisterListener {
        void onRegisterSuccess(BaseResponse response);

        void onRegisterFailure(RestError error);
    }

}
