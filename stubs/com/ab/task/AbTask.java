// Stand-in for AndBase's AbTask (com.ab.task): an AsyncTask that runs each item's listener get() in the background
// and its update() on the main thread when all are done.
package com.ab.task;

import android.os.AsyncTask;

public class AbTask extends AsyncTask<AbTaskItem, Integer, AbTaskItem[]> {

    public static AbTask newInstance() {
        return new AbTask();
    }

    @Override
    protected AbTaskItem[] doInBackground(AbTaskItem... items) {
        for (AbTaskItem item : items) {
            if (item.getListener() != null) {
                item.getListener().get();
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(AbTaskItem[] items) {
        for (AbTaskItem item : items) {
            if (item.getListener() != null) {
                item.getListener().update();
            }
        }
    }
}
