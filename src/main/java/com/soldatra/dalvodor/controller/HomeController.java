/*
 * Loads the home page data from URLConst.HOME and hands the result, with its cached flag, or the
 * error to a HouseDataListener. load builds a fresh Request each time, so the time stamp is that
 * of the call, and a cache time of CACHE_ADAY is set only when cached data is asked for.
 */
package com.soldatra.dalvodor.controller;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.house.HomePageResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeController extends AppController<HomeController.HouseDataListener> {
    public HomeController(HouseDataListener l) {
        super(l);
    }

    public interface HouseDataListener {
        public void onLoadHomeSuccess(HomePageResponse result, boolean isCached);

        public void onLoadHomeFailure(RestError error);
    }

    private class HouseTask extends AppBaseTask<BaseRequest, HomePageResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOME;
        }

        @Override
        public void onSuccess(HomePageResponse result, boolean isCached) {
            mListener.onLoadHomeSuccess(result, isCached);
        }

        @Override
        public void onError(RestError error) {
            mListener.onLoadHomeFailure(error);
        }
    }

    public static class Request extends BasePostRequest {
        //数据版本
        public int patch_version = 6;
        /**
         * Formatted with the device's default locale and time zone as a 19-character stamp to the
         * second.
         */
        public String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        public int _refresh = 0;
    }

    /**
     * 加载首页数据
     *
     * @param isCache true，加载缓存数据
     */
    public void load(boolean isCache) {
        HouseTask task = new HouseTask();
        // The cache time is set only when cached data is asked for; otherwise the task's own
        // setting is left as it is.
        if (isCache) {
            task.setCacheTime(Controller.CACHE_ADAY);
        }
        Request r = new Request();
        // The refresh flag is raised only when the request carries a non-empty token; otherwise it
        // stays 0.
        if (!TextUtils.isEmpty(r.token)) {
            r._refresh = 1;//刷新
        }
        task.load(r, HomePageResponse.class, isCache);
    }
}
