package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.volley.VolleyConfig;
import cn.soldemex.af.volley.VolleyManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.JsonObject;
import com.soldatra.dalvodor.config.DalvodorConfig;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The server stand-in in the test's JVM, the app pointed at it through dalvodor.api and its network layer set
 * up as MNEApplication does; what the server stored is open to the tests.
 */
public final class TestServer {
    private final Main main;

    public TestServer() throws IOException {
        freshApp();
        main = Main.start(0);
        System.setProperty("dalvodor.api", "http://127.0.0.1:" + main.port() + "/");
        VolleyManager.init(RuntimeEnvironment.getApplication(), new VolleyConfig.Builder()
                .setBaseResponseClass(BaseResponse.class)
                .setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1f))
                .setHttpStack(new HurlStack())
                .build());
    }

    public void stop() {
        main.stop();
    }

    /**
     * What a new process starts with but a test JVM keeps in statics: the default city, and ButterKnife's
     * click guard, which a test that ended within a click's debounce leaves shut.
     */
    public static void freshApp() {
        DalvodorConfig.setCurrentCity(DalvodorConfig.DEFAULT_CITY_NAME);
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS code the server sent to phone. */
    public String code(String phone) {
        return main.store.codes.get(phone);
    }

    /** A new token of the user with that id, as a login issues it. */
    public String token(String userId) {
        JsonObject session = new Ops(main.store).session(main.store.find("users", "id", userId));
        return session.get("token").getAsString();
    }

    /** Whether user uid follows the record "kind/id". */
    public boolean followed(String uid, String kindId) {
        return main.store.follows(uid).contains(kindId);
    }

    /** A copy of the records of kind, taken between two requests (the server changes them on its own thread). */
    public List<JsonObject> all(String kind) {
        synchronized (main) {
            return new java.util.ArrayList<>(main.store.all(kind));
        }
    }

    /** Runs the main looper, where Volley delivers, until done (at most about 30 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 3000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", done.call());
    }
}
