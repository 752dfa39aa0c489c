/*
 * Drives the home page coupon activity. load asks "coupon/current-activity" for the current
 * CardInfo, and accept POSTs an activity id to "coupon/draw" to claim it. Each call runs a new
 * task, and results go to the ListListener passed at construction. The claim outcome arrives
 * through one callback that carries either a result or an error.
 */
package com.soldatra.dalvodor.home;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

public class HomeCardController extends AppController<HomeCardController.ListListener> {

    public HomeCardController(ListListener listener) {
        super(listener);
    }

    public void load() {
        BasePostRequest request = new BasePostRequest();
        new LoadTask().load(request, false);
    }

    public void accept(int id) {
        PostRequest r = new PostRequest();
        // The numeric id is sent as a string, so 42 becomes "42".
        r.activity_id = String.valueOf(id);
        new PostTask().load(r, false);
    }

    public static class PostRequest extends BasePostRequest {
        public String activity_id;
    }

    public static class CardInfo extends BaseInfo {
        public int activity_id;
        /**
         * 0：不展示1：展示
         */
        public int is_valid;
        // 首页展示浮窗图标
        public String float_icon_pic;
        // 首页展示弹窗图标
        public String home_popup_pic;

        /**
         * Only 1 counts as valid; 0 or any other value means the card is not shown.
         */
        public boolean isValid() {
            return 1 == is_valid;
        }
    }

    private class LoadTask extends AppBaseTask<BaseRequest, CardInfo> {
        @Override
        public IUrl getUrl() {
            return new URLConst.Url("coupon/current-activity");
        }

        @Override
        public void onSuccess(CardInfo response, boolean cache) {
            mListener.onLoadSuccess(response);
        }
    }

    private class PostTask extends AppBaseTask<BaseRequest, Object> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("coupon/draw").post();
        }

        @Override
        public void onSuccess(Object result, boolean cache) {
            mListener.onAccept(result, null);
        }

        @Override
        public void onError(RestError e) {
            // The base error handling runs first. The listener then gets a null result together
            // with the error, which is how onAccept tells failure from success.
            super.onError(e);
            mListener.onAccept(null, e);
        }
    }

    public interface ListListener {
        void onLoadSuccess(CardInfo response);

        void onAccept(Object result, RestError error);
    }

}
