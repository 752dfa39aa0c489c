/*
 * Helpers for the group tests. Each instance owns a TestServer, and loggedIn writes a user's uid
 * and server-issued token into the userinfo preferences, then signs that user in to the chat
 * service. The static start and next build activities through Robolectric and remember their
 * controllers. stop idles the main looper, tears those activities down in reverse order and then
 * stops the server, so each test must end with it.
 */
package com.soldatra.dalvodor.group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.soldatra.dalvodor.config.DalvodorConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import server.TestServer;

/** Plumbing of the group tests: the server stand-in, a stored login, the chat service's sign-in, started screens. */
final class GroupKit {
    /**
     * Static because start and next are static; it is shared by all instances and emptied by stop.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();
    final TestServer server;

    GroupKit() throws Exception {
        server = new TestServer();
    }

    void stop() {
        // Runs queued main-thread work first, so pending callbacks execute before their activities
        // are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys in reverse start order, so a screen opened from another goes before the screen
        // that opened it.
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
        started.clear();
        server.stop();
    }

    /** Stores a login of the server's user uid and signs them in to the chat service, as LoginHuanXin does. */
    void loggedIn(String uid) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("uid", uid).putString("token", server.token(uid)).commit();
        // Reloads the user info from the preferences just committed; commit writes synchronously,
        // so the values are already there.
        DalvodorConfig.initUserInfo();
        try {
            EMChatManager.getInstance().createAccountOnServer(uid, "pw");
        } catch (EaseMobException e) {
            // made by an earlier test of this JVM
        }
        final AtomicBoolean in = new AtomicBoolean();
        // onError does nothing, so a failed sign-in never sets the flag and the await below keeps
        // polling.
        EMChatManager.getInstance().login(uid, "pw", new EMCallBack() {
            public void onSuccess() {
                in.set(true);
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        TestServer.await(in::get);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Starts the activity that a started the last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity a) {
        // Robolectric's getNextStartedActivity consumes the recorded intent, so each started
        // screen can be followed once.
        Intent intent = shadowOf(a).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started");
        try {
            // The class comes from the intent's component name; the cast is unchecked, so a caller
            // expecting the wrong type gets a ClassCastException where it assigns the result.
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view under root showing text. */
    static android.view.View byText(android.view.View root, String text) {
        // Matches the whole text exactly and searches depth-first in child order, returning the
        // first match.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View v = byText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void click(Activity a, int id) {
        // Idles first so pending main-thread work, such as applying a server answer, has run
        // before the click.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }
}
