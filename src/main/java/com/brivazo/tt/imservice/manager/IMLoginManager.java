package com.brivazo.tt.imservice.manager;

import com.ab.util.AbLogUtil;

/**
 * The IM client's sign-in to its message server. That server can't be had, so signing in keeps who is
 * signed in on this device only; no connection is made and no messages arrive.
 */
public class IMLoginManager {

    private static final IMLoginManager INSTANCE = new IMLoginManager();

    private String loginId;
    private boolean kickout;

    public static IMLoginManager instance() {
        return INSTANCE;
    }

    public synchronized void login(String userName, String password) {
        loginId = userName;
        kickout = false;
        AbLogUtil.i(IMLoginManager.class, "im login " + userName);
    }

    public void login(com.soldatra.dalvodor.model.user.LoginRequest identity) {
        login(identity.username, identity.password);
    }

    /** Whether the server signed this user out because they signed in elsewhere. */
    public synchronized void setKickout(boolean kickout) {
        this.kickout = kickout;
    }

    public synchronized void logOut() {
        AbLogUtil.i(IMLoginManager.class, "im logout " + loginId);
        loginId = null;
    }
}
