package cn.soldemex.af.demo.common.api;

import android.text.TextUtils;

import cn.soldemex.af.volley.IUrl;

import com.android.volley.Request;
import com.soldatra.dalvodor.BuildConfig;
import com.soldatra.dalvodor.config.DalvodorConfig;

/**
 * Endpoints of the new API, paths relative to its base.
 */
public class URLConst {
    private static final String BASE_RELEASE = "https://app.backend.example/";
    private static final String BASE_DEBUG = "https://test.backend.example/";

    /**
     * BuildConfig.api when the build flavor sets it, else the test or release server by the debug
     * switch; read on every call so that switching the debug mode takes effect at once.
     */
    static String getBase() {
        String base = !TextUtils.isEmpty(BuildConfig.api) ? BuildConfig.api
                : DalvodorConfig.DEBUG ? BASE_DEBUG : BASE_RELEASE;
        return ApiHost.apply(base);
    }

    /**
     * A path with its method, GET unless post() is called. get() and post() change this object,
     * so the shared constants below must not be switched.
     */
    public static class Url implements IUrl {
        protected final String url;
        protected int method = Request.Method.GET;

        public Url(String url) {
            this.url = url;
        }

        public Url get() {
            method = Request.Method.GET;
            return this;
        }

        public Url post() {
            method = Request.Method.POST;
            return this;
        }

        @Override
        public String getUrl() {
            return getBase() + url;
        }

        @Override
        public int getMethod() {
            return method;
        }
    }

    /**
     * A full address, used as it is.
     */
    public static class AbsoluteUrl extends Url {
        public AbsoluteUrl(String url) {
            super(url);
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    public static final Url HOME = new Url("home/index");
    public static final Url REGION = new Url("region/lists");
    /**
     * The city list for RegionUtil's own download, fixed when this class loads.
     */
    public static final String REGION_URL = REGION.getUrl();
    public static final Url HOUSE_NEWS = new Url("product/news");
    public static final Url HOUSE_TYPE_DETAIL = new Url("floor/info");
    public static final Url HOUSE_MATCH = new Url("house-match/create").post();
    public static final Url HOUSE_MATCH_OPTION = new Url("house-match/config");
    public static final Url USERVALIDATE = new Url("user/check");
    public static final Url JPUSH_DEVICE = new Url("jpush/device").post();
    public static final Url WEEKACTIVITY_DETAIL = new Url("week-activity/detail");
    public static final Url WEEKACTIVITY_HISTORY = new Url("week-activity/history");
}
