// Stand-in for the Blueware (OneAPM) agent's GsonInstrumentation: calls Gson.fromJson, nothing traced.
package com.blueware.agent.android.instrumentation;

import com.google.gson.Gson;

public class GsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
