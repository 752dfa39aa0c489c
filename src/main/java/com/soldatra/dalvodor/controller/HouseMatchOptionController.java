/*
 * Loads the match options from URLConst.HOUSE_MATCH_OPTION, the same address
 * HouseMatchConfigController uses, but parses them as HouseMatchOptionResponse. Success and error
 * both call onLoadDetail, with null on error. The listener can therefore tell a failure only by
 * the null result.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.house.HouseMatchOptionResponse;

public class HouseMatchOptionController extends AppController<HouseMatchOptionController.HouMatchOptionListener> {
    public interface HouMatchOptionListener {
        void onLoadDetail(HouseMatchOptionResponse result);
    }

    public HouseMatchOptionController(Context context) {
        super(context);
    }

    public void load(BaseRequest request, boolean cache) {
        new LoadTask().load(request, HouseMatchOptionResponse.class, cache);
    }

    private class LoadTask extends AppController<HouMatchOptionListener>.AppBaseTask<BaseRequest, HouseMatchOptionResponse> {
        @Override
        public void onSuccess(HouseMatchOptionResponse result, boolean fromCache) {
            mListener.onLoadDetail(result);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_MATCH_OPTION;
        }

        @Override
        public void onError(RestError error) {
            // No error detail reaches the listener; the RestError is dropped here.
            mListener.onLoadDetail(null);
        }
    }
}
