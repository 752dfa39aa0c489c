/*
 * Adds a favourite through one of two back ends that share one listener. post(CollectionRequest)
 * goes to the old API's GLOBAL_COLLECTIONT through a separate old-style Controller; post(Object)
 * sends a product suite id to "user/follow-product-suite". On either path an error arrives as the
 * success hook called with null, so the listener must treat null as failure.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.model.CollectionRequest;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

public class CollectionController extends AppController<CollectionController.CollectionListener> {

    /**
     * Old-API controller used only by post(CollectionRequest); it is given the current listener
     * each time.
     */
    private final Controller<CollectionListener> mOld;

    public CollectionController(Context context) {
        super(context);
        mOld = new Controller<>(context);
    }

    /** The current screens implement the first hook; the old screens the second, with the old API's envelope. */
    public interface CollectionListener {
        default void onCollectSuccess(BaseResponse response) {}

        default void onCollectSuccess(com.soldatra.dalvodor.model.BaseResponse response) {}
    }

    /** The old screens' favourite (a forum post, a notebook): the old API's GLOBAL_COLLECTIONT with the request's type. */
    public void post(CollectionRequest req) {
        // Keeps the old controller's listener in step with this one's, even if it changed after
        // construction.
        mOld.setListener(mListener);
        mOld.new RequestObjectTask<CollectionRequest, com.soldatra.dalvodor.model.BaseResponse>() {
            @Override
            public com.soldatra.dalvodor.common.URLConst.Url getUrl() {
                return com.soldatra.dalvodor.common.URLConst.GLOBAL_COLLECTIONT;
            }

            @Override
            public void onSuccess(com.soldatra.dalvodor.model.BaseResponse out, boolean fromCache) {
                mListener.onCollectSuccess(out);
            }

            @Override
            public void onError(com.soldatra.dalvodor.common.gson.NetworkError error) {
                // Failure reported as a null result; the cast chooses the old-envelope overload.
                mListener.onCollectSuccess((com.soldatra.dalvodor.model.BaseResponse) null);
            }
        }.load(req, com.soldatra.dalvodor.model.BaseResponse.class, false);
    }

    /**
     * Current-API favourite request that posts to "user/follow-product-suite".
     */
    private class PostTask extends AppBaseTask<BaseRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("user/follow-product-suite").post();
        }

        @Override
        public void onSuccess(BaseResponse result, boolean isCached) {
            mListener.onCollectSuccess(result);
        }

        @Override
        public void onError(RestError error) {
            mListener.onCollectSuccess((BaseResponse) null);
        }
    }

    /**
     * Overloads post by argument type: any id is sent as its String.valueOf text, for example 7 as
     * "7", and the cache flag is passed as false.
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
