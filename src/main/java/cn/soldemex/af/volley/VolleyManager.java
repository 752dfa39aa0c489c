package cn.soldemex.af.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * Holds the one request queue of the app; init must run first (MNEApplication.onCreate).
 */
public class VolleyManager {
    private static Context sContext;
    private static VolleyConfig sConfig;
    private static RequestQueue sQueue;

    public static void init(Context context, VolleyConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
        if (sQueue != null) {
            sQueue.stop();
        }
        // No HTTP cache: answers are cached by AppBaseTask where a task asks for it.
        sQueue = new RequestQueue(new NoCache(), new BasicNetwork(
                config.getHttpStack() != null ? config.getHttpStack() : new HurlStack()));
        sQueue.start();
    }

    public static Context getContext() {
        return sContext;
    }

    public static VolleyConfig getConfig() {
        return sConfig;
    }

    public static <T> Request<T> add(Request<T> request) {
        Controller.log(request.getUrl());
        return sQueue.add(request);
    }
}
