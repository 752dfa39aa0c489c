// Stand-in for AndBase's com.ab.network.toolbox.Response (its Volley fork): a parsed answer or an error, and the
// listeners, whose onResponse also says whether the answer came from the cache.
package com.ab.network.toolbox;

public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response, boolean fromCache);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final VolleyError error;

    private Response(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<T>(result, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
