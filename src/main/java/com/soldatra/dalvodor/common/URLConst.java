/*
 * Builds request addresses for the app's backend API: each Url holds a relative path, an optional
 * query and an HTTP method code, and getUrl joins the base address (passed through ApiHost.apply)
 * with the path and query each time it is called. Endpoints are declared as shared static
 * constants created with a chained verb call such as new Url(path).get(), and callers read getUrl
 * and getMethod off the constant when sending a request. AbsoluteUrl skips the base for addresses
 * that are already complete. Several constants share a path and differ only by method, so the
 * method, not the path, tells them apart.
 */
package com.soldatra.dalvodor.common;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.ApiHost;

import com.ab.network.toolbox.Request;
import com.soldatra.dalvodor.config.DalvodorConfig;

/**
 * API URLs
 */
public final class URLConst {

    /**
     * Both bases end with a slash, so relative paths such as productlist are appended with no
     * separator; the release and debug hosts share the same versioned path.
     */
    private final static String BASE_REQUEST_URL_RELEASE = "https://app.backend.example/api.php/2.1.0/";
    private final static String BASE_REQUEST_URL_DEBUG = "https://test.backend.example/api.php/2.1.0/";
    /**
     * Chosen once when the class initialises, so a later change to DalvodorConfig.DEBUG does not
     * switch the base used by any URL.
     */
    private static String BASE = DalvodorConfig.DEBUG ? BASE_REQUEST_URL_DEBUG : BASE_REQUEST_URL_RELEASE;

    private URLConst() {
    }

    /**
     * Describes one endpoint. Fields are protected so AbsoluteUrl can build its address from the
     * raw url and query without the base.
     */
    public static class Url {
        protected String url;
        protected String query;
        /**
         * Holds a Request.Method code; it stays at the int default of zero until get, post, put or
         * delete is called.
         */
        protected int method;

        public Url(String url) {
            this.url = url;
        }

        /**
         * Each verb setter returns this, so a constant can be declared and given its method in one
         * expression; calling another setter later replaces the method on the same shared object.
         */
        public Url get() {
            method = Request.Method.GET;
            return this;
        }

        public Url post() {
            method = Request.Method.POST;
            return this;
        }

        public Url put() {
            method = Request.Method.PUT;
            return this;
        }

        public Url delete() {
            method = Request.Method.DELETE;
            return this;
        }

        /**
         * Read at each call, so whatever query is stored on this instance at that moment is
         * included. Example: HOUSE_LIST with query page=2 gives the ApiHost result for the base
         * followed by productlist?page=2.
         */
        public String getUrl() {
            return ApiHost.apply(BASE) + url + getQuery();
        }

        public int getMethod() {
            return method;
        }

        protected String getQuery() {
            // A null or empty query adds nothing. Otherwise the separator depends on whether the
            // path already has a question mark: path notebook with query id=5 becomes
            // notebook?id=5, while a path like list?a=1 becomes list?a=1&id=5, extending the
            // existing query string instead of adding a second question mark.
            return TextUtils.isEmpty(query) ? "" : url.indexOf("?") >= 0 ? '&' + query : '?' + query;
        }

        /**
         * The constants are static and shared across the app, so a query set here stays on that
         * constant for every later getUrl caller until it is replaced, for example with null or an
         * empty string to clear it.
         */
        public void setQuery(String query) {
            this.query = query;
        }
    }

    /**
     * For a complete address given by the caller: getUrl returns url plus query and never adds the
     * base or calls ApiHost.apply, while query joining still follows the Url rules.
     */
    public static class AbsoluteUrl extends Url {
        public AbsoluteUrl(String url) {
            super(url);
        }

        @Override
        public String getUrl() {
            return url + getQuery();
        }
    }

    /**
     * Each constant is built once during class initialisation; BASE is assigned above them, and
     * getUrl reads BASE at call time anyway, so the order of these declarations does not change
     * any address.
     */
    public static final Url HOUSE_LIST = new Url("productlist").get();
    public static final Url HOUSE_DETAIL = new Url("product").get();
    public static final Url HOUSE_DETAIL_EVAL = new Url("productdetail").get();
    public static final Url HOUSE_FIT_YOU = new Url("fit").get();
    public static final Url HOUSE_ALBUM = new Url("album").get();

    public static final Url HOUSE_REVIEW_LIST = new Url("smallbays").get();
    public static final Url HOUSE_REVIEW_DETAIL = new Url("smallbay").get();
    public static final Url HOUSE_REVIEW_DESC = new Url("productdescription").get();

    public static final Url HOUSE_DISCUSS_LIST = new Url("productcomment").get();
    /**
     * Same path as HOUSE_DISCUSS_LIST; only the method differs, with the list fetched by GET and a
     * new comment sent by POST.
     */
    public static final Url HOUSE_DISCUSS_POST = new Url("productcomment").post();
    public static final Url HOUSE_DISCUSS_UPLOAD = new Url("productcommentpic").post();

