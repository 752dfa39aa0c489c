package com.brivazo.tt.imservice.manager;

import com.brivazo.tt.DB.sp.LoginSp;
import com.soldatra.dalvodor.model.user.LoginRequest;

/**
 * Login to the IM message server. The message server can't be had, so no connection is made: a login
 * keeps the identity (LoginSp, for the automatic login) and the state, a logout drops them.
 */
public class IMLoginManager {
    private static final IMLoginManager INSTANCE = new IMLoginManager();
    private String loginId;
    private boolean kickout;

    public static IMLoginManager instance() {
        return INSTANCE;
    }

    public void login(String id, String pwd) {
        loginId = id;
        LoginSp.instance().setLoginInfo(id, pwd);
    }

    public void login(LoginRequest identity) {
        login(identity.username, identity.password);
    }

    public void logOut() {
        loginId = null;
        LoginSp.instance().setLoginInfo(null, null);
    }

    public void setKickout(boolean kickout) {
        this.kickout = kickout;
    }

    public boolean isKickout() {
        return kickout;
    }

    public String getLoginId() {
        return loginId;
    }
}
