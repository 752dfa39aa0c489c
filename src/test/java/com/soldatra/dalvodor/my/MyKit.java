package com.soldatra.dalvodor.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.FragmentActivity;

import com.soldatra.dalvodor.config.DalvodorConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.TestServer;

/** Plumbing of the "my" tests: the server stand-in, a stored login, starting screens as the app starts them. */
final class MyKit {
    /** Started screens, destroyed at the end so that none stays subscribed on the EventBus. */
    private static final List<ActivityController<?>> started = new ArrayList<>();
    final TestServer server;

    MyKit() throws Exception {
        server = new TestServer();
    }

    void stop() {
        // runs what is still posted, ButterKnife's re-enabling of taps among it
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
        started.clear();
        server.stop();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a login of the server's user uid, as an earlier session would have left it. */
    void loggedIn(String uid) {
        app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("uid", uid).putString("token", server.token(uid)).commit();
        DalvodorConfig.initUserInfo();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Brings a back to the front after a screen it started has finished. */
    static void returnTo(Activity a) {
        for (ActivityController<?> c : started) {
            if (c.get() == a) c.pause().resume();
        }
    }

    /** Hosts fragment cls as the app's startFragment does. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F host(Class<F> cls) {
        return (F) start(FragmentActivity.class, FragmentActivity.create(app(), cls, false)).getFragment();
    }

    /** Starts the activity that a started the last. */
    static Activity next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started");
        return start(classOf(intent), intent);
    }

    /** The fragment of the FragmentActivity that a started the last. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F nextFragment(Activity a) {
        return (F) ((FragmentActivity) next(a)).getFragment();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** A tap, in a later frame than the last one (ButterKnife drops taps of the same frame). */
    static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    static void await(Callable<Boolean> done) throws Exception {
        TestServer.await(done);
    }
}
