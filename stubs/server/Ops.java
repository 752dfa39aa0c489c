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
    private static final Set<String> CONTROL = new HashSet<>(Arrays.asList("uid", "token", "client", "uuid", "page", "page_size"));
    private final Random rnd = new Random();
    private final Store store;

    Ops(Store store) {
        this.store = store;
    }

    /** The records of kind whose fields equal the request's parameters of the same names; paged answers are {list, count}. */
    Op list(String kind, boolean paged) {
        return r -> page(r, matching(kind, r), paged);
    }

    /** The first record of kind that the request's parameters match as in list, or null. */
    Op one(String kind) {
        return r -> {
            List<JsonObject> m = matching(kind, r);
            return m.isEmpty() ? null : m.get(0);
        };
    }

    /** {name: 1 when the logged-in user's field is value, else 0} */
    Op userFlag(String name, String field, String value) {
        return r -> {
            JsonObject o = new JsonObject();
            o.addProperty(name, value.equals(str(user(r), field)) ? 1 : 0);
            return o;
        };
    }

    Op detail(String kind, String idParam) {
        return r -> record(kind, r.need(idParam));
    }

    /** A new record from the parameters, owned by the logged-in user if there is one. */
    Op create(String kind) {
        return r -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", store.nextId(kind));
            String uid = loggedIn(r);
            if (uid != null) o.addProperty("uid", uid);
            put(r, o, "id");
            store.all(kind).add(o);
            return o;
        };
    }

    /** Follows (on) or unfollows the records of the comma-separated ids for the logged-in user. */
    Op follow(String kind, String idParam, boolean on) {
        return r -> {
            Set<String> f = store.follows(str(user(r), "id"));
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
            o.addProperty("has_followed", store.follows(str(user(r), "id")).contains(kind + "/" + r.need(idParam)) ? 1 : 0);
            return o;
        };
    }

    /** The logged-in user's followed records of kind. */
    Op followedList(String kind, boolean paged) {
        return r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String k : store.follows(str(user(r), "id"))) {
                JsonObject o = k.startsWith(kind + "/") ? store.find(kind, "id", k.substring(kind.length() + 1)) : null;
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
            store.codes.put(phone, code);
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
        if (!r.need("captcha").equals(store.codes.get(phone))) throw new Fail(1001, "验证码错误");
        store.codes.remove(phone);
    }

    /** phone + passwd (MD5 hex), or phone + captcha, which registers an unknown phone. */
    Op login(boolean byPasswd) {
        return r -> {
            String phone = r.need("phone");
            JsonObject u = store.find("users", "phone", phone);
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
        u.addProperty("id", store.nextId("users"));
        u.addProperty("phone", phone);
        u.addProperty("username", phone);
        store.all("users").add(u);
        return u;
    }

    /** A new token for user u, as LoginResponse reads it. */
    JsonObject session(JsonObject u) {
        String token = new BigInteger(128, rnd).toString(16);
        String id = str(u, "id");
        store.tokens.put(token, id);
        JsonObject o = new JsonObject();
        o.addProperty("uid", id);
        o.addProperty("user_id", id);
        o.addProperty("token", token);
        o.addProperty("new_token", token);
        o.addProperty("sessionval", token);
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

    /** The user's record without the password, with follow_product_num counted from the follows and the messages to the user. */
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
                String path = "files/" + (store.files.size() + 1) + (dot < 0 ? "" : f.filename.substring(dot));
                store.files.put(path, f);
                u.addProperty(field, "/" + path);
            }
            JsonObject o = new JsonObject();
            o.add(field, u.get(field));
            return o;
        };
    }

    /** phone + captcha + passwd (MD5 hex): sets the password of the phone's account and logs it in. */
    Op changePasswd() {
        return r -> {
            checkCode(r);
            JsonObject u = store.find("users", "phone", r.need("phone"));
            if (u == null) throw new Fail(1004, "该手机号未注册");
            u.addProperty("passwd", r.need("passwd"));
            r.msg = "密码设置成功";
            return session(u);
        };
    }

    /** Sets fixed fields (name, value, ...) on the logged-in user. */
    Op userSet(String... kv) {
        return r -> {
            JsonObject u = user(r);
            for (int i = 0; i < kv.length; i += 2) u.addProperty(kv[i], kv[i + 1]);
            return info(u);
        };
    }

    /** The records of kind whose field is the logged-in user's id. */
    Op mine(String kind, String field) {
        return r -> {
            String uid = str(user(r), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : store.all(kind)) if (uid.equals(str(o, field))) out.add(o);
            return page(r, out, false);
        };
    }

    /** {name: answer of op} */
    Op wrap(String name, Op op) {
        return r -> {
            JsonObject o = new JsonObject();
            o.add(name, op.run(r));
            return o;
        };
    }

    /**
     * WeChat sign-in by code (the WeChat account is made from the code) or by openid: the account's user
     * logs in; a logged-in user gets the account bound; else a wechat_token to bind a phone with.
     */
    Op wechatLogin(boolean byCode) {
        return r -> {
            String openid = byCode ? "o" + md5(r.need("code")).substring(0, 20) : r.need("openid");
            JsonObject u = store.find("users", "openid", openid);
            String me = loggedIn(r);
            if (me != null) {
                if (u != null && !me.equals(str(u, "id"))) throw new Fail(1006, "该微信已绑定其他账号");
                u = bindWechat(user(r), openid);
            }
            if (u != null) return session(u);
            JsonObject t = new JsonObject();
            t.addProperty("id", new BigInteger(64, rnd).toString(16));
            t.addProperty("openid", openid);
            store.all("wechat_tokens").add(t);
            JsonObject o = new JsonObject();
            o.addProperty("wechat_token", str(t, "id"));
            o.addProperty("type", 1);
            return o;
        };
    }

    /** phone + captcha + wechat_token: binds the WeChat account to the phone's user (registered if new) and logs in. */
    Op wechatBind() {
        return r -> {
            JsonObject t = store.find("wechat_tokens", "id", r.need("wechat_token"));
            if (t == null) throw new Fail(1005, "微信授权已失效");
            checkCode(r);
            store.all("wechat_tokens").remove(t);
            JsonObject u = store.find("users", "phone", r.need("phone"));
            return session(bindWechat(u != null ? u : register(r.need("phone")), str(t, "openid")));
        };
    }

    private JsonObject bindWechat(JsonObject u, String openid) {
        u.addProperty("openid", openid);
        u.addProperty("has_bound_wechat", 1);
        u.addProperty("wechat_head_img", "/img/wechat_" + openid + ".png");
        return u;
    }

    private JsonObject info(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("passwd");
        o.remove("openid");
        int n = 0;
        for (String k : store.follows(str(u, "id"))) if (k.startsWith("products/")) n++;
        o.addProperty("follow_product_num", n);
        o.addProperty("coupon_num", owned("prizes", "user_id", u));
        o.addProperty("msg_call", owned("old_at_me", "to_uid", u));
        o.addProperty("msg_comment", owned("old_reply_me", "uid", u));
        o.addProperty("msg_dig", owned("old_great_me", "uid", u));
        o.addProperty("is_signin", times(today(str(u, "id"), "old_point_logs"), "每日签到") > 0 ? 1 : 0);
        return o;
    }

    /** The number of records of kind whose field is u's id. */
    private int owned(String kind, String field, JsonObject u) {
        int n = 0;
        for (JsonObject x : store.all(kind)) if (String.valueOf(str(u, "id")).equals(str(x, field))) n++;
        return n;
    }

    /** base's record with each "to:from" field set to the record's from field (a detail names what lists number). */
    Op named(Op base, String... toFrom) {
        return r -> {
            JsonObject o = base.run(r).getAsJsonObject().deepCopy();
            for (String tf : toFrom) {
                String[] a = tf.split(":");
                if (o.has(a[1])) o.add(a[0], o.get(a[1]));
            }
            return o;
        };
    }

    // find-house and notices

    /**
     * A new record of kind for the logged-in user, or for the owner of phone (+ captcha, checked when sent), who is logged in
     * (registered when new). Answer: the session plus the texts of the types record of the same online_type
     * (with no online_type, of types' first record).
     */
    Op subscribe(String kind, String types) {
        return r -> {
            JsonObject out;
            if (loggedIn(r) != null) {
                JsonObject u = user(r);
                out = new JsonObject();
                out.addProperty("uid", str(u, "id"));
                out.addProperty("user_id", str(u, "id"));
                out.addProperty("token", r.get("token"));
                out.addProperty("new_token", r.get("token"));
                out.addProperty("phone", str(u, "phone"));
                out.addProperty("type", 1);
            } else {
                if (r.get("captcha") != null) checkCode(r);
                JsonObject u = store.find("users", "phone", r.need("phone"));
                out = session(u != null ? u : register(r.need("phone")));
                r.params.put("uid", str(out, "uid"));
                r.params.put("token", str(out, "token"));
            }
            create(kind).run(r);
            String type = r.get("online_type");
            JsonObject t = type != null ? store.find(types, "online_type", type) : store.all(types).isEmpty() ? null : store.all(types).get(0);
            if (t != null) for (String k : t.keySet()) if (!k.equals("online_type")) out.add(k, t.get(k));
            return out;
        };
    }

    /**
     * {lists, similar}: lists are the records that pass every "param:field" rule (a "min-max" parameter
     * overlaps the numbers in the field; else one of its comma-separated values is in the field; an absent
     * or "不限" parameter passes), similar the other records of the request's city.
     */
    Op match(String kind, String... rules) {
        return r -> {
            JsonArray lists = new JsonArray(), similar = new JsonArray();
            for (JsonObject o : store.all(kind)) {
                String city = r.get("city_id"), oc = str(o, "city_id");
                if (city != null && oc != null && !city.equals(oc)) continue;
                boolean pass = true;
                for (String rule : rules) {
                    String[] pf = rule.split(":");
                    String v = r.get(pf[0]), f = str(o, pf[1]);
                    if (v == null || Arrays.asList(v.split(",")).contains("不限")) continue;
                    pass &= f != null && (v.matches("\\d+-\\d+") ? overlaps(v, f) : anyIn(v, f));
                }
                (pass ? lists : similar).add(o);
            }
            JsonObject o = new JsonObject();
            o.add("lists", lists);
            o.add("similar", similar);
            return o;
        };
    }

    private static boolean overlaps(String range, String field) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(field);
        double lo = Double.MAX_VALUE, hi = -1;
        while (m.find()) {
            double d = Double.parseDouble(m.group());
            lo = Math.min(lo, d);
            hi = Math.max(hi, d);
        }
        String[] ab = range.split("-");
        return hi >= 0 && lo <= Double.parseDouble(ab[1]) && hi >= Double.parseDouble(ab[0]);
    }

    private static boolean anyIn(String values, String field) {
        for (String v : values.split(",")) if (!v.isEmpty() && field.contains(v)) return true;
        return false;
    }

    /** {title: the first record's title, total: the count} of the records of kind. */
    Op summary(String kind) {
        return r -> {
            List<JsonObject> l = store.all(kind);
            JsonObject o = new JsonObject();
            o.addProperty("title", l.isEmpty() ? "" : str(l.get(0), "title"));
            o.addProperty("total", l.size());
            return o;
        };
    }

    /** base's answer plus {name: the logged-in user's last record of kind whose field is value, else {}}. */
    Op withMine(Op base, String name, String kind, String field, String value) {
        return r -> {
            JsonElement b = base.run(r);
            if (b == null || !b.isJsonObject()) return b;
            JsonObject o = b.getAsJsonObject().deepCopy(), last = new JsonObject();
            String uid = loggedIn(r);
            for (JsonObject x : store.all(kind)) if (uid != null && uid.equals(str(x, "uid")) && value.equals(str(x, field))) last = x;
            o.add(name, last);
            return o;
        };
    }

    /** in's answer for a logged-in user, out's otherwise. */
    Op byLogin(Op in, Op out) {
        return r -> (loggedIn(r) != null ? in : out).run(r);
    }

    // landing pages

    /** kind's first record matching the request, with a page of listKind's matching records as list and count. */
    Op oneWithList(String kind, String listKind) {
        return r -> {
            JsonObject o = one(kind).run(r).getAsJsonObject().deepCopy();
            JsonObject p = page(r, matching(listKind, r), true).getAsJsonObject();
            o.add("list", p.get("list"));
            o.add("count", p.get("count"));
            return o;
        };
    }

    /** The logged-in user's records of kind (owner field = user id) in lists named by field values: name, "v1,v2" ("null": no field)... */
    Op groups(String kind, String owner, String field, String... nameValues) {
        return r -> {
            String uid = str(user(r), "id");
            JsonObject o = new JsonObject();
            for (int i = 0; i < nameValues.length; i += 2) {
                JsonArray a = new JsonArray();
                List<String> values = Arrays.asList(nameValues[i + 1].split(","));
                for (JsonObject x : store.all(kind)) if (uid.equals(str(x, owner)) && values.contains(String.valueOf(str(x, field)))) a.add(x);
                o.add(nameValues[i], a);
            }
            return o;
        };
    }

    // city, search and lists

    /**
     * A page {list, count} of the records of kind passing every parameter that names a field (through
     * "param:field" aliases): comma-separated values are alternatives, "min-max" a range of numbers (an end
     * may be empty), an array field passes when one element does; keyword must be in textField; sortParam
     * names the field to sort by ("-field": descending). A first page with no match carries recommends: up
     * to 4 records with the request's scopeField.
     */
    Op search(String kind, String textField, String sortParam, String scopeField, String... aliases) {
        return r -> {
            java.util.Map<String, String> alias = new java.util.HashMap<>();
            for (String a : aliases) alias.put(a.split(":")[0], a.split(":")[1]);
            Set<String> fields = new HashSet<>();
            for (JsonObject o : store.all(kind)) fields.addAll(o.keySet());
            String kw = r.get("keyword");
            List<JsonObject> out = new ArrayList<>(), rec = new ArrayList<>();
            next:
            for (JsonObject o : store.all(kind)) {
                String scope = r.get(scopeField);
                if (rec.size() < 4 && (scope == null || scope.equals(str(o, scopeField)))) rec.add(o);
                if (kw != null && !String.valueOf(str(o, textField)).contains(kw)) continue;
                for (String k : r.params.keySet()) {
                    String v = r.get(k), f = alias.getOrDefault(k, k);
                    if (v != null && fields.contains(f) && !CONTROL.contains(k) && !passes(o.get(f), v)) continue next;
                }
                out.add(o);
            }
            String sort = r.get(sortParam);
            if (sort != null) {
                String f = sort.replaceFirst("^-", "");
                java.util.Comparator<JsonObject> c = java.util.Comparator.comparingDouble(o -> Double.parseDouble(str(o, f)));
                out.sort(sort.startsWith("-") ? c.reversed() : c);
            }
            JsonObject p = page(r, out, true).getAsJsonObject();
            if (out.isEmpty() && (r.get("page") == null || "1".equals(r.get("page")))) {
                JsonArray a = new JsonArray();
                for (JsonObject o : rec) a.add(o);
                p.add("recommends", a);
            }
            return p;
        };
    }

    private static boolean passes(JsonElement e, String v) {
        if (e == null || e.isJsonNull()) return false;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (passes(x, v)) return true;
            return false;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d*)-(\\d*)").matcher(v);
        if (m.matches() && v.length() > 1) {
            double d = e.getAsDouble();
            return (m.group(1).isEmpty() || d >= Double.parseDouble(m.group(1)))
                    && (m.group(2).isEmpty() || d <= Double.parseDouble(m.group(2)));
        }
        return Arrays.asList(v.split(",")).contains(e.getAsString());
    }

    /**
     * {key: {title, size, list}} for each "key:kind:title" section: the records of kind in the request's
     * city whose title holds keyword; similar: up to 4 other records of the first section's kind there.
     */
    Op find(String... sections) {
        return r -> {
            String kw = r.need("keyword"), city = r.get("city_id");
            JsonObject out = new JsonObject();
            JsonArray similar = new JsonArray();
            for (int i = 0; i < sections.length; i++) {
                String[] sec = sections[i].split(":");
                JsonArray a = new JsonArray();
                for (JsonObject o : store.all(sec[1])) {
                    if (city != null && !city.equals(str(o, "city_id"))) continue;
                    if (String.valueOf(str(o, "title")).contains(kw)) a.add(o);
                    else if (i == 0 && similar.size() < 4) similar.add(o);
                }
                out.add(sec[0], section(sec[2], a));
            }
            out.add("similar", section("猜你喜欢", similar));
            return out;
        };
    }

    private static JsonObject section(String title, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("size", list.size());
        o.add("list", list);
        return o;
    }

    /** A page of the matching records of kind as [{label, value: [records]}], consecutive records with the same groupField together. */
    Op grouped(String kind, String groupField) {
        return r -> {
            JsonArray out = new JsonArray();
            JsonObject g = null;
            for (JsonElement e : page(r, matching(kind, r), false).getAsJsonArray()) {
                String label = str(e.getAsJsonObject(), groupField);
                if (g == null || !String.valueOf(label).equals(str(g, "label"))) {
                    g = new JsonObject();
                    g.addProperty("label", label);
                    g.add("value", new JsonArray());
                    out.add(g);
                }
                g.getAsJsonArray("value").add(e);
            }
            return out;
        };
    }

    /** Counts the calls per id: kind's record of the id (made at 0) gets count + 1. */
    Op tally(String kind, String idParam) {
        return r -> {
            String id = r.need(idParam);
            JsonObject o = store.find(kind, "id", id);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("count", 0);
                store.all(kind).add(o);
            }
            o.addProperty("count", o.get("count").getAsInt() + 1);
            return o;
        };
    }

    // details

    /** {name: the records matching the request whose field is one of the comma-separated values ("": all), ...} */
    Op buckets(String kind, String field, String... nameValues) {
        return r -> {
            List<JsonObject> m = matching(kind, r);
            JsonObject o = new JsonObject();
            for (int i = 0; i < nameValues.length; i += 2) {
                List<String> values = Arrays.asList(nameValues[i + 1].split(","));
                JsonArray a = new JsonArray();
                for (JsonObject x : m) if (nameValues[i + 1].isEmpty() || values.contains(str(x, field))) a.add(x);
                o.add(nameValues[i], a);
            }
            return o;
        };
    }

    // old API

    /** A page {list, count, pageCount} of the records of kind whose fields equal the named parameters the request sends. */
    Op pages(String kind, String... filters) {
        return r -> pages(r, filtered(kind, r, filters));
    }

    /** As pages, the newest first (field, a time, descending) when the request's sort is new. */
    Op sorted(String kind, String field, String... filters) {
        return r -> {
            List<JsonObject> all = filtered(kind, r, filters);
            if ("new".equals(r.get("sort"))) all.sort((a, b) -> String.valueOf(str(b, field)).compareTo(String.valueOf(str(a, field))));
            return pages(r, all);
        };
    }

    private static JsonObject pages(Req r, List<JsonObject> all) throws Fail {
        JsonObject o = page(r, all, true).getAsJsonObject();
        int size = r.get("page_size") != null ? Integer.parseInt(r.get("page_size")) : 10;
        o.addProperty("pageCount", (all.size() + size - 1) / size);
        return o;
    }

    /** The records of kind filtered as in pages, a page of them when page is sent, as an array. */
    Op listBy(String kind, String... filters) {
        return r -> page(r, filtered(kind, r, filters), false);
    }

    /** The records of kind filtered as in listBy that answer none (pid 0), each with the ones answering it (pid its id) under child. */
    Op withReplies(String kind, String... filters) {
        return r -> {
            List<JsonObject> all = filtered(kind, r, filters), top = new ArrayList<>();
            for (JsonObject o : all) {
                if (str(o, "pid") != null && !"0".equals(str(o, "pid"))) continue;
                JsonObject c = o.deepCopy();
                JsonArray child = new JsonArray();
                for (JsonObject x : all) if (str(o, "id").equals(str(x, "pid"))) child.add(x);
                c.add("child", child);
                top.add(c);
            }
            return page(r, top, false);
        };
    }

    /**
     * As op, the forum post it makes as the forum's seeds are: by its author, the logged-in user (user_id, username,
     * photo, level), with no votes yet (digs, isdig).
     */
    Op newPost(Op op) {
        return r -> {
            JsonObject u = user(r);
            JsonObject o = op.run(r).getAsJsonObject();
            o.addProperty("user_id", Integer.parseInt(str(u, "id")));
            o.addProperty("username", str(u, "nickname"));
            o.addProperty("photo", str(u, "photo"));
            o.addProperty("level", str(u, "level"));
            JsonObject digs = new JsonObject();
            digs.addProperty("good", 0);
            digs.addProperty("bad", 0);
            o.add("digs", digs);
            o.addProperty("isdig", 0);
            return o;
        };
    }

    /** The first record of kind filtered as in pages; none is an error. */
    Op oneBy(String kind, String... filters) {
        return r -> {
            List<JsonObject> m = filtered(kind, r, filters);
            if (m.isEmpty()) throw new Fail(1004, "记录不存在");
            return m.get(0);
        };
    }

    /** base's object answer plus {name: kind's first record whose field equals the request's parameter of that name}. */
    Op withRecord(Op base, String name, String kind, String field) {
        return r -> {
            JsonObject o = base.run(r).getAsJsonObject().deepCopy();
            o.add(name, r.get(field) == null ? null : store.find(kind, field, r.get(field)));
            return o;
        };
    }

    /** base's object answer plus {name: format filled with the request's params, in order}. */
    Op withText(Op base, String name, String format, String... params) {
        return r -> {
            Object[] v = new Object[params.length];
            for (int i = 0; i < params.length; i++) v[i] = r.need(params[i]);
            JsonObject o = base.run(r).getAsJsonObject().deepCopy();
            o.addProperty(name, String.format(format, v));
            return o;
        };
    }

    /** [answer of op] */
    Op asList(Op op) {
        return r -> {
            JsonArray a = new JsonArray();
            a.add(op.run(r));
            return a;
        };
    }

    /** The op given for the request's value of param (value, op, value, op, ...). */
    Op byParam(String param, Object... valueOps) {
        return r -> {
            String v = r.need(param);
            for (int i = 0; i < valueOps.length; i += 2) if (valueOps[i].equals(v)) return ((Op) valueOps[i + 1]).run(r);
            throw new Fail(1000, "参数错误 " + param);
        };
    }

    /** username (or phone) + password in plain text, checked against the stored MD5: a session. */
    Op loginByName() {
        return r -> {
            String name = r.need("username");
            JsonObject u = store.find("users", "username", name);
            if (u == null) u = store.find("users", "phone", name);
            if (u == null || !md5(r.need("password")).equalsIgnoreCase(str(u, "passwd"))) throw new Fail(1002, "账号或密码错误");
            r.msg = "登录成功";
            return session(u);
        };
    }

    /** phone + the code in codeParam: checks (and uses up) the last SMS code sent to the phone. */
    Op codeOk(String codeParam) {
        return r -> {
            r.params.put("captcha", r.need(codeParam));
            checkCode(r);
            JsonObject o = new JsonObject();
            o.addProperty("phone", r.need("phone"));
            return o;
        };
    }

    /** phone + username + password: a new user (the phone not yet registered), logged in. */
    Op registerUser() {
        return r -> {
            if (store.find("users", "phone", r.need("phone")) != null) throw new Fail(1007, "该手机号已注册");
            JsonObject u = register(r.need("phone"));
            u.addProperty("username", r.get("username") != null ? r.get("username") : r.get("phone"));
            u.addProperty("passwd", md5(r.need("password")));
            r.msg = "注册成功";
            return session(u);
        };
    }

    /** phone + code + password: sets the password of the phone's account. */
    Op resetPasswd() {
        return r -> {
            codeOk("code").run(r);
            JsonObject u = store.find("users", "phone", r.need("phone"));
            if (u == null) throw new Fail(1004, "该手机号未注册");
            u.addProperty("passwd", md5(r.need("password")));
            r.msg = "密码设置成功";
            return null;
        };
    }

    /** Removes the logged-in user's records of kind whose id is one of the comma-separated idParam. */
    Op remove(String kind, String idParam) {
        return remove(kind, idParam, "uid");
    }

    /** Removes the records of kind whose id is one of the comma-separated idParam and whose ownerField is the logged-in user. */
    Op remove(String kind, String idParam, String ownerField) {
        return r -> {
            String uid = str(user(r), "id");
            List<String> ids = Arrays.asList(r.need(idParam).split(","));
            if (!store.all(kind).removeIf(o -> ids.contains(str(o, "id")) && uid.equals(str(o, ownerField)))) throw new Fail(1004, "记录不存在");
            return null;
        };
    }

    /** Removes the logged-in user's records of kind whose fields equal the named parameters. */
    Op clear(String kind, String... filters) {
        return r -> {
            String uid = str(user(r), "id");
            List<JsonObject> m = filtered(kind, r, filters);
            store.all(kind).removeIf(o -> m.contains(o) && uid.equals(str(o, "uid")));
            return null;
        };
    }

    /** Sets the request's fields on the logged-in user's record of kind whose id is idParam. */
    Op update(String kind, String idParam) {
        return r -> {
            String uid = str(user(r), "id");
            JsonObject o = record(kind, r.need(idParam));
            if (!uid.equals(str(o, "uid"))) throw new Fail(1008, "无权修改");
            put(r, o, "id", idParam);
            return o;
        };
    }

    /** As create, with the parameters of "param:field" stored under field. */
    Op createWith(String kind, String... renames) {
        return r -> {
            for (String pf : renames) {
                String v = r.params.remove(pf.split(":")[0]);
                if (v != null) r.params.put(pf.split(":")[1], v);
            }
            return create(kind).run(r);
        };
    }

    /**
     * A note entry written by inner as NoteDetailResponse.Section.Child reads it: the tag names
     * sent (a JSON list) as {tagname} records, the uploaded picture ids as {id, path} records.
     */
    Op noteItem(Op inner) {
        return r -> {
            JsonObject o = inner.run(r).getAsJsonObject();
            // the notebook groups a section's entries by day (date) and marks am or pm (time)
            if (!o.has("date")) {
                o.addProperty("date", java.time.LocalDate.now().toString());
                o.addProperty("time", java.time.LocalTime.now().getHour() < 12 ? "am" : "pm");
            }
            JsonArray tags = new JsonArray();
            for (JsonElement t : listParam(r, "tags")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("tagname", t.getAsString());
                tags.add(tag);
            }
            o.add("tags", tags);
            o.remove("img_ids");
            o.add("pics", pics(r));
            return o;
        };
    }

    /** The request's parameter name sent as a JSON list, or an empty list. */
    private static JsonArray listParam(Req r, String name) {
        return com.google.gson.JsonParser.parseString(r.params.getOrDefault(name, "[]")).getAsJsonArray();
    }

    /** The uploaded pictures of the request's img_ids (a JSON list) as {id, path} records. */
    private JsonArray pics(Req r) {
        JsonArray pics = new JsonArray();
        for (JsonElement id : listParam(r, "img_ids")) {
            JsonObject pic = new JsonObject();
            pic.addProperty("id", id.getAsString());
            for (String path : store.files.keySet()) {
                if (path.equals("files/" + id.getAsString()) || path.startsWith("files/" + id.getAsString() + ".")) {
                    pic.addProperty("path", "/" + path);
                    pic.addProperty("thumbnail", "/" + path);
                }
            }
            pics.add(pic);
        }
        return pics;
    }

    /** A comment inner stores, as a comment list reads it: a new post (newPost) with its time and pictures, naming the user it answers (to_user_id). */
    Op comment(Op inner) {
        Op post = stamp(newPost(inner), "add_time", "now");
        return r -> {
            JsonObject o = post.run(r).getAsJsonObject();
            o.remove("img_ids");
            o.add("pics", pics(r));
            JsonObject to = store.find("users", "id", r.get("to_user_id"));
            if (to != null) {
                o.addProperty("touser_username", str(to, "username"));
                o.addProperty("touser_nickname", str(to, "nickname"));
            }
            return o;
        };
    }

    /**
     * A forum topic inner stores, as the forum's seeds are: a comment (its author, time and pictures), not pinned, no comments yet, with
     * the hot tags of aids (a JSON list of old_hot_tags' aid) as attrs and the time tag of tid (old_time_tags) as timetag.
     */
    Op topic(Op inner) {
        Op post = comment(inner);
        return r -> {
            JsonObject o = post.run(r).getAsJsonObject();
            o.addProperty("top", 0);
            o.addProperty("count", "0");
            JsonArray attrs = new JsonArray(), timetag = new JsonArray();
            for (JsonElement aid : listParam(r, "aids")) {
                JsonObject tag = store.find("old_hot_tags", "aid", aid.getAsString());
                if (tag == null) continue;
                JsonObject a = new JsonObject();
                a.addProperty("aid", aid.getAsInt());
                a.addProperty("content", str(tag, "content"));
                attrs.add(a);
            }
            JsonObject time = r.get("tid") == null ? null : store.find("old_time_tags", "id", r.get("tid"));
            if (time != null) {
                JsonObject t = new JsonObject();
                t.addProperty("aid", time.get("id").getAsInt());
                t.addProperty("val", str(time, "val"));
                timetag.add(t);
            }
            o.remove("aids");
            o.remove("tid");
            o.add("attrs", attrs);
            o.add("timetag", timetag);
            return o;
        };
    }

    /** A guide (strategy) added to a notebook's section: inner writes it as an entry of the guide's content. */
    Op guideItem(Op inner) {
        return r -> {
            r.params.put("content", str(record("old_guides", r.need("strategy")), "content"));
            return inner.run(r);
        };
    }

    /** A notebook (inner's record) with the entries written in it since (old_note_items, by nid and stage) in their sections. */
    Op noteDetail(Op inner) {
        return r -> {
            JsonElement e = inner.run(r);
            if (e == null) return null;
            JsonObject d = e.getAsJsonObject().deepCopy();
            for (JsonElement section : d.getAsJsonArray("notebooks")) {
                for (JsonObject item : store.all("old_note_items")) {
                    if (str(d, "nid").equals(str(item, "nid")) && str(section.getAsJsonObject(), "id").equals(str(item, "stage"))) {
                        section.getAsJsonObject().getAsJsonArray("child").add(item);
                    }
                }
            }
            return d;
        };
    }

    /** {resultcode: 1 when kind has a record whose field is the request's param, else 0} */
    Op nameTaken(String kind, String field, String param) {
        return r -> {
            JsonObject o = new JsonObject();
            o.addProperty("resultcode", store.find(kind, field, r.need(param)) != null ? 1 : 0);
            return o;
        };
    }

    // group API: groups in GroupInfoModel's fields, members in old_group_members; the user is the uid the app sends

    /** A new group of the creator (userid, nickname) under the chat group's code, the creator its first member. */
    Op groupCreate() {
        return r -> {
            String code = r.need("groupcode");
            if (store.find("old_groups", "groupCode", code) != null) throw new Fail(1009, "群号已存在");
            JsonObject g = new JsonObject();
            g.addProperty("id", store.nextId("old_groups"));
            g.addProperty("groupCode", code);
            g.addProperty("groupName", r.need("groupname"));
            g.addProperty("headPic", r.get("headpic"));
            g.addProperty("des", r.get("description"));
            g.addProperty("location", r.get("location"));
            g.addProperty("adminId", r.need("userid"));
            g.addProperty("adminCard", r.get("nickname"));
            store.all("old_groups").add(g);
            store.all("old_group_members").add(member(code, r.need("userid"), r.get("nickname")));
            return g;
        };
    }

    /** The group of groupcode with its members (memberlist), their number and the asking user's card. */
    Op groupDetail() {
        return r -> {
            JsonObject g = group(r.need("groupcode")).deepCopy();
            JsonArray list = new JsonArray();
            for (JsonObject m : store.all("old_group_members")) {
                if (!g.get("groupCode").getAsString().equals(str(m, "groupCode"))) continue;
                list.add(m);
                if (str(m, "userId").equals(r.get("uid"))) g.addProperty("myCard", str(m, "card"));
            }
            g.add("memberlist", list);
            g.addProperty("num", String.valueOf(list.size()));
            return g;
        };
    }

    /** {list: the groups of the comma-separated groupcodes, or all with the number of members} */
    Op groupList(String codesParam) {
        return r -> {
            List<String> codes = r.get(codesParam) == null ? null : Arrays.asList(r.get(codesParam).split(","));
            JsonArray a = new JsonArray();
            for (JsonObject g : store.all("old_groups")) {
                if (codes == null || codes.contains(str(g, "groupCode"))) a.add(counted(g));
            }
            JsonObject o = new JsonObject();
            o.add("list", a);
            return o;
        };
    }

    /** {list: the groups whose name (type 0) or code (type 1) holds keyword}; none found is an error. */
    Op groupSearch() {
        return r -> {
            String key = r.need("keyword"), field = "0".equals(r.get("type")) ? "groupName" : "groupCode";
            JsonArray a = new JsonArray();
            for (JsonObject g : store.all("old_groups")) {
                String v = str(g, field);
                if (v != null && v.contains(key)) a.add(counted(g));
            }
            if (a.size() == 0) throw new Fail(1004, "没有找到该群");
            JsonObject o = new JsonObject();
            o.add("list", a);
            return o;
        };
    }

    /** {list: the members of groupcode among the comma-separated userids} */
    Op groupMembers() {
        return r -> {
            String code = r.need("groupcode");
            List<String> ids = Arrays.asList(r.need("userids").split(","));
            JsonArray a = new JsonArray();
            for (JsonObject m : store.all("old_group_members")) {
                if (code.equals(str(m, "groupCode")) && ids.contains(str(m, "userId"))) a.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("list", a);
            return o;
        };
    }

    /** The group's admin (uid) sets its groupname, headpic or description. */
    Op groupModify() {
        return r -> {
            JsonObject g = adminGroup(r);
            String[][] names = {{"groupname", "groupName"}, {"headpic", "headPic"}, {"description", "des"}};
            for (String[] n : names) if (r.get(n[0]) != null) g.addProperty(n[1], r.get(n[0]));
            return g;
        };
    }

    /** The member uid sets their card (name in the group). */
    Op groupCard() {
        return r -> {
            for (JsonObject m : store.all("old_group_members")) {
                if (r.need("groupcode").equals(str(m, "groupCode")) && r.need("uid").equals(str(m, "userId"))) {
                    m.addProperty("card", r.need("card"));
                    return m;
                }
            }
            throw new Fail(1004, "不是该群成员");
        };
    }

    /** The member uid leaves the group; the admin can't. */
    Op groupQuit() {
        return r -> {
            JsonObject g = group(r.need("groupcode"));
            if (r.need("uid").equals(str(g, "adminId"))) throw new Fail(1008, "群主不能退出");
            if (!store.all("old_group_members").removeIf(m -> str(g, "groupCode").equals(str(m, "groupCode")) && r.get("uid").equals(str(m, "userId"))))
                throw new Fail(1004, "不是该群成员");
            return null;
        };
    }

    /** The admin (uid) dissolves the group. */
    Op groupDissolve() {
        return r -> {
            JsonObject g = adminGroup(r);
            store.all("old_groups").remove(g);
            store.all("old_group_members").removeIf(m -> str(g, "groupCode").equals(str(m, "groupCode")));
            return null;
        };
    }

    /** The admin (uid) removes the comma-separated members, never themselves. */
    Op groupRemove() {
        return r -> {
            JsonObject g = adminGroup(r);
            List<String> ids = Arrays.asList(r.need("members").split(","));
            if (ids.contains(r.get("uid"))) throw new Fail(1008, "不能删除群主");
            store.all("old_group_members").removeIf(m -> str(g, "groupCode").equals(str(m, "groupCode")) && ids.contains(str(m, "userId")));
            return null;
        };
    }

    private JsonObject group(String code) throws Fail {
        JsonObject g = store.find("old_groups", "groupCode", code);
        if (g == null) throw new Fail(1004, "群不存在");
        return g;
    }

    private JsonObject adminGroup(Req r) throws Fail {
        JsonObject g = group(r.need("groupcode"));
        if (!r.need("uid").equals(str(g, "adminId"))) throw new Fail(1008, "只有群主可以操作");
        return g;
    }

    private JsonObject counted(JsonObject g) {
        int n = 0;
        for (JsonObject m : store.all("old_group_members")) if (str(g, "groupCode").equals(str(m, "groupCode"))) n++;
        JsonObject o = g.deepCopy();
        o.addProperty("num", String.valueOf(n));
        return o;
    }

    private JsonObject member(String code, String uid, String name) {
        JsonObject u = store.find("users", "id", uid);
        JsonObject m = new JsonObject();
        m.addProperty("groupCode", code);
        m.addProperty("userId", uid);
        m.addProperty("nickName", name != null ? name : u != null ? str(u, "nickname") : uid);
        m.addProperty("avatar", u != null ? str(u, "photo") : null);
        return m;
    }

    /** The records of kind whose field is one of the comma-separated values of param, in that order. */
    Op among(String kind, String param, String field) {
        return r -> {
            JsonArray out = new JsonArray();
            for (String v : r.need(param).split(",")) {
                for (JsonObject o : store.all(kind)) if (v.equals(str(o, field))) out.add(o);
            }
            return out;
        };
    }

    /** with when the request sends param, else without. */
    Op when(String param, Op with, Op without) {
        return r -> r.get(param) != null ? with.run(r) : without.run(r);
    }

    /** a's answer, or b's when a has none. */
    Op first(Op a, Op b) {
        return r -> {
            JsonElement e;
            try {
                e = a.run(r);
            } catch (Fail f) {
                e = null;
            }
            return e != null ? e : b.run(r);
        };
    }

    /** The field of op's record, e.g. a text the app shows as it is. */
    Op value(Op op, String field) {
        return r -> {
            JsonElement e = op.run(r);
            return e == null ? null : e.getAsJsonObject().get(field);
        };
    }

    /** The user of the id in idParam, as user info shows it, with the counts of the user's topics and notebooks. */
    Op profile(String idParam) {
        return r -> {
            JsonObject u = store.find("users", "id", r.need(idParam));
            if (u == null) throw new Fail(1004, "记录不存在");
            JsonObject o = info(u);
            o.addProperty("forum_count", owned("old_forums", "user_id", u));
            o.addProperty("notebook_count", owned("old_notebooks", "uid", u));
            return o;
        };
    }

    /** Ends the session of uid + token. */
    Op logout() {
        return r -> {
            user(r);
            store.tokens.remove(r.get("token"));
            return null;
        };
    }

    /**
     * Stores the uploaded file (served back under /files/) for the logged-in user, whose userField (if not null)
     * becomes its URL: {img_id, baseurl, thumbnail}.
     */
    Op store(String userField) {
        return r -> {
            JsonObject u = user(r);
            if (r.parts.isEmpty()) throw new Fail(1000, "缺少文件");
            Part f = r.parts.get(0);
            int dot = f.filename.lastIndexOf('.');
            String id = String.valueOf(store.files.size() + 1);
            String path = "files/" + id + (dot < 0 ? "" : f.filename.substring(dot));
            store.files.put(path, f);
            JsonObject o = new JsonObject();
            o.addProperty("img_id", Long.parseLong(id));
            o.addProperty("baseurl", "/" + path);
            o.addProperty("thumbnail", "/" + path);
            if (userField != null) u.addProperty(userField, "/" + path);
            return o;
        };
    }

    /**
     * Sets the logged-in user's field named by formElement to val; a new phone needs its SMS code, a new
     * password (stored as MD5) the current one in password.
     */
    Op userField() {
        return r -> {
            JsonObject u = user(r);
            String field = r.need("formElement");
            if (CONTROL.contains(field) || field.equals("id") || field.equals("passwd")) throw new Fail(1000, "参数错误 formElement");
            if (field.equals("phone")) {
                r.params.put("phone", r.need("val"));
                codeOk("code").run(r);
            }
            if (field.equals("password")) {
                if (!md5(r.need("password")).equalsIgnoreCase(str(u, "passwd"))) throw new Fail(1002, "原密码错误");
                u.addProperty("passwd", md5(r.need("val")));
                return info(u);
            }
            u.addProperty(field, r.need("val"));
            return info(u);
        };
    }

    private List<JsonObject> filtered(String kind, Req r, String... filters) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject o : store.all(kind)) {
            for (String f : filters) {
                // "param:field" compares a parameter with a field of another name, "param~field" looks for it in the field's text
                String[] pf = f.split("[:~]");
                String v = r.get(pf[0]), of = str(o, pf[pf.length - 1]);
                if (v != null && (f.contains("~") ? of == null || !of.contains(v) : !v.equals(of))) continue next;
            }
            out.add(o);
        }
        return out;
    }

    /** The id of the user that uid + token name, or null. */
    String loggedIn(Req r) {
        String uid = r.get("uid");
        return uid != null && uid.equals(store.tokens.get(r.get("token"))) ? uid : null;
    }

    JsonObject user(Req r) throws Fail {
        String uid = loggedIn(r);
        JsonObject u = uid == null ? null : store.find("users", "id", uid);
        if (u == null) throw new Fail(1003, "请先登录");
        return u;
    }

    private JsonObject record(String kind, String id) throws Fail {
        JsonObject o = store.find(kind, "id", id);
        if (o == null) throw new Fail(1004, "记录不存在");
        return o;
    }

    private List<JsonObject> matching(String kind, Req r) {
        Set<String> fields = new HashSet<>();
        for (JsonObject o : store.all(kind)) fields.addAll(o.keySet());
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject o : store.all(kind)) {
            for (String k : r.params.keySet()) {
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
        for (String k : r.params.keySet()) {
            if (!CONTROL.contains(k) && !Arrays.asList(except).contains(k)) o.addProperty(k, r.params.get(k));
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

    // ops: old API, person centre's wallet

    /** The logged-in user's sum of num over the records of kind, as a whole number. */
    private int balance(JsonObject u, String kind) {
        double sum = 0;
        for (JsonObject o : store.all(kind)) if (str(u, "id").equals(str(o, "uid"))) sum += Double.parseDouble(str(o, "num"));
        return (int) Math.round(sum);
    }

    /** base's object answer plus withdraw_num: the logged-in user's balance over kind's records. */
    Op balance(Op base, String kind) {
        return r -> {
            JsonObject u = user(r);
            JsonObject o = base.run(r).getAsJsonObject().deepCopy();
            o.addProperty("withdraw_num", balance(u, kind));
            return o;
        };
    }

    /**
     * A cash-out to a card, checked with the SMS code (code): of the balance over logs (log_type 0, no
     * more than it; a log of minus the amount is added), or of the user's ticket in tickets whose
     * product_special_apply_id is extra_id and status 8 (log_type 1; the ticket's status becomes 9).
     */
    Op withdraw(String logs, String tickets, String kind) {
        return r -> {
            JsonObject u = user(r);
            r.params.put("captcha", r.need("code"));
            checkCode(r);
            double num = Double.parseDouble(r.need("withdraw_num"));
            if ("1".equals(r.get("log_type"))) {
                JsonObject t = null;
                for (JsonObject o : store.all(tickets)) {
                    if (str(u, "id").equals(str(o, "uid")) && r.need("extra_id").equals(str(o, "product_special_apply_id"))) t = o;
                }
                if (t == null || t.get("status").getAsInt() != 8) throw new Fail(1009, "该特权券不能提现");
                t.addProperty("status", 9);
            } else {
                if (num <= 0 || num > balance(u, logs)) throw new Fail(1009, "提现金额超过可提现余额");
                JsonObject log = new JsonObject();
                log.addProperty("id", store.nextId(logs));
                log.addProperty("log_id", str(log, "id"));
                log.addProperty("uid", str(u, "id"));
                log.addProperty("title", "提现到" + r.need("card_bank"));
                log.addProperty("num", String.valueOf(-num));
                log.addProperty("datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                store.all(logs).add(0, log);
            }
            JsonObject o = create(kind).run(r).getAsJsonObject();
            String card = r.need("card_number");
            JsonObject out = new JsonObject();
            out.addProperty("info", "提现申请已提交，将在3个工作日内到账");
            out.addProperty("withdraw_num", str(o, "withdraw_num"));
            out.addProperty("bank", r.need("card_bank") + "（尾号" + card.substring(Math.max(0, card.length() - 4)) + "）");
            r.msg = "提现申请已提交";
            return out;
        };
    }

    /** base's object answer with the fields of extra's object answer added. */
    Op plus(Op base, Op extra) {
        return r -> {
            JsonObject o = base.run(r).getAsJsonObject().deepCopy();
            JsonElement e = extra.run(r);
            if (e != null && e.isJsonObject()) for (String k : e.getAsJsonObject().keySet()) o.add(k, e.getAsJsonObject().get(k));
            return o;
        };
    }

    /** base's object answer plus points: the sum of the point of the logs of the logged-in user's records of kind. */
    Op pointTotal(Op base, String kind) {
        return r -> {
            String uid = str(user(r), "id");
            int sum = 0;
            for (JsonObject o : store.all(kind)) {
                if (!uid.equals(str(o, "uid"))) continue;
                for (JsonElement l : o.getAsJsonArray("logs")) sum += l.getAsJsonObject().get("point").getAsInt();
            }
            JsonObject o = base.run(r).getAsJsonObject().deepCopy();
            o.addProperty("points", sum);
            return o;
        };
    }

    // ops: old API, the person centre's lists

    /**
     * base's page {list, ...} with each row given the "to:from" fields of the record of kind whose id is the row's
     * link field (a row linking to none keeps its own); a from of "array.field" reads the field of the array's first element.
     */
    Op joined(Op base, String link, String kind, String... toFrom) {
        return r -> {
            JsonObject o = base.run(r).getAsJsonObject().deepCopy();
            for (JsonElement e : o.getAsJsonArray("list")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject rec = store.find(kind, "id", str(row, link));
                if (rec == null) continue;
                for (String tf : toFrom) {
                    String[] a = tf.split(":");
                    JsonElement v = rec;
                    for (String k : a[1].split("\\.")) {
                        if (v != null && v.isJsonArray()) v = v.getAsJsonArray().size() > 0 ? v.getAsJsonArray().get(0) : null;
                        v = v != null && v.isJsonObject() ? v.getAsJsonObject().get(k) : null;
                    }
                    row.add(a[0], v);
                }
            }
            return o;
        };
    }

    /** base's answer, after which the record of kind whose id is the request's idParam has its status moved ("from:to", ...). */
    Op moving(Op base, String kind, String idParam, String... fromTo) {
        return r -> {
            JsonElement e = base.run(r);
            JsonObject o = store.find(kind, "id", r.need(idParam));
            for (String ft : fromTo) {
                if (o != null && ft.split(":")[0].equals(str(o, "status"))) {
                    o.addProperty("status", ft.split(":")[1]);
                    break;
                }
            }
            return e;
        };
    }

    /** base's new record with the fixed fields (name, value, ...) set; a value of "now" is the time it is made. */
    Op stamp(Op base, String... kv) {
        return r -> {
            JsonObject o = base.run(r).getAsJsonObject();
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
            for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], "now".equals(kv[i + 1]) ? now : kv[i + 1]);
            return o;
        };
    }

    // ops: old API, sign-ins and enrolments, points earned and the ranking

    /**
     * The logged-in user's sign-in, once a day: the points of the rules' 每日签到 earned; {id, points, exper}. The user
     * info's is_signin is 1 while today's record in old_point_logs holds it.
     */
    Op signin(String rules, String logs) {
        return r -> {
            JsonObject u = user(r);
            if (!earn(u, "每日签到", rules, logs)) throw new Fail(1009, "今日已签到");
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(str(u, "id")));
            o.addProperty("points", num(u, "points"));
            o.addProperty("exper", num(u, "exper"));
            return o;
        };
    }

    /** base's answer, after which the logged-in user earns the points of the rules' task (see earn). */
    Op earning(Op base, String task, String rules, String logs) {
        return r -> {
            JsonElement e = base.run(r);
            earn(user(r), task, rules, logs);
            return e;
        };
    }

    /**
     * User u earns the point of the rules' task, added to the user's and logged for the day in logs (as tasklog reads
     * them, the newest first: a new day's record at the top, a new entry at the top of its day's), unless the day's
     * record holds the task num times already; whether u did.
     */
    private boolean earn(JsonObject u, String task, String rules, String logs) {
        JsonObject rule = store.find(rules, "task", task);
        JsonObject log = today(str(u, "id"), logs);
        if (times(log, task) >= rule.get("num").getAsInt()) return false;
        if (log == null) {
            log = new JsonObject();
            log.addProperty("id", store.nextId(logs));
            log.addProperty("uid", str(u, "id"));
            log.addProperty("date", java.time.LocalDate.now().toString());
            log.add("logs", new JsonArray());
            store.all(logs).add(0, log);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("task", task);
        entry.addProperty("point", rule.get("point").getAsInt());
        log.getAsJsonArray("logs").asList().add(0, entry);
        u.addProperty("points", num(u, "points") + rule.get("point").getAsInt());
        return true;
    }

    /** The record of today in logs of the user of uid, or null. */
    private JsonObject today(String uid, String logs) {
        String today = java.time.LocalDate.now().toString();
        for (JsonObject l : store.all(logs)) if (uid.equals(str(l, "uid")) && today.equals(str(l, "date"))) return l;
        return null;
    }

    /** How many entries of task the day's record log (or null) holds. */
    private static int times(JsonObject log, String task) {
        int n = 0;
        if (log != null) for (JsonElement e : log.getAsJsonArray("logs")) if (task.equals(str(e.getAsJsonObject(), "task"))) n++;
        return n;
    }

    /** The whole number in o's field k, 0 when it has none (a registered user has no points or experience yet). */
    private static int num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    /** base's {tasks} with each task's finished: the times the logged-in user's record of today in logs holds it. */
    Op tasksDone(Op base, String logs) {
        return r -> {
            JsonObject log = today(str(user(r), "id"), logs);
            JsonObject o = base.run(r).getAsJsonObject().deepCopy();
            for (JsonElement t : o.getAsJsonArray("tasks")) {
                t.getAsJsonObject().addProperty("finished", times(log, str(t.getAsJsonObject(), "task")));
            }
            return o;
        };
    }

    /** {myrank, ranklist}: the records of users {id, username, exper, grade}, the highest exper first; myrank the logged-in user's place (0 for none). */
    Op ranking(String users) {
        return r -> {
            List<JsonObject> all = new ArrayList<>(store.all(users));
            all.sort((a, b) -> num(b, "exper") - num(a, "exper"));
            String uid = loggedIn(r);
            JsonArray list = new JsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("myrank", 0);
            for (JsonObject u : all) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Integer.parseInt(str(u, "id")));
                row.addProperty("username", str(u, "username"));
                row.addProperty("exper", num(u, "exper"));
                row.addProperty("grade", num(u, "grade"));
                list.add(row);
                if (str(u, "id").equals(uid)) o.addProperty("myrank", list.size());
            }
            o.add("ranklist", list);
            return o;
        };
    }

    /** base's record plus {name: 1 when the logged-in user has a record of kind whose link field is the record's id, else 0}. */
    Op withOwn(Op base, String name, String kind, String link) {
        return r -> {
            JsonObject o = base.run(r).getAsJsonObject().deepCopy();
            String uid = loggedIn(r);
            boolean own = false;
            for (JsonObject x : store.all(kind)) own |= uid != null && uid.equals(str(x, "uid")) && str(o, "id").equals(str(x, link));
            o.addProperty(name, own ? 1 : 0);
            return o;
        };
    }
}