    public static final Url HOUSE_ANALYSIS_RECOMMEND = new Url("recommend").get();
    public static final Url HOUSE_ANALYSIS_REPORT = new Url("report").get();

    /**
     * The notebook path serves several constants: list by GET here, add by POST, edit by PUT, and
     * TA_NOTEBOOK below is another GET on it; deletion uses the separate notebookdel path with
     * PUT.
     */
    public static final Url NOTE_LIST = new Url("notebook").get();
    public static final Url NOTE_OTHER_LIST = new Url("findnotebook").get();
    public static final Url NOTE_ADD = new Url("notebook").post();
    public static final Url NOTE_EDIT = new Url("notebook").put();
    public static final Url NOTE_DELETE = new Url("notebookdel").put();
    public static final Url NOTE_UPLOAD = new Url("notebookcover").post();
    public static final Url NOTE_DETAIL = new Url("notedata").get();
    public static final Url NOTE_DETAIL_ADD = new Url("notedata").post();
    public static final Url NOTE_DETAIL_EDIT = new Url("notedata").put();
    public static final Url NOTE_DETAIL_QUICK_LANG = new Url("quick").get();
    public static final Url NOTE_DETAIL_GUIDE = new Url("strategy").get();
    public static final Url NOTE_DETAIL_GUIDE_ADD = new Url("strategy").post();
    public static final Url NOTE_DETAIL_UPLOAD = new Url("notebookimage").get();
    public static final Url NOTE_DETAIL_DELETE = new Url("notedatadel").put();


    public static final Url GUESS = new Url("guess").get();

    public static final Url USER_REG = new Url("register").post();
    /**
     * Its path contains a slash, which is appended after the base like any other segment.
     */
    public static final Url HOTGROUP_LIST = new Url("newgroup/hotgroup").post();
    public static final Url USER_LOGIN = new Url("login").post();
    public static final Url USER_LOGOUT = new Url("logout").post();
    public static final Url USER_SENDER = new Url("sender").post();
    public static final Url USER_VALIDATION = new Url("validator").post();
    public static final Url USER_FORGET = new Url("forgot").put();

    public static final Url PERSON_USERINFO = new Url("usercenter").get();
    public static final Url JPUSH_DEVICE = new Url("device").post();
    public static final Url PERSON_SIGNIN = new Url("signin").post();
    public static final Url PERSON_MYREMIND_AITEWO = new Url("callers").get();
    public static final Url PERSON_MYREMIND_DELAITEWO = new Url("calldeler").post();
    public static final Url PERSON_MYREMIND_REPLYME = new Url("commenters").get();
    public static final Url PERSON_MYREMIND_GREATME = new Url("digers").get();
    /**
     * The recorder path is shared with GLOBAL_COLLECTIONT (POST) and GLOBAL_CANCEL_COLLECTIONT,
     * which uses PUT like PERSON_MYCOLLECT_DELETE.
     */
    public static final Url PERSON_MYCOLLECT = new Url("recorder").get();
    public static final Url PERSON_MYCOLLECT_DELETE = new Url("recorder").put();
    public static final Url PERSON_MYPOINT = new Url("daytask").get();
    public static final Url PERSON_POINT_RECORD = new Url("tasklog").get();
    public static final Url PERSON_MYLEVEL = new Url("experrule").get();
    public static final Url PERSON_MYRANK = new Url("ranking").get();
    public static final Url PERSON_POINTEXPLAIN = new Url("taskrule").get();
    public static final Url PERSON_HISTORY = new Url("history").get();
    public static final Url PERSON_HISTORY_CLEAR = new Url("history").put();
    public static final Url PERSON_MY_WALLET_CASH = new Url("luckymoneyuser").get();
    public static final Url PERSON_SHARE_SUCCESS = new Url("luckmoneysharesuccess").post();
    public static final Url PERSON_TIXIAN = new Url("logwithdraw").post();
    public static final Url PERSON_MSG_CODE = new Url("smswithdraw").post();
    public static final Url PERSON_TEQUAN_LIST = new Url("powerticketuserlist").get();

    public static final Url TA_TOPIC = new Url("otherforums").get();
    public static final Url TA_NOTEBOOK = new Url("notebook").get();
    public static final Url PERSON_USERCARD = new Url("user").get();

