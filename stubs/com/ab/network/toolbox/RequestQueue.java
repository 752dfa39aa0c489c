// Stand-in for AndBase's com.ab.network.toolbox.RequestQueue (its Volley fork): hands each request to a queue of
// the served Volley.
package com.ab.network.toolbox;

public class RequestQueue {
    /** Every queue made, so that a runner (the tests' AppStart) can wait until no old-API request is in flight. */
    public static final java.util.List<com.android.volley.RequestQueue> ALL =
            java.util.Collections.synchronizedList(new java.util.ArrayList<com.android.volley.RequestQueue>());

    private final com.android.volley.RequestQueue queue;

    RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
        ALL.add(queue);
    }

    public <T> Request<T> add(Request<T> request) {
        queue.add(new VolleyRequest<T>(request));
        return request;
    }
}
