// Stand-in for AndBase's com.ab.network.toolbox.Volley (its Volley fork): a started queue over the served Volley's
// own (disk cache under the app's cache directory, HTTP through HttpURLConnection).
package com.ab.network.toolbox;

import android.content.Context;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(com.android.volley.toolbox.Volley.newRequestQueue(context));
    }
}
