// Stand-in for the Blueware (OneAPM) agent's JSONObjectInstrumentation: new JSONObject(String), nothing traced.
package com.blueware.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
