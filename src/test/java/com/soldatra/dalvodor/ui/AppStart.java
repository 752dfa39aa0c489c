package com.soldatra.dalvodor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soldemex.af.volley.VolleyManager;

import com.android.volley.RequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The app started as Android starts it (tools/start.sh runs {@link #run()}): the launcher activity by its
 * MAIN/LAUNCHER intent, or -Dstart.activity with -Dstart.extras=k=v,k=v, then each activity it starts in turn.
 * Prints the class and the visible text of the last screen and saves target/screens/<Class>.png. The tests use
 * the same steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = launcher();
        } else {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            intent = new Intent().setComponent(new ComponentName(pkg, name.startsWith(".") ? pkg + name : name));
            // the older screens read their extras from a Bundle under "bundle" (ui.BaseActivity)
            android.os.Bundle bundle = new android.os.Bundle();
            for (String kv : System.getProperty("start.extras", "").split(",")) {
                int i = kv.indexOf('=');
                if (i > 0) intent.putExtra(kv.substring(0, i), kv.substring(i + 1));
                if (i > 0) bundle.putString(kv.substring(0, i), kv.substring(i + 1));
            }
            if (!bundle.isEmpty()) intent.putExtra("bundle", bundle);
        }
        Activity a = start(intent);
        System.out.println("activity: " + a.getClass().getName());
        for (String t : texts(a)) System.out.println("  " + t);
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            draw(a).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts intent's activity, runs the clock past the splash hand-over, follows each started activity of this app. */
    public static Activity start(Intent intent) throws Exception {
        Activity a = null;
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        while (intent != null) {
            Class<?> c = Class.forName(intent.getComponent().getClassName());
            a = Robolectric.buildActivity(c.asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            settle();
            do {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (intent != null && (intent.getComponent() == null || !pkg.equals(intent.getComponent().getPackageName())));
        }
        return a;
    }

    /** Runs the main looper until no network request of the app (new or old API) is in flight (at most about 10 s). */
    public static void settle() throws Exception {
        Field f = VolleyManager.class.getDeclaredField("sQueue");
        f.setAccessible(true);
        Field cur = RequestQueue.class.getDeclaredField("mCurrentRequests");
        cur.setAccessible(true);
        for (int i = 0, quiet = 0; i < 1000 && quiet < 5; i++) {
            // a frame at a time, so that views are laid out again after the answers are bound
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // the af queue, and those of the old controllers (AndBase's Volley stand-in)
            List<Object> queues = new ArrayList<>(com.ab.network.toolbox.RequestQueue.ALL);
            queues.add(f.get(null));
            boolean idle = true;
            for (Object q : queues) {
                Set<?> pending = (Set<?>) cur.get(q);
                synchronized (pending) {
                    idle &= pending.isEmpty();
                }
            }
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(10);
        }
    }

    /** The texts on the screen: of the activity's window, then of each dialog shown over it. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out, true);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) collect(d.getWindow().getDecorView(), out, true);
        }
        return out;
    }

    /** The shown texts under v, scrolled off the screen or not. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out, false);
        return out;
    }

    private static void collect(View v, List<String> out, boolean onScreen) {
        if (!v.isShown() || onScreen && !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, onScreen);
        }
    }

    private static Bitmap draw(Activity a) {
        View root = a.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        return bmp;
    }
}
