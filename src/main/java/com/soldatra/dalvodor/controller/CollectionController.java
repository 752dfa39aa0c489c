package com.soldatra.dalvodor.controller;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

/**
 * Adds a product suite to the user's favourites via a POST to user/follow-product-suite.
 */
public class CollectionController extends AppController<CollectionController.CollectionListener> {

    public CollectionController(Context context) {
        super(context);
    }

    public interface CollectionListener {
        public void onCollectSuccess(BaseResponse response);
    }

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
            // A failure is reported through the success callback with null, so a null response
            // means the request failed.
            mListener.onCollectSuccess(null);
        }
    }

    public void post(Object id) {
        PostTask task = new PostTask();
        FavRequest r = new FavRequest();
        r.product_suite_id = String.valueOf(id);
        // Not cached.
        task.load(r, BaseResponse.class, false);

    }

    public static class FavRequest extends BasePostRequest {
        public String product_suite_id;
    }
}
