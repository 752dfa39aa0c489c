package com.soldatra.dalvodor.group;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
    private static final Type GROUPS = new TypeToken<ArrayList<GroupInfoModel>>() {}.getType();
    private static final Type MEMBERS = new TypeToken<ArrayList<GroupMemInfoModel>>() {}.getType();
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
        send(GroupURLConst.GROUP_MEMBERS, params("groupcode", groupcode, "userids", android.text.TextUtils.join(",", userids)), MEMBERS, callback);
    }

    public static void getHotGroups(String uid, GroupCallback callback) {
        send(GroupURLConst.GROUP_HOT, params("uid", uid), GROUPS, callback);
    }

    public static void getGroupsInfo(String[] groupcodes, GroupCallback callback) {
        send(GroupURLConst.GROUP_INFOS, params("groupcodes", android.text.TextUtils.join(",", groupcodes)), GROUPS, callback);
    }

    /** type 0 searches by name, 1 by group code. */
    public static void searchGroups(String uid, String keyword, String type, GroupCallback callback) {
        send(GroupURLConst.GROUP_SEARCH, params("uid", uid, "keyword", keyword, "type", type), GROUPS, callback);
    }

    public static void modifyGroupInfo(String uid, String groupcode, HashMap<String, String> fields, GroupCallback callback) {
        Map<String, String> p = params("uid", uid, "groupcode", groupcode);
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
        send(GroupURLConst.GROUP_DELETE_MEMBERS, params("uid", uid, "groupcode", groupcode, "members", android.text.TextUtils.join(",", members)), null, callback);
    }

    /** The conversations that hold messages, the latest first. */
    public static List<EMConversation> loadConversationsWithRecentChat() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.getMsgCount() != 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime(), tb = b.getLastMessage().getMsgTime();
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
        return (desc == null ? "" : desc) + "\u052f" + DalvodorConfig.getNickName() + "\u052f"
                + (headpic == null ? "" : headpic) + "\u052f" + time;
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> p = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                p.put(kv[i], kv[i + 1]);
            }
        }
        return p;
    }

    private static void send(GroupURLConst.GroupUrl url, final Map<String, String> params, final Type type,
            final GroupCallback callback) {
        String address = url.getUrl();
        int method = url.getMethod() == 0 ? Request.Method.GET : Request.Method.POST;
        if (method == Request.Method.GET) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.append(query.length() == 0 ? '?' : '&').append(e.getKey()).append('=').append(StringUtil.encodeUrl(e.getValue()));
            }
            address += query;
        }
        AbLogUtil.i(GroupReq.class, "request GroupUrl: " + address);
        StringRequest request = new StringRequest(method, address, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                Object result;
                try {
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    if (json.has("resultcode") && json.get("resultcode").getAsInt() != 0) {
                        callback.error();
                        return;
                    }
                    result = type == null ? json : GSON.fromJson(json.has("list") ? json.get("list") : json, type);
                } catch (RuntimeException e) {
                    AbLogUtil.e(GroupReq.class, "group answer: " + e);
                    callback.error();
                    return;
                }
                callback.success(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.error();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        queue().add(request);
    }

    private static synchronized RequestQueue queue() {
        if (sQueue == null || sApp != MNEApplication.getInstance()) {
            sApp = MNEApplication.getInstance();
            sQueue = Volley.newRequestQueue(sApp);
        }
        return sQueue;
    }
}
