/*
 * Holds the app-wide session and settings state in static fields shared by every screen: a
 * persisted per-install id, the current city and its region code, the debug flag and the logged-in
 * user. init must run first, because it stores the Context that the city lookup, preferences and
 * user reads all use. Login state lives in two places at once: uid and token in the private
 * "userinfo" preferences, and the UserInfo record cached in memory. onLogin and logout keep both
 * in step and announce the change on the default EventBus.
 */
package com.soldatra.dalvodor.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.EncodeUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.volley.Controller;

import com.soldatra.dalvodor.locate.CityUtils;
import com.google.gson.Gson;
import com.soldatra.dalvodor.common.AppConstants;
import com.soldatra.dalvodor.model.person.PersonResponse;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.model.user.UserInfo;
import com.soldatra.dalvodor.my.UserInfoController;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.v4.LogoutEvent;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class DalvodorConfig {
    public static boolean DEBUG;
    public static final String CACHE_ROOT_DIR = "dalvodor";

    /**
     * Set only by init; every method that reads preferences, looks up a region code or saves the
     * user depends on it.
     */
    private static Context mContext;
    private static String currentCity;
    private static String currentCityCode;
    private static String versionName;

    /**
     * Loaded from preferences in init, or generated once and written back, so it stays the same
     * across launches of one install.
     */
    private static String uuid;

    public static boolean islocate;
    /** The user's last position the old house map found (null until then). */
    public static com.baidu.mapapi.model.LatLng lalg;
    /**
     * Both must be non-blank for isLogin to be true; they are written to the "userinfo"
     * preferences whenever they change.
     */
    public static String uid, token;
    /**
     * Non-null only while logged in, as loaded by initUserInfo or replaced by setUser; every
     * profile getter below returns null, or 0 for the age, when it is null.
     */
    private static UserInfo user;

    public static void init(Context context) {
        mContext = context;
        // Pushes the current DEBUG value into the network Controller so both flags agree from
        // startup.
        setDebug(DEBUG);
        // Must come before any SharedPrefsUtils read or write below.
        SharedPrefsUtils.init(mContext, null);
        uuid = SharedPrefsUtils.getString(AppConstants.Prefs.KEY_UUID);
        if (uuid == null) {
            uuid = generateUUID(context);
            SharedPrefsUtils.putString(AppConstants.Prefs.KEY_UUID, uuid);
        }

        // May be null on first launch; setCurrentCity then leaves the city unset and the getters
        // fall back to the defaults.
        currentCity = SharedPrefsUtils.getString(AppConstants.Prefs.LOCATION_CITY);
        setCurrentCity(currentCity);
        initUserInfo();
    }

    /**
     * Restores login from the "userinfo" preferences; the UserInfo record is only read when both
     * uid and token are present.
     */
    public static void initUserInfo() {
        SharedPreferences sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        uid = sp.getString("uid", null);
        token = sp.getString("token", null);
        user = isLogin() ? UserInfo.read(mContext) : null;
    }

    /**
     * Tries the Android id, then the build serial, then a random double, and takes the first
     * non-empty one; the result is MD5-hashed with EncodeUtils so the stored id has a fixed form.
     */
    private static String generateUUID(Context context) {
        String uuid = null;
        if (TextUtils.isEmpty(uuid)) {
            uuid = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = Build.SERIAL;
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = String.valueOf(new Random().nextDouble());
        }
        return EncodeUtils.getMd5(uuid);
    }

    public static String getUUID() {
        return uuid;
    }

    public static void setDebug(boolean debug) {
        Controller.DEBUG = debug;
        DalvodorConfig.DEBUG = debug;
    }

    public static boolean getDebug() {
        return DEBUG;
    }

    public static String getLocationCity() {
        return null;
    }

    public static String getCurrentCity() {
        return currentCity == null ? DEFAULT_CITY_NAME : currentCity;
    }

    /**
     * Null or empty input changes nothing. A trailing "市" is dropped from the stored name, so
     * "盐城市" is kept as "盐城", but the region code is looked up with the name as given.
     */
    public static void setCurrentCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            if (city.endsWith("市")) {
                currentCity = city.substring(0, city.length() - 1);
            } else {
                currentCity = city;
            }
            currentCityCode = CityUtils.getRegionCode(mContext, city);
        }
    }

    public static String getCurrentCityCode() {
        return currentCityCode == null ? DEFAULT_CITY_CODE : currentCityCode;
    }

    public final static String client = "Android";
    public static final String DEFAULT_CITY_CODE = "60";
    public static final String DEFAULT_CITY_NAME = "盐城";

    /**
     * Read from the package once and cached for later calls.
     */
    public static String getVersionName() {
        if (versionName == null) {
            versionName = AppUtils.getAppVersion(mContext);
        }
        return versionName;
    }

    public static boolean isLogin() {
        return !StringUtil.isBlank(token) && !StringUtil.isBlank(uid);
    }

    /**
     * If a login is already active, the response is only re-posted and the stored uid and token
     * are kept. Otherwise the new credentials are set in memory and committed to preferences
     * before the event is posted, so subscribers already see isLogin as true; the full profile is
     * then fetched and cached through setUser when it arrives.
     */
    public static void onLogin(LoginResponse response) {
        if (isLogin()) {
            EventBus.getDefault().post(response);
            return;
        }
        SharedPrefsUtils.putString("login.phone", response.phone);
        token = response.new_token;
        uid = response.user_id;
        SharedPreferences spf = mContext.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("uid", response.user_id);
        editor.putString("token", response.new_token);

        TalkingDataAppCpa.onLogin(response.user_id);
        editor.commit();
        EventBus.getDefault().post(response);
        UserInfoController c = new UserInfoController(new UserInfoController.UserInfoListener() {
            @Override
            public void onLoadUserInfoSuccess(UserInfo result) {
                setUser(result);
            }
        });
        c.load(false);
    }

    public static String getUserName() {
        if (user != null)
            return user.username;
        return null;
    }

    /**
     * Falls back to the username when the nickname is empty, so "" yields the username.
     */
    public static String getNickName() {
        if (user != null) {
            String nick = user.nickname;
            if (TextUtils.isEmpty(nick)) {
                nick = user.username;
            }
            return nick;
        }
        return null;
    }

    public static String getUserIcon() {
        if (user != null) {
            return user.photo;
        }
        return null;
    }

    //直接修改用户头像缓存信息
    public static void setUserIcon(String url) {
        // Changes only the in-memory record; it reaches storage only on the next setUser.
        if (user != null) {
            user.photo = url;
        }
    }

    public static String getUserPhone() {
        if (user != null) {
            return user.phone;
        }
        return null;
    }

    public static String getUserNickName() {
        if (user != null) {
            return user.nickname;
        }
        return null;
    }

    /**
     * Replaces the cached user and saves it at once, so the argument must not be null.
     */
    public static void setUser(UserInfo user) {
        DalvodorConfig.user = user;
        DalvodorConfig.user.save(mContext);
    }

    /**
     * The old API's user centre record, kept as the UserInfo fields of the same names.
     */
    public static void setUser(PersonResponse person) {
        // Converts through a Gson JSON tree, so fields are matched by their JSON names and any
        // UserInfo field without a counterpart keeps its default value.
        Gson gson = new Gson();
        setUser(gson.fromJson(gson.toJsonTree(person), UserInfo.class));
    }

    public static UserInfo getUser() {
        return user;
    }

    /** The cached user as the old API's user centre record, null when there is none. */
    public static PersonResponse getPerson() {
        Gson gson = new Gson();
        return user == null ? null : gson.fromJson(gson.toJsonTree(user), PersonResponse.class);
    }

    /**
     * Clears uid, token and the cached user, then removes both keys from preferences with a
     * synchronous commit before posting LogoutEvent, so the next initUserInfo finds no login.
     */
    public static void logout(Context context, boolean gotoActivity) {
        token = null;
        uid = null;
        user = null;

        SharedPreferences spf = mContext.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.remove("uid");
        editor.remove("token");
        editor.commit();

        EventBus.getDefault().post(new LogoutEvent());
    }

    public static String getHeadIconUrl() {
        if (user != null) {
            return user.photo;
        }
        return null;
    }

    public static String getSex() {
        if (user != null) {
            return user.sex;
        }
        return null;
    }

    public static String getPhone() {
        if (user != null) {
            return user.phone;
        }
        return null;
    }

    public static String getMyAddress() {
        if (user != null) {
            return user.address;
        }
        return null;
    }

    public static String getIntro() {
        if (user != null) {
            return user.intro;
        }
        return null;
    }

    public static String getSign() {
        if (user != null) {
            return user.sign;
        }
        return null;
    }

    public static int getAge() {
        if (user != null) {
            return user.age;
        }
        return 0;
    }

    public static String getBirthday() {
        if (user != null) {
            return user.birthday;
        }
        return null;
    }

    public static String getLevel() {
        if (user != null) {
            return user.level;
        }
        return null;
    }

    public static final String TYPE_XIN = "1";

    public static final String TYPE_WEI = "2";
}
