package com.soldatra.dalvodor.ui.person;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.UserInfo;
import com.soldatra.dalvodor.ui.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.TestServer;

/** Plumbing of the old person centre's tests: the server stand-in, a logged-in user, screens started as the app starts them. */
final class PersonKit {
    private final List<ActivityController<?>> started = new ArrayList<>();
    final TestServer server;

    PersonKit() throws Exception {
        server = new TestServer();
    }

    void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
        server.stop();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The server's user id logged in, as the old login leaves it: uid and token stored, the user's record read. */
    void loggedIn(String id, String phone) {
        app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("uid", id).putString("token", server.token(id)).commit();
        UserInfo user = new UserInfo();
        user.id = id;
        user.phone = phone;
        DalvodorConfig.setUser(user);
        DalvodorConfig.initUserInfo();
    }

    /** Starts the activity of intent and waits for its requests. */
    <T extends Activity> T start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        AppStart.settle();
        return c.get();
    }

    /** Starts the activity that a started the last. */
    <T extends Activity> T next(Activity a) throws Exception {
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return start(shadowOf(a).getNextStartedActivity());
    }

    /** Runs the main looper until the text is on the screen of a (the old controllers' answers come on their own queues). */
    static void awaitText(Activity a, String text) throws Exception {
        TestServer.await(() -> AppStart.texts(a).contains(text));
    }

    /** Runs the main looper until the text is shown under v, scrolled off the screen or not. */
    static void awaitText(View v, String text) throws Exception {
        TestServer.await(() -> AppStart.texts(v).contains(text));
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** A tap, then the af network layer's requests it makes answered. */
    static void click(View root, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        AppStart.settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
