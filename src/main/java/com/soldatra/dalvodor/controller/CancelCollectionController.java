package com.soldatra.dalvodor.controller;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

/**
 * Removes a product suite from the user's favourites via a POST to user/unfollow-product-suite.
 */
public class CancelCollectionController extends AppController<CancelCollectionController.CancelCollectionListener> {

    public CancelCollectionController(Context context) {
        super(context);
    }

    public interface CancelCollectionListener {
        public void onCancelCollectSuccess(BaseResponse response);
    }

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
            // A failure reaches the same callback with null, so listeners must treat null as
            // failure.
            mListener.onCancelCollectSuccess(null);
        }
    }

    public void post(Object id) {
        PostTask task = new PostTask();
        FavRequest r = new FavRequest();
        // A null id is sent as the string "null".
        r.product_suite_id = String.valueOf(id);
        // Not cached.
        task.load(r, BaseResponse.class, false);

    }

    public static class FavRequest extends BasePostRequest {
        public String product_suite_id;
    }

}
