/*
 * Static client for the group API. Each public call builds a parameter map with params. send turns
 * the map into a query string, which is appended to the URL for GET and sent as a UTF-8 body
 * otherwise, then adds the request to a shared queue. On the network thread the answer is parsed
 * as a JSON object. A non-zero resultcode or any parse failure calls error. Otherwise success
 * receives the raw JsonObject when no type is given, or the converted "list" member or whole
 * object. The queue is rebuilt when the application instance changes.
 */
package com.soldatra.dalvodor.group;

import android.text.TextUtils;

import com.ab.network.toolbox.NetworkResponse;
import com.ab.network.toolbox.Request;
import com.ab.network.toolbox.RequestQueue;
import com.ab.network.toolbox.Response;
import com.ab.network.toolbox.Volley;
import com.ab.network.toolbox.VolleyError;
import com.ab.util.AbLogUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.soldatra.dalvodor.MNEApplication;
import com.soldatra.dalvodor.common.GroupURLConst;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.group.model.GroupInfoModel;
import com.soldatra.dalvodor.group.model.GroupMemInfoModel;
import com.soldatra.dalvodor.util.StringUtil;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The group API (GroupURLConst): each call sends its parameters and hands the answer to the callback on the
 * main thread, success with the answer's model (or list) when resultcode is 0, else error.
 */
public class GroupReq {

    private static final Gson GSON = new Gson();
    /**
     * These Types are used for list answers; single-object calls pass a model class, which is also
     * a Type.
     */
    private static final Type GROUPS = new TypeToken<ArrayList<GroupInfoModel>>() {}.getType();
    private static final Type MEMBERS = new TypeToken<ArrayList<GroupMemInfoModel>>() {}.getType();
    /**
     * The shared queue and the application it was built from are read and replaced only inside the
     * synchronized queue().
     */
    private static RequestQueue sQueue;
    private static MNEApplication sApp;

    public static void register(String username, GroupCallback callback) {
        send(GroupURLConst.GROUP_REGISTER, params("username", username), null, callback);
    }

    public static void createGroup(String groupname, String description, String userid, String nickname,
            String groupcode, String headpic, String location, GroupCallback callback) {
        send(GroupURLConst.GROUP_CREATE, params("groupname", groupname, "description", description, "userid", userid,
                "nickname", nickname, "groupcode", groupcode, "headpic", headpic, "location", location), GroupInfoModel.class, callback);
    }

    public static void getGroupDetail(String uid, String groupcode, GroupCallback callback) {
        send(GroupURLConst.GROUP_DETAIL, params("uid", uid, "groupcode", groupcode), GroupInfoModel.class, callback);
    }

    public static void getMemberInfo(String groupcode, String[] userids, GroupCallback callback) {
        // The ids go comma-joined in a single parameter, so {"a","b"} becomes userids=a,b before
        // encoding.
        send(GroupURLConst.GROUP_MEMBERS, params("groupcode", groupcode, "userids", TextUtils.join(",", userids)), MEMBERS, callback);
    }

    public static void getHotGroups(String uid, GroupCallback callback) {
        send(GroupURLConst.GROUP_HOT, params("uid", uid), GROUPS, callback);
    }

    public static void getGroupsInfo(String[] groupcodes, GroupCallback callback) {
        send(GroupURLConst.GROUP_INFOS, params("groupcodes", TextUtils.join(",", groupcodes)), GROUPS, callback);
    }

    /** type 0 searches by name, 1 by group code. */
    public static void searchGroups(String uid, String keyword, String type, GroupCallback callback) {
        send(GroupURLConst.GROUP_SEARCH, params("uid", uid, "keyword", keyword, "type", type), GROUPS, callback);
    }

    public static void modifyGroupInfo(String uid, String groupcode, HashMap<String, String> fields, GroupCallback callback) {
        Map<String, String> p = params("uid", uid, "groupcode", groupcode);
        // The extra fields are added after uid and groupcode, so a field with either key overrides
        // them. Null values in fields are not dropped, unlike in params.
        p.putAll(fields);
        send(GroupURLConst.GROUP_MODIFY, p, GroupInfoModel.class, callback);
    }

    public static void changeGroupCard(String uid, String groupcode, String card, GroupCallback callback) {
        send(GroupURLConst.GROUP_CARD, params("uid", uid, "groupcode", groupcode, "card", card), null, callback);
    }

