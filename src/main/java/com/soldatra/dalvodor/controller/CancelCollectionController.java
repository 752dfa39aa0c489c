/*
 * Cancels a favourite through one of two back ends. put sends a CancelCollectionRequest to the old
 * API through a separate old-style Controller; post sends a product suite id to the current
 * "user/unfollow-product-suite" endpoint. Both paths report to the same listener, and both report
 * a failure by calling the success hook with null, so implementers must check for null.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.model.CancelCollectionRequest;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

public class CancelCollectionController extends AppController<CancelCollectionController.CancelCollectionListener> {

    /**
     * Old-API controller that carries out put; it receives this controller's listener at every
     * call.
     */
    private final Controller<CancelCollectionListener> mOld;

    public CancelCollectionController(Context context) {
        super(context);
        mOld = new Controller<>(context);
    }

    /** The current screens implement the first hook; the old screens the second, with the old API's envelope. */
    public interface CancelCollectionListener {
        default void onCancelCollectSuccess(BaseResponse response) {}

        default void onCancelCollectSuccess(com.soldatra.dalvodor.model.BaseResponse response) {}
    }

    /** The old screens' favourite cancel (a forum post, a notebook): the old API's GLOBAL_CANCEL_COLLECTIONT with the request's type. */
    public void put(CancelCollectionRequest req) {
        // Copies the listener in on each call, so a listener set after construction is still used.
        mOld.setListener(mListener);
        mOld.new RequestObjectTask<CancelCollectionRequest, com.soldatra.dalvodor.model.BaseResponse>() {
            @Override
            public com.soldatra.dalvodor.common.URLConst.Url getUrl() {
                return com.soldatra.dalvodor.common.URLConst.GLOBAL_CANCEL_COLLECTIONT;
            }

            @Override
            public void onSuccess(com.soldatra.dalvodor.model.BaseResponse out, boolean fromCache) {
                mListener.onCancelCollectSuccess(out);
            }

            @Override
            public void onError(com.soldatra.dalvodor.common.gson.NetworkError error) {
                // The cast picks the old-envelope overload; null is how a failure is reported.
                mListener.onCancelCollectSuccess((com.soldatra.dalvodor.model.BaseResponse) null);
            }
        }.load(req, com.soldatra.dalvodor.model.BaseResponse.class, false);
    }

    /**
     * Current-API request whose result goes to the first listener hook, with null on error.
     */
    private class PostTask extends AppBaseTask<BaseRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("user/unfollow-product-suite").post();
        }

        @Override
        public void onSuccess(BaseResponse result, boolean isCached) {
            mListener.onCancelCollectSuccess(result);
        }

        @Override
        public void onError(RestError error) {
            mListener.onCancelCollectSuccess((BaseResponse) null);
        }
    }

    /**
     * The id is turned into text with String.valueOf, so 42 is sent as "42"; the cache flag is
     * passed as false.
     */
    public void post(Object id) {
        PostTask task = new PostTask();
        FavRequest r = new FavRequest();
        r.product_suite_id = String.valueOf(id);
        task.load(r, BaseResponse.class, false);

    }

    public static class FavRequest extends BasePostRequest {
        public String product_suite_id;
    }

}
