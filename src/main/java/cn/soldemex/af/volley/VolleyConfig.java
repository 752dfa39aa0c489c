/*
 * Holds the settings VolleyManager.init and GsonRequest read: the envelope class parse unwraps,
 * the retry policy each GsonRequest adopts, and the HTTP stack (HurlStack when null). A field left
 * unset stays null.
 */
package cn.soldemex.af.volley;

import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpStack;

public class VolleyConfig {
    private Class<? extends IResponse> baseResponseClass;
    private RetryPolicy retryPolicy;
    private HttpStack httpStack;

    public Class<? extends IResponse> getBaseResponseClass() {
        return baseResponseClass;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public HttpStack getHttpStack() {
        return httpStack;
    }

    public static class Builder {
        private final VolleyConfig config = new VolleyConfig();

        public Builder setBaseResponseClass(Class<? extends IResponse> clazz) {
            config.baseResponseClass = clazz;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy policy) {
            config.retryPolicy = policy;
            return this;
        }

        public Builder setHttpStack(HttpStack stack) {
            config.httpStack = stack;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called on the Builder later still
         * change a config already built.
         */
        public VolleyConfig build() {
            return config;
        }
    }
}