    public static final Url FORUM_LIST = new Url("forums").get();
    public static final Url FORUM_DETAIL = new Url("forum").get();
    public static final Url FORUM_POST = new Url("forum").post();
    public static final Url FORUM_COMMENT = new Url("forumcomments").post();
    public static final Url FORUM_COMMENT_POST_PIC = new Url("forumcommentpic").post();
    public static final Url FORUM_POST_PIC = new Url("forumpic").post();
    public static final Url FORUM_TIME_TAG = new Url("timetags").get();
    public static final Url FORUM_HOT_TAG = new Url("hottags").get();
    public static final Url FORUM_SEARCH_TAG = new Url("tags").get();
    public static final Url FORUM_VIP_LIST = new Url("vips").get();
    public static final Url FORUM_COMMENTS_LIST = new Url("forumcomments").get();
    public static final Url MY_FORUM_LIST = new Url("userforums").get();
    public static final Url MY_COMMENT_LIST = new Url("myforumcomment").get();

    public static final Url ACTIVITY_LIST = new Url("activitys").get();
    public static final Url ACTIVITY_DETAIL = new Url("activity").get();
    public static final Url ACTIVITY_APPLY = new Url("enroller").post();
    public static final Url ACTIVITY_APPLY_CANCEL = new Url("enroller").put();
    public static final Url ACTIVITY_COMMENTS_LIST = new Url("activitycomments").get();
    public static final Url ACTIVITY_COMMENT = new Url("activitycomment").post();
    public static final Url ACTIVITY_COMMENT_UPLOAD_PIC = new Url("activitycommentpic").post();

    public static final Url GLOBAL_ZAN_CAI = new Url("diger").post();
    public static final Url GLOBAL_SHANG = new Url("award").post();
    public static final Url GLOBAL_COLLECTIONT = new Url("recorder").post();
    public static final Url GLOBAL_CANCEL_COLLECTIONT = new Url("recorder").put();

    public static final Url SETTINGS_FEEDBACK = new Url("formdata").post();
    public static final Url HOUSE_MAP_LIST = new Url("anchors").get();
    public static final Url PERSON_USERFACE = new Url("face").post();
    public static final Url FORUMSEARCHTAG = new Url("forumsearchtag").get();
    public static final Url FORUMSEARCH = new Url("forumsearch").get();
    public static final Url USERMODIFY = new Url("user").put();
    public static final Url MAPPRODUCT = new Url("mapproduct").get();
    public static final Url PRODUCTSBYKEY = new Url("productsbykey").get();
    /**
     * Same path and method as HOUSE_ANALYSIS_REPORT, so both produce the same address, though a
     * query set on one does not appear on the other because they are separate objects.
     */
    public static final Url HOUSE_REPORT = new Url("report").get();
    public static final Url SEARCHAREA = new Url("area").get();
    public static final Url SEARCHSPECIFIC = new Url("specific").get();
    public static final Url PRODUCTFORUM = new Url("productforum").get();
    public static final Url HOUSERATE = new Url("rate").get();
    public static final Url MYACTIVITY = new Url("useractivitylist").get();
    public static final Url SHARE = new Url("share").post();
    public static final Url HOME = new Url("home").get();
    public static final Url ARTICLE = new Url("articlelist").get();
    public static final Url HOUSE_SEARCH_OPTION = new Url("productsearchoption").get();
    public static final Url ASSISTANT = new Url("assistant").get();
    public static final Url ORDER = new Url("apply").post();
    public static final Url ORDERLIST = new Url("orderlist").get();
    public static final Url ASSISTANTINFO = new Url("assistantinfo").get();
    public static final Url ORDERCOMMENT = new Url("ordercomment").post();
    public static final Url MAPPRODUCTLIST = new Url("mapproductlist").get();
    public static final Url MAPPRODUCTDETAIL = new Url("mapproductdetail").get();
    public static final Url ORDERCOMMENTLIST = new Url("ordercommentlist").get();
    public static final Url FORUM_CATEGORY = new Url("forumcategory").get();
    public static final Url FORUM_NEWEST = new Url("forumlist").get();
    public static final Url FORUM_DELETE = new Url("forumdelete").put();
    public static final Url FORUM_COMMENT_DELETE = new Url("forumcommentdelete").put();
    public static final Url FORUM_REPORTING = new Url("reporting").post();
    public static final Url LOAN = new Url("loan").post();
    public static final Url LOANPROTOCOL = new Url("loanprotocol").get();
    public static final Url LOANLIST = new Url("userloanlist").get();

    /**
     * Interface fields are implicitly public static final, so these are reached as
     * URLConst.House.SALE_LIST and are created when House is first initialised rather than with
     * the outer class.
     */
    public interface House {
        public static final Url SALE_LIST = new Url("productspecialpricelist").get();
        public static final Url SALE_DETAIL = new Url("productspecialprice").get();
        public static final Url PRIVILEGE_LIST = new Url("productspecialpowerlist").get();
        public static final Url PRIVILEGE_DETAIL = new Url("productspecialpower").get();
        public static final Url PRIVILEGE_APPLY = new Url("productspecialpower").post();
    }

    public interface User {

    }

    public interface Note {

    }

    public interface Forum {

    }
}
