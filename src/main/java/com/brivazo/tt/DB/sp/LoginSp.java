package com.brivazo.tt.DB.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldatra.dalvodor.MNEApplication;
import com.soldatra.dalvodor.model.user.LoginRequest;

/**
 * The IM login identity (name and password) kept between runs, for the automatic login.
 */
public class LoginSp {
    private static final String FILE = "im_login";
    private static final LoginSp INSTANCE = new LoginSp();

    public static LoginSp instance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return MNEApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void setLoginInfo(String name, String pwd) {
        sp().edit().putString("login_name", name).putString("pwd", pwd).apply();
    }

    public void clear() {
        sp().edit().clear().apply();
    }

    /** The saved identity, or null when nobody is logged in to IM. */
    public LoginRequest getLoginIdentity() {
        String name = sp().getString("login_name", null);
        String pwd = sp().getString("pwd", null);
        return name == null || pwd == null ? null : new LoginRequest(name, pwd, 0);
    }
}
