// Stand-in for AndBase's com.ab.network.toolbox.RequestQueue (its Volley fork): hands each request to a queue of
// the served Volley.
package com.ab.network.toolbox;

public class RequestQueue {
    private final com.android.volley.RequestQueue queue;

    RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> add(Request<T> request) {
        queue.add(new VolleyRequest<T>(request));
        return request;
    }
}
