/*
 * Defines the HTTP endpoints as shared GroupUrl constants, each pairing a relative path with a
 * request method. Whenever its full address is read, GroupUrl prefixes the path with
 * ApiHost.apply(BASE), and it appends a stored query string when one is set.
 */
package com.soldatra.dalvodor.common;

import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.ApiHost;

import com.ab.network.toolbox.Request;

public class GroupURLConst {

    public static final String BASE = "http://203.0.113.19/";
    public static final String GROUP_NEW_ICON = "http://203.0.113.19 :8700";

    //群安全域名及密码
    public static String GROUP_SAFE_CHECK_URL = ApiHost.apply(BASE) + "auth/oauth?secret=YOUR_SECRET";

    // 新群名称
    public static final GroupUrl GROUP_NEW_NAME = new GroupUrl("newgroup/is_group_name").post();
    // 群聊 (GroupReq)
    public static final GroupUrl GROUP_REGISTER = new GroupUrl("newgroup/register").post();
    public static final GroupUrl GROUP_CREATE = new GroupUrl("newgroup/create").post();
    public static final GroupUrl GROUP_DETAIL = new GroupUrl("newgroup/detail").get();
    public static final GroupUrl GROUP_MEMBERS = new GroupUrl("newgroup/members").get();
    public static final GroupUrl GROUP_HOT = new GroupUrl("newgroup/hot").get();
    public static final GroupUrl GROUP_INFOS = new GroupUrl("newgroup/groups").get();
    public static final GroupUrl GROUP_SEARCH = new GroupUrl("newgroup/search").get();
    public static final GroupUrl GROUP_MODIFY = new GroupUrl("newgroup/modify").post();
    public static final GroupUrl GROUP_CARD = new GroupUrl("newgroup/card").post();
    public static final GroupUrl GROUP_QUIT = new GroupUrl("newgroup/quit").post();
    public static final GroupUrl GROUP_DISSOLVE = new GroupUrl("newgroup/dissolve").post();
    public static final GroupUrl GROUP_DELETE_MEMBERS = new GroupUrl("newgroup/delmembers").post();

    /**
     * The chained get, post and put calls return the same instance, so each constant is built and
     * given its method in one expression.
     */
    public static class GroupUrl {
        private String url;
        private int method;
        private String query;

        /**
         * The method stays at the int default of 0 until get, post or put is called.
         */
        public GroupUrl(String url) {
            this.url = url;
        }

        // 0 = GET, 1 = POST, 2 = PUT
        public GroupUrl get() {
            this.method = Request.Method.GET;
            return this;
        }

        public GroupUrl post() {
            this.method = Request.Method.POST;
            return this;
        }

        public GroupUrl put() {
            this.method = Request.Method.PUT;
            return this;
        }

        public String getUrl() {
            // An empty or null query adds nothing; with the query "id=5", GROUP_DETAIL yields
            // ApiHost.apply(BASE) + "newgroup/detail?id=5".
            String q = this.query;
            if (!TextUtils.isEmpty(q))
                return ApiHost.apply(BASE) + this.url + "?" + q;
            return ApiHost.apply(BASE) + this.url;
        }

        public int getMethod() {
            return this.method;
        }

        public void setQuery(String query) {
            // The query stays on this object and appears in every later getUrl call until it is
            // replaced, and the constants above are single instances shared by all callers.
            this.query = query;
        }
    }


}
