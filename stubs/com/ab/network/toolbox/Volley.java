// Stand-in for AndBase's com.ab.network.toolbox.Volley (its Volley fork): a started queue of the served Volley, with
// HTTP through HttpURLConnection (HurlStack) and no HTTP cache, as cn.soldemex.af.volley.VolleyManager sets it up:
// the served Volley's Volley.newRequestQueue and its cache-header parser reach for Apache HttpClient, which Android
// no longer has.
package com.ab.network.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        return new RequestQueue(queue);
    }
}
