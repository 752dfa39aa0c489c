/*
 * Keeps the most recent MsgEvent in one static field that is shared across the whole process and
 * exposes that event along with its unread count. The remaining static entry points take their
 * arguments and return without touching that field.
 */
package com.soldatra.dalvodor.ntalker;

import android.content.Context;

import com.soldatra.dalvodor.kf.MsgEvent;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.user.UserInfo;

public class NTalkerFacade {

    private static MsgEvent last;

    public static MsgEvent getLastMsg() {
        return last;
    }

    public static int getUnreadCount() {
        // Reports 0 while no event has been stored, so callers can show a badge count without
        // first checking for null.
        return last != null ? last.unread : 0;
    }

    public static void init(Context context) {

    }

    public static void login(UserInfo info) {

    }

    public static void open(Context context, ShareInfo info) {

    }

    public static void logout() {

    }

    public static void registerUnreadListener() {

    }
}
