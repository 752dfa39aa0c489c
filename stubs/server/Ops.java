// Part of the server stand-in: the generic operations the route table maps endpoints to. Each computes its
// answer from the store and the request; the logged-in user is named by the uid and token parameters.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import server.Main.Fail;
import server.Main.Op;
import server.Main.Part;
import server.Main.Req;

final class Ops {
    /** Parameters that are never record fields. */
    private static final Set<String> CONTROL = new HashSet<>(Arrays.asList("uid", "token", "client", "uuid", "pid", "page", "page_size"));
    private final Random rnd = new Random();
    private final Store s;

    Ops(Store s) {
        this.s = s;
    }

    /** The records of kind whose fields equal the request's parameters of the same names; paged answers are {list, count}. */
    Op list(String kind, boolean paged) {
        return r -> page(r, matching(kind, r), paged);
    }

    Op detail(String kind, String idParam) {
        return r -> record(kind, r.need(idParam));
    }

    /** A new record from the parameters, owned by the logged-in user if there is one. */
    Op create(String kind) {
        return r -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", s.nextId(kind));
            String uid = loggedIn(r);
            if (uid != null) o.addProperty("uid", uid);
            put(r, o, "id");
            s.all(kind).add(o);
            return o;
        };
    }

    Op update(String kind, String idParam) {
        return r -> {
            JsonObject o = record(kind, r.need(idParam));
            put(r, o, "id", idParam);
            return o;
        };
    }

    /** Deletes the records of the comma-separated ids. */
    Op delete(String kind, String idParam) {
        return r -> {
            for (String id : r.need(idParam).split(",")) s.all(kind).remove(record(kind, id));
            return null;
        };
    }

    /** Follows (on) or unfollows the records of the comma-separated ids for the logged-in user. */
    Op follow(String kind, String idParam, boolean on) {
        return r -> {
            Set<String> f = s.follows(str(user(r), "id"));
            for (String id : r.need(idParam).split(",")) {
                if (on) {
                    record(kind, id);
                    f.add(kind + "/" + id);
                } else {
                    f.remove(kind + "/" + id);
                }
            }
            return null;
        };
    }

    /** {"has_followed": 1|0} */
    Op followed(String kind, String idParam) {
        return r -> {
            JsonObject o = new JsonObject();
            o.addProperty("has_followed", s.follows(str(user(r), "id")).contains(kind + "/" + r.need(idParam)) ? 1 : 0);
            return o;
        };
    }

    /** The logged-in user's followed records of kind. */
    Op followedList(String kind, boolean paged) {
        return r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String k : s.follows(str(user(r), "id"))) {
                JsonObject o = k.startsWith(kind + "/") ? s.find(kind, "id", k.substring(kind.length() + 1)) : null;
                if (o != null) out.add(o);
            }
            return page(r, out, paged);
        };
    }

    /** Makes up a code for phone, logs it, and answers hash/salt (md5 of code + salt). */
    Op smsCode() {
        return r -> {
            String phone = r.need("phone");
            String code = String.format("%06d", rnd.nextInt(1000000));
            s.codes.put(phone, code);
            System.out.println("server: SMS code " + code + " to " + phone + " (type " + r.get("type") + ")");
            String salt = Long.toHexString(rnd.nextLong());
            JsonObject o = new JsonObject();
            o.addProperty("hash", md5(code + salt));
            o.addProperty("salt", salt);
            r.msg = "验证码已发送";
            return o;
        };
    }

    /** Checks phone + captcha against the last code sent to that phone; a code serves once. */
    void checkCode(Req r) throws Fail {
        String phone = r.need("phone");
        if (!r.need("captcha").equals(s.codes.get(phone))) throw new Fail(1001, "验证码错误");
        s.codes.remove(phone);
    }

    /** phone + passwd (MD5 hex), or phone + captcha, which registers an unknown phone. */
    Op login(boolean byPasswd) {
        return r -> {
            String phone = r.need("phone");
            JsonObject u = s.find("users", "phone", phone);
            if (byPasswd) {
                if (u == null || !r.need("passwd").equalsIgnoreCase(str(u, "passwd"))) throw new Fail(1002, "账号或密码错误");
            } else {
                checkCode(r);
                if (u == null) u = register(phone);
            }
            r.msg = "登录成功";
            return session(u);
        };
    }

    JsonObject register(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("id", s.nextId("users"));
        u.addProperty("phone", phone);
        u.addProperty("username", phone);
        s.all("users").add(u);
        return u;
    }

    /** A new token for user u, as LoginResponse reads it. */
    JsonObject session(JsonObject u) {
        String token = new BigInteger(128, rnd).toString(16);
        String id = str(u, "id");
        s.tokens.put(token, id);
        JsonObject o = new JsonObject();
        o.addProperty("uid", id);
        o.addProperty("user_id", id);
        o.addProperty("token", token);
        o.addProperty("new_token", token);
        o.addProperty("phone", str(u, "phone"));
        o.addProperty("type", 1);
        return o;
    }

    /** {"is_valid": "1"|"0"} */
    Op tokenCheck() {
        return r -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_valid", loggedIn(r) != null ? "1" : "0");
            return o;
        };
    }

    /** The user's record without the password, with follow_product_num counted from the follows. */
    Op userInfo() {
        return r -> info(user(r));
    }

    Op userUpdate() {
        return r -> {
            JsonObject u = user(r);
            put(r, u, "id", "phone", "passwd");
            return info(u);
        };
    }

    /** Stores the uploaded files, served back under /files/, and sets the user's field to the URL: {field: url}. */
    Op upload(String field) {
        return r -> {
            JsonObject u = user(r);
            if (r.parts.isEmpty()) throw new Fail(1000, "缺少文件");
            for (Part f : r.parts) {
                int dot = f.filename.lastIndexOf('.');
                String path = "files/" + (s.files.size() + 1) + (dot < 0 ? "" : f.filename.substring(dot));
                s.files.put(path, f);
                u.addProperty(field, "/" + path);
            }
            JsonObject o = new JsonObject();
            o.add(field, u.get(field));
            return o;
        };
    }

    private JsonObject info(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("passwd");
        int n = 0;
        for (String k : s.follows(str(u, "id"))) if (k.startsWith("products/")) n++;
        o.addProperty("follow_product_num", n);
        return o;
    }

    /** The id of the user that uid + token name, or null. */
    String loggedIn(Req r) {
        String uid = r.get("uid");
        return uid != null && uid.equals(s.tokens.get(r.get("token"))) ? uid : null;
    }

    JsonObject user(Req r) throws Fail {
        String uid = loggedIn(r);
        JsonObject u = uid == null ? null : s.find("users", "id", uid);
        if (u == null) throw new Fail(1003, "请先登录");
        return u;
    }

    private JsonObject record(String kind, String id) throws Fail {
        JsonObject o = s.find(kind, "id", id);
        if (o == null) throw new Fail(1004, "记录不存在");
        return o;
    }

    private List<JsonObject> matching(String kind, Req r) {
        Set<String> fields = new HashSet<>();
        for (JsonObject o : s.all(kind)) fields.addAll(o.keySet());
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject o : s.all(kind)) {
            for (String k : r.p.keySet()) {
                String v = r.get(k);
                if (v != null && fields.contains(k) && !CONTROL.contains(k) && !v.equals(str(o, k))) continue next;
            }
            out.add(o);
        }
        return out;
    }

    /** Page page (from 1) of page_size (10) when page is sent, else all. */
    private static JsonElement page(Req r, List<JsonObject> all, boolean paged) throws Fail {
        List<JsonObject> items = all;
        if (r.get("page") != null) {
            try {
                int size = r.get("page_size") != null ? Integer.parseInt(r.get("page_size")) : 10;
                int from = Math.max(0, Integer.parseInt(r.get("page")) - 1) * size;
                items = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
            } catch (NumberFormatException e) {
                throw new Fail(1000, "分页参数错误");
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        if (!paged) return a;
        JsonObject o = new JsonObject();
        o.add("list", a);
        o.addProperty("count", all.size());
        return o;
    }

    /** Copies the request's field parameters onto o, except CONTROL and the names given. */
    private static void put(Req r, JsonObject o, String... except) {
        for (String k : r.p.keySet()) {
            if (!CONTROL.contains(k) && !Arrays.asList(except).contains(k)) o.addProperty(k, r.p.get(k));
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
