package com.brivazo.tt.DB.sp;

import cn.soldemex.af.util.SharedPrefsUtils;

import com.soldatra.dalvodor.model.user.LoginRequest;

/**
 * The IM login identity (name and password) kept between runs in the app's preferences, for the
 * automatic login.
 */
public class LoginSp {
    private static final String KEY_NAME = "im.login_name";
    private static final String KEY_PWD = "im.pwd";
    private static final LoginSp INSTANCE = new LoginSp();

    public static LoginSp instance() {
        return INSTANCE;
    }

    /** The saved identity, or null when nobody is logged in to IM. */
    public LoginRequest getLoginIdentity() {
        String name = SharedPrefsUtils.getString(KEY_NAME);
        String pwd = SharedPrefsUtils.getString(KEY_PWD);
        return name == null || pwd == null ? null : new LoginRequest(name, pwd, 0);
    }
}
