package com.brivazo.tt.imservice.manager;

/**
 * The IM module's sign-in state: whether this user is signed in to the IM server and whether the
 * server put the user out (kick-out). Logging out of the app signs out here too.
 */
public class IMLoginManager {

    private static final IMLoginManager INSTANCE = new IMLoginManager();

    private boolean mLoggedIn;
    private boolean mKickout;

    public static IMLoginManager instance() {
        return INSTANCE;
    }

    public void setKickout(boolean kickout) {
        mKickout = kickout;
    }

    public void logOut() {
        mLoggedIn = false;
    }
}
