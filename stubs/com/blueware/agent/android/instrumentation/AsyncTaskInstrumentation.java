// Stand-in for the Blueware (OneAPM) agent's AsyncTaskInstrumentation: runs AsyncTask.execute, nothing traced.
package com.blueware.agent.android.instrumentation;

import android.os.AsyncTask;

public class AsyncTaskInstrumentation {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AsyncTask execute(AsyncTask task, Object... params) {
        return task.execute(params);
    }
}
