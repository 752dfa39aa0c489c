// Stand-in for AndBase's AbTaskItem (com.ab.task): one unit of work for AbTask, carried by its listener.
package com.ab.task;

public class AbTaskItem {

    private AbTaskListener listener;

    public AbTaskListener getListener() {
        return listener;
    }

    public void setListener(AbTaskListener listener) {
        this.listener = listener;
    }
}
