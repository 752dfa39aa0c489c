// Stand-in for the app's HTTP back end: an in-memory store seeded from
// stubs/server/data (or -Ddalvodor.server.data), answering each endpoint of the route table with a generic
// operation of Ops. Run: java server.Main [port], default 8089; tests: Main.start(0).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Main implements HttpHandler {
    /** Old API prefix; its answers use the status envelope. */
    static final String OLD = "api.php/2.1.0/";
    /** Group API prefix (GroupURLConst); its answers carry their fields at the top, with resultcode. */
    static final String GROUP = "newgroup/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Op {
        JsonElement run(Req r) throws Fail;
    }

    /** A logic error: HTTP 200 with a non-zero code. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Part {
        final String name, filename, type;
        final byte[] bytes;

        Part(String name, String filename, String type, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: form, query or JSON parameters, uploaded files, and the message of a success. */
    static class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
        String msg = "成功";

        String get(String k) {
            String v = params.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String k) throws Fail {
            String v = get(k);
            if (v == null) throw new Fail(1000, "缺少参数 " + k);
            return v;
        }
    }

    private static class Route {
        final boolean old;
        final Op op;

        Route(boolean old, Op op) {
            this.old = old;
            this.op = op;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    final Store store;
    private HttpServer http;

    Main(Store store) {
        this.store = store;
        Ops o = new Ops(store);
        // New API, paths relative to the server root.
        route("GET POST", "user/check", o.tokenCheck());
        route("POST", "user/phone/captcha", o.smsCode());
        route("POST", "user/login", o.login(false));
        route("POST", "user/login-by-passwd", o.login(true));
        route("GET POST", "user/info", o.userInfo());
        route("GET POST", "region/lists", o.list("cities", false));
        // routes: start and home
        route("GET POST", "home/index", o.withMine(o.one("home"), "find_house", "subscribes", "online_type", "find_house"));
        route("GET POST", "home/popup", o.one("popups"));
        route("GET POST", "home/coupon", o.userFlag("red_spot", "is_red_spot", "1"));
        route("GET POST", "app-upgrade/get-info", o.one("upgrades"));
        // routes: city, search and lists
        route("GET POST", "product/lists", o.search("products", "title", "default_sort", "city_id", "region:region_id",
                "business:business_id", "price:avg_price", "floor:floor_taglist", "sale_status:sale_status_label"));
        route("GET POST", "product/filters", o.one("filters"));
        route("GET POST", "search/index", o.one("search_index"));
        route("GET POST", "search/info", o.find("products:products:楼盘", "regions:regions:区域", "businesses:businesses:商圈"));
        route("POST", "product/search2-record", o.create("search_records"));
        route("GET POST", "special-suite/lists", o.grouped("special_houses", "show_at"));
        route("GET POST", "product/grab-exclusive", o.tally("grabs", "id"));
        route("GET POST", "suite/lists", o.list("suites", true));
        // routes: details
        route("GET POST", "product/product-info", o.named(o.detail("products", "product_id"), "type:usage", "decorate:decorate_name"));
        route("GET POST", "product/simple-info", o.detail("products", "product_id"));
        route("GET POST", "user/has-followed-product", o.followed("products", "product_id"));
        route("POST", "user/follow-product", o.follow("products", "product_id", true));
        route("GET POST", "product-suite/info", o.detail("suites", "product_suite_id"));
        route("GET POST", "user/has-followed-product-suite", o.followed("suites", "product_suite_id"));
        route("POST", "user/follow-product-suite", o.follow("suites", "product_suite_id", true));
        route("POST", "user/unfollow-product-suite", o.follow("suites", "product_suite_id", false));
        route("GET POST", "product-suite/distribution", o.one("distributions"));
        route("GET POST", "floor/floor-info", o.detail("floors", "floor_id"));
        route("GET POST", "floor/tail-floor-info", o.detail("tail_floors", "tail_floor_id"));
        route("GET POST", "product-suite/floor-lists2", o.buckets("floors", "room", "all", "", "one", "1", "two", "2", "three", "3", "more", "4,5,6,7,8"));
        route("GET POST", "product/news", o.list("product_news", true));
        route("GET POST", "product/product-discount", o.one("coupons"));
        route("GET POST", "product/product-exclusive", o.one("cash_coupons"));
        route("GET POST", "subscribe/description", o.one("subscribe_forms"));
        route("POST", "special-news/subscribe", o.subscribe("special_subscribes", "special_news_texts"));
        route("GET POST", "chat", o.one("chats"));
        route("GET POST", "product/special-sale-detail", o.one("special_sales"));
        // routes: landing pages
        route("GET POST", "special-sell/app-detail", o.detail("turntable_pages", "id"));
        route("GET POST", "turntable/share-add-times", o.create("turntable_shares"));
        route("GET POST", "dealing-story/detail", o.detail("stories", "id"));
        route("GET POST", "product/flash-purchase", o.detail("flash_sales", "id"));
        route("GET POST", "product-operate/info", o.detail("operate_pages", "id"));
        route("GET POST", "product-activity/info", o.detail("recommendations", "id"));
        route("GET POST", "week-activity/share-info", o.one("weekly_sales"));
        route("GET POST", "special/product-cash-back", o.one("cash_back"));
        route("GET POST", "brand/info-v42", o.one("brand"));
        route("GET POST", "promotion-page/info", o.one("promotions"));
        route("GET POST", "activity-topic/detail", o.detail("topics", "id"));
        route("GET POST", "xianshi/collection", o.oneWithList("xianshi_collection", "xianshi"));
        route("GET POST", "xianshi/detail", o.detail("xianshi", "id"));
        route("GET POST", "information/apilists", o.list("news", true));
        route("GET POST", "information/options", o.one("news_options"));
        route("GET POST", "information/detail", o.detail("news", "id"));
        route("POST", "information/collection", o.follow("news", "information_id", true));
        route("POST", "information/cancel_collection", o.follow("news", "information_id", false));
        route("GET POST", "coupon/my-coupon-list", o.groups("cards", "uid", "status", "unused", "1,2,null", "used", "3", "expired", "4"));
        route("GET POST", "coupon/info", o.one("card_activities"));
        route("GET POST", "coupon/current-activity", o.one("card_activities"));
        route("POST", "coupon/draw", o.create("cards"));
        // routes: find-house and notices
        route("GET POST", "house-match/config", o.one("find_configs"));
        route("POST", "subscribe/create", o.subscribe("subscribes", "subscribe_types"));
        route("POST", "product-suite-order/create", o.subscribe("orders", "subscribe_types"));
        route("GET POST", "subscribe/product-lists", o.match("products", "purchasebudget:price_range", "purchaseregion:region", "housetype:usage"));
        route("GET POST", "system-notice/index", o.byLogin(o.summary("notices"), o.summary("guest_notices")));
        route("GET POST", "system-notice/list", o.list("notices", true));
        route("GET POST", "system-notice/not-login-lists", o.list("guest_notices", true));
        // routes: my and account
        route("POST", "user/change-passwd", o.changePasswd());
        route("GET POST", "user/basic-info", o.userInfo());
        route("POST", "user/update-basic-info", o.userUpdate());
        route("POST", "user/photo", o.upload("photo"));
        route("POST", "user/unbind-wechat", o.userSet("openid", "", "has_bound_wechat", "0", "wechat_head_img", ""));
        route("GET POST", "user/remove-red-spot", o.userSet("is_red_spot", "2"));
        route("POST", "user/suggest", o.create("suggestions"));
        route("GET POST", "user/followed-products", o.followedList("products", true));
        route("POST", "user/unfollow-product", o.follow("products", "product_id", false));
        route("POST", "wechat/code2accesstoken", o.wechatLogin(true));
        route("POST", "wechat/access-token-to-our-wechat-token", o.wechatLogin(false));
        route("POST", "wechat/bind-user", o.wechatBind());
        route("GET POST", "turntable/prize-record", o.mine("prizes", "user_id"));
        route("GET POST", "look-record/after-list", o.mine("looks", "uid"));
        route("GET POST", "look-record/after-detail", o.detail("look_details", "id"));
        route("GET POST", "banner/info", o.wrap("banners", o.list("banners", false)));
        // Old API: old("POST", "path", op) serves OLD + path; its routes come with the old screens.
        // routes: old API of the old controllers, common.URLConst
        // houses
        old("GET", "productlist", o.pages("old_houses", "region", "sale_status"));
        old("GET", "guess", o.byParam("type", "1", o.listBy("old_houses"), "2", o.listBy("old_forums")));
        old("GET", "productdetail", o.detail("old_house_evals", "id"));
        old("GET", "album", o.listBy("old_albums", "id:pid"));
        old("GET", "rate", o.listBy("old_rates"));
        old("GET", "productsbykey", o.listBy("old_houses", "keyword~title"));
        old("GET", "productsearchoption", o.oneBy("old_search_options"));
        old("GET", "area", o.listBy("old_areas"));
        old("GET", "specific", o.listBy("old_specifics", "area:pid"));
        old("GET", "anchors", o.listBy("old_map_areas"));
        old("GET", "mapproductlist", o.listBy("old_map_areas", "pid"));
        old("GET", "mapproductdetail", o.oneBy("old_houses", "pid:id"));
        old("GET", "productcomment", o.pages("old_house_comments", "pid"));
        old("POST", "productcomment", o.stamp(o.newPost(o.create("old_house_comments")), "datetime", "now"));
        old("POST", "productcommentpic", o.store(null));
        old("GET", "productspecialpricelist", o.pages("old_sales"));
        old("GET", "productspecialprice", o.oneBy("old_sales", "product_id"));
        old("GET", "productspecialpowerlist", o.pages("old_privileges", "keyword~product_title"));
        old("GET", "productspecialpower", o.oneBy("old_privileges", "product_id"));
        old("POST", "productspecialpower", o.create("old_privilege_applies"));
        old("GET", "assistant", o.oneBy("old_assistants"));
        old("GET", "assistantinfo", o.withRecord(o.wrap("dimension", o.listBy("old_order_dimensions")), "info", "old_assistant_infos", "aid"));
        old("POST", "apply", o.create("old_orders"));
        old("GET", "orderlist", o.plus(o.pages("old_orders", "uid"), o.oneBy("old_award_prices")));
        old("POST", "ordercomment", o.moving(o.create("old_order_comments"), "old_orders", "oid", "8:9", "18:19"));
        old("GET", "ordercommentlist", o.pages("old_order_comments", "aid"));
        old("GET", "loanprotocol", o.value(o.oneBy("old_loan_protocols"), "content"));
        old("POST", "loan", o.create("old_loans"));
        old("GET", "userloanlist", o.pages("old_loans", "uid"));
        old("GET", "articlelist", o.pages("old_articles"));
        // account and person centre
        old("POST", "sender", o.smsCode());
        old("POST", "validator", o.codeOk("code"));
        old("POST", "register", o.registerUser());
        old("POST", "login", o.loginByName());
        old("POST", "logout", o.logout());
        old("PUT", "forgot", o.resetPasswd());
        old("GET", "usercenter", o.asList(o.userInfo()));
        old("PUT", "user", o.userField());
        old("GET", "user", o.profile("uid"));
        old("POST", "face", o.store("photo"));
        old("POST", "signin", o.signin("old_point_rules", "old_point_logs"));
        old("GET", "daytask", o.pointTotal(o.tasksDone(o.oneBy("old_point_tasks"), "old_point_logs"), "old_point_logs"));
        old("GET", "tasklog", o.mine("old_point_logs", "uid"));
        old("GET", "taskrule", o.listBy("old_point_rules"));
        old("GET", "experrule", o.listBy("old_level_rules"));
        old("GET", "ranking", o.ranking("users"));
        old("GET", "callers", o.mine("old_at_me", "to_uid"));
        old("POST", "calldeler", o.remove("old_at_me", "id", "to_uid"));
        old("GET", "commenters", o.mine("old_reply_me", "uid"));
        old("GET", "digers", o.mine("old_great_me", "uid"));
        old("GET", "recorder", o.byParam("type", "P", o.followedList("old_houses", false), "F", o.followedList("old_forums", false),
                "N", o.followedList("old_notebooks", false)));
        old("PUT", "recorder", o.byParam("type", "P", o.follow("old_houses", "id", false), "F", o.follow("old_forums", "id", false),
                "N", o.follow("old_notebooks", "id", false), "F_2", o.follow("old_forums", "id", false),
                "N_2", o.follow("old_notebooks", "id", false)));
        old("GET", "history", o.listBy("old_history", "uid", "type"));
        old("PUT", "history", o.clear("old_history", "type"));
        old("GET", "luckymoneyuser", o.balance(o.pages("old_wallet_logs", "uid"), "old_wallet_logs"));
        old("GET", "powerticketuserlist", o.pages("old_tickets", "uid"));
        old("POST", "smswithdraw", o.smsCode());
        old("POST", "logwithdraw", o.withdraw("old_wallet_logs", "old_tickets", "old_withdrawals"));
        old("POST", "luckmoneysharesuccess", o.create("old_shares"));
        old("POST", "share", o.create("old_shares"));
        old("POST", "device", o.create("old_devices"));
        old("POST", "formdata", o.create("old_feedbacks"));
        old("GET", "useractivitylist", o.joined(o.pages("old_enrolls", "uid"), "aid", "old_activities", "id:id", "title:title",
                "path:cover_pic", "datetime_range:days.datetime"));
        // forum and activities
        old("GET", "forumcategory", o.listBy("old_forum_categories"));
        old("GET", "forumlist", o.withRecord(o.sorted("old_forums", "add_time", "forum_cat_id", "top"), "info", "old_forum_categories", "forum_cat_id"));
        old("GET", "forum", o.detail("old_forums", "id"));
        old("POST", "forum", o.earning(o.topic(o.create("old_forums")), "发帖", "old_point_rules", "old_point_logs"));
        old("POST", "forumpic", o.store(null));
        old("PUT", "forumdelete", o.remove("old_forums", "id"));
        old("GET", "forumcomments", o.withReplies("old_forum_comments", "forum_id:fid"));
        old("POST", "forumcomments", o.comment(o.createWith("old_forum_comments", "forum_id:fid")));
        old("POST", "forumcommentpic", o.store(null));
        old("PUT", "forumcommentdelete", o.remove("old_forum_comments", "id"));
        old("GET", "userforums", o.listBy("old_forums", "uid:user_id"));
        old("GET", "otherforums", o.listBy("old_forums", "user_id"));
        old("GET", "productforum", o.listBy("old_forums", "pid"));
        // a reply to a comment (pid) names the comment's author, a comment the topic's
        old("GET", "myforumcomment", o.joined(o.joined(o.joined(o.pages("old_forum_comments", "uid:user_id"), "user_id", "users",
                "nickname:nickname", "path:photo"), "fid", "old_forums", "content:content", "to_nickname:username"),
                "pid", "old_forum_comments", "to_nickname:username"));
        Op found = o.listBy("old_forums", "keyword~content");
        old("GET", "forumsearch", r -> {
            // the list reads search_result only when forum_count says there are matches
            JsonArray a = found.run(r).getAsJsonArray();
            JsonObject out = new JsonObject();
            out.addProperty("forum_count", a.size());
            out.add("search_result", a);
            return out;
        });
        old("GET", "forumsearchtag", o.listBy("old_hot_tags", "keyword~content"));
        old("GET", "tags", o.listBy("old_hot_tags", "keyword~content"));
        old("GET", "timetags", o.listBy("old_time_tags"));
        old("GET", "hottags", o.listBy("old_hot_tags"));
        old("GET", "vips", o.listBy("old_vips"));
        old("POST", "reporting", o.create("old_reports_filed"));
        old("POST", "diger", o.create("old_digs"));
        old("POST", "award", o.create("old_awards"));
        old("GET", "activitys", o.listBy("old_activities"));
        old("GET", "activity", o.withOwn(o.detail("old_activities", "id"), "is_signup", "old_enrolls", "aid"));
        old("POST", "enroller", o.stamp(o.createWith("old_enrolls", "id:aid"), "datetime", "now", "status", "1", "status_label", "已报名"));
        old("PUT", "enroller", o.clear("old_enrolls", "aid"));
        old("GET", "activitycomments", o.listBy("old_activity_comments", "aid"));
        old("POST", "activitycomment", o.comment(o.create("old_activity_comments")));
        old("POST", "activitycommentpic", o.store(null));
        // notes
        // a TA's notebooks name him by user_id; without it, the logged-in user's own (uid)
        Op taBooks = o.listBy("old_notebooks", "user_id:uid"), ownBooks = o.listBy("old_notebooks", "uid");
        old("GET", "notebook", r -> (r.get("user_id") != null ? taBooks : ownBooks).run(r));
        old("GET", "findnotebook", o.listBy("old_notebooks"));
        old("POST", "notebook", o.create("old_notebooks"));
        old("PUT", "notebook", o.update("old_notebooks", "id"));
        old("PUT", "notebookdel", o.remove("old_notebooks", "id"));
        old("POST", "notebookcover", o.store(null));
        old("GET POST", "notebookimage", o.store(null));
        old("GET", "notedata", o.noteDetail(o.first(o.oneBy("old_note_details", "id:nid"), o.oneBy("old_note_details", "uid"))));
        old("POST", "notedata", o.noteItem(o.create("old_note_items")));
        old("PUT", "notedata", o.noteItem(o.update("old_note_items", "id")));
        old("PUT", "notedatadel", o.remove("old_note_items", "id"));
        old("GET", "quick", o.listBy("old_quick_langs", "stage"));
        old("GET", "strategy", o.listBy("old_guides", "stage"));
        old("POST", "strategy", o.guideItem(o.noteItem(o.create("old_note_items"))));
        // routes: old API, forum, activities and notes
        old("POST", "recorder", o.byParam("type", "F", o.follow("old_forums", "oid", true), "N", o.follow("old_notebooks", "oid", true)));
        // routes: old API, house search and a development's old detail pages
        // smallbay: a section's items when the development (product_id) is sent, else the development's review
        old("GET", "smallbay", o.when("product_id", o.listBy("old_house_review_items", "pid:group_id", "product_id:pid"),
                o.oneBy("old_house_reviews", "pid")));
        old("GET", "recommend", o.listBy("old_house_recommends", "pid"));
        old("GET", "report", o.among("old_house_reports", "pids", "pid"));
        // routes: old API, house privileges, sales, order and its evaluations, loan
        old("POST", "apply", o.withText(o.create("old_orders"), "info", "已为%s预约%s看房，置业顾问将致电%s确认。",
                "username", "datetime", "telphone"));
        old("GET", "ordercommentlist", o.withRecord(o.pages("old_order_comments", "aid"), "info", "old_assistant_infos", "aid"));
        // routes: old API, account and messages to me: an @ names its author in uid, so whom it is for
        // is to_uid (above); the IM module's user sync (UrlConstant.ASYNC_USER_INFO), relative to the server root
        route("POST", "newuser/add", o.create("im_users"));
        // group API (GroupURLConst), paths relative to the server root
        route("POST", "newgroup/is_group_name", o.nameTaken("old_groups", "groupName", "groupname"));
        // routes: group API, group chat
        route("POST", "newgroup/register", o.create("old_group_users"));
        route("POST", "newgroup/create", o.groupCreate());
        route("GET", "newgroup/detail", o.groupDetail());
        route("GET", "newgroup/members", o.groupMembers());
        route("GET", "newgroup/hot", o.groupList("none"));
        route("GET", "newgroup/groups", o.groupList("groupcodes"));
        route("GET", "newgroup/search", o.groupSearch());
        route("POST", "newgroup/modify", o.groupModify());
        route("POST", "newgroup/card", o.groupCard());
        route("POST", "newgroup/quit", o.groupQuit());
        route("POST", "newgroup/dissolve", o.groupDissolve());
        route("POST", "newgroup/delmembers", o.groupRemove());
        // IM module (com.brivazo.tt.config.UrlConstant): the user copied to the IM server
        route("POST", "newuser/add", o.create("im_users"));
    }

    private void route(String methods, String path, Op op) {
        for (String m : methods.split(" ")) routes.put(m + " " + path, new Route(path.startsWith(OLD), op));
    }

    void old(String methods, String path, Op op) {
        route(methods, OLD + path, op);
    }

    public static Main start(int port) throws IOException {
        String dir = System.getProperty("dalvodor.server.data", "stubs/server/data");
        Main m = new Main(new Store(Paths.get(dir)));
        m.http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        m.http.createContext("/", m);
        m.http.start();
        System.out.println("server: port " + m.port() + ", data " + dir);
        return m;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Thread.currentThread().join();
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = ex.getRequestMethod();
        try {
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", Store.png(path));
                return;
            }
            if (path.startsWith("files/") && store.files.containsKey(path)) {
                Part f = store.files.get(path);
                send(ex, 200, f.type, f.bytes);
                return;
            }
            Req r = parse(ex);
            Route route = routes.get(method + " " + path);
            int code = 0;
            JsonElement data = null;
            if (route == null) {
                code = 404;
                r.msg = "no route " + method + " /" + path;
            } else {
                try {
                    data = route.op.run(r);
                } catch (Fail f) {
                    code = f.code;
                    r.msg = f.getMessage();
                }
            }
            JsonObject out = new JsonObject();
            if (route != null && path.startsWith(GROUP)) {
                String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
                out = data != null && data.isJsonObject() ? abs(data, base).getAsJsonObject() : new JsonObject();
                if (code != 0) out.addProperty("resultcode", code);
            } else if (route != null && route.old) {
                out.addProperty("status", code == 0 ? "10000001" : String.valueOf(code));
            } else {
                out.addProperty("code", code);
            }
            if (!out.has("message")) out.addProperty("message", r.msg);
            String host = ex.getRequestHeaders().getFirst("Host");
            if (route == null || !path.startsWith(GROUP)) {
                out.add("data", data == null ? JsonNull.INSTANCE : abs(data, "http://" + (host != null ? host : "127.0.0.1:" + port())));
            }
            System.out.println("server: " + method + " /" + path + " " + r.params + " -> " + code + " " + r.msg);
            send(ex, route == null ? 404 : 200, "application/json; charset=utf-8",
                    GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Store paths ("/img/...", "/files/...") become absolute URLs on the host the client used. */
    private static JsonElement abs(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), abs(en.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(abs(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/files/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1), r);
        } else if (type.contains("json") || text.startsWith("{")) {
            if (!text.isEmpty()) {
                for (Map.Entry<String, JsonElement> en : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    if (!v.isJsonNull()) r.params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            form(text, r);
        }
        return r;
    }

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            r.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        // ISO-8859-1 maps bytes to chars one to one, so file bytes survive the split.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = new String(part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file == null) {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                String type = URLConnection.guessContentTypeFromName(file);
                r.parts.add(new Part(name, file, type != null ? type : "application/octet-stream", bytes));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