    public static void quitGroup(String uid, String groupcode, GroupCallback callback) {
        send(GroupURLConst.GROUP_QUIT, params("uid", uid, "groupcode", groupcode), null, callback);
    }

    public static void dissolveGroup(String uid, String groupcode, GroupCallback callback) {
        send(GroupURLConst.GROUP_DISSOLVE, params("uid", uid, "groupcode", groupcode), null, callback);
    }

    public static void deleteMembers(String uid, String groupcode, String[] members, GroupCallback callback) {
        send(GroupURLConst.GROUP_DELETE_MEMBERS, params("uid", uid, "groupcode", groupcode, "members", TextUtils.join(",", members)), null, callback);
    }

    /** The conversations that hold messages, the latest first. */
    public static List<EMConversation> loadConversationsWithRecentChat() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Only conversations that hold messages are kept, because the comparator reads each
            // one's last message.
            if (conversation.getMsgCount() != 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime(), tb = b.getLastMessage().getMsgTime();
                // Sorts by last message time, newest first: a conversation last active at 2000 ms
                // comes before one at 1000 ms.
                return ta == tb ? 0 : ta > tb ? -1 : 1;
            }
        });
        return list;
    }

    /**
     * A join request's text as NewFriendsMsgAdapter reads it: the verification text, the applicant's name, the
     * picture and the time, joined by U+052F.
     */
    public static String sendInfoMation(String desc, String headpic) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // A null desc or headpic becomes an empty field, so the text always has four fields and
        // three separators.
        return (desc == null ? "" : desc) + "\u052f" + DalvodorConfig.getNickName() + "\u052f"
                + (headpic == null ? "" : headpic) + "\u052f" + time;
    }

    /**
     * Takes alternating key and value arguments. Pairs with a null value are left out, so optional
     * parameters are not sent. An odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> p = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                p.put(kv[i], kv[i + 1]);
            }
        }
        return p;
    }

    private static void send(GroupURLConst.GroupUrl url, Map<String, String> params, final Type type,
            final GroupCallback callback) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Only values are URL-encoded; keys go in as written. Parameter order follows HashMap
            // iteration.
            query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(StringUtil.encodeUrl(e.getValue()));
        }
        // Method code 0 means GET; every other code is sent as POST.
        final boolean get = url.getMethod() == 0;
        // The query is appended only for GET with parameters, giving for example
        // base?uid=7&groupcode=9.
        String address = url.getUrl() + (get && query.length() > 0 ? "?" + query : "");
        // POST sends the same query text as its body. With no parameters that is an empty array,
        // not null.
        final byte[] body = get ? null : query.toString().getBytes(Charset.forName("UTF-8"));
        AbLogUtil.i(GroupReq.class, "request GroupUrl: " + address);
        queue().add(new Request<Object>(get ? Request.Method.GET : Request.Method.POST, address, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.error();
            }
        }) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                try {
                    JsonObject json = JsonParser.parseString(new String(response.data, "UTF-8")).getAsJsonObject();
                    // A missing resultcode counts as success. For example,
                    // {"resultcode":3,"message":"full"} fails with "full" as the exception
                    // message, which the callback never sees.
                    if (json.has("resultcode") && json.get("resultcode").getAsInt() != 0) {
                        return Response.error(new VolleyError(new IllegalStateException(json.has("message") ? json.get("message").getAsString() : "resultcode")));
                    }
                    // If the answer has a "list" member, only that member is converted, so list
                    // calls expect {"list":[...]}. Otherwise the whole object is mapped, for
                    // example onto GroupInfoModel.
                    return Response.success(type == null ? (Object) json : GSON.fromJson(json.has("list") ? json.get("list") : json, type));
                } catch (Exception e) {
                    AbLogUtil.e(GroupReq.class, "group answer: " + e);
                    return Response.error(new VolleyError(e));
                }
            }

            @Override
            protected void deliverResponse(Object result, boolean fromCache) {
                callback.success(result);
            }
        });
    }

    private static synchronized RequestQueue queue() {
        // The application is compared by identity, so a different MNEApplication instance gets a
        // fresh queue.
        if (sQueue == null || sApp != MNEApplication.getInstance()) {
            sApp = MNEApplication.getInstance();
            sQueue = Volley.newRequestQueue(sApp);
        }
        return sQueue;
    }
}
