/*
 * Sends HTTP requests through a Volley-style queue and routes the parsed responses back to
 * subclasses. A controller owns one queue and an optional listener. Its inner RequestObjectTask
 * turns an input into a request body and takes the endpoint from getUrl. For GET it writes that
 * body onto the endpoint's query, then queues a GsonObjectRequest that parses into the given
 * output class. Results come back through onResponse and onErrorResponse, which dispatch to
 * onSuccess, onLogicError or onError.
 */
package com.soldatra.dalvodor.common;

import android.content.Context;

import com.ab.network.toolbox.Request;
import com.ab.network.toolbox.RequestQueue;
import com.ab.network.toolbox.Response;
import com.ab.network.toolbox.Volley;
import com.ab.network.toolbox.VolleyError;
import com.ab.util.AbLogUtil;
import com.soldatra.dalvodor.common.gson.GsonObjectRequest;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.util.StringUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class GroupController<Listener> {

    protected RequestQueue mQueue;
    protected Context mContext;
    protected Listener mListener;

    public GroupController(Context context) {
        mContext = context;
        // Each controller builds its own queue from the context at construction, so all tasks of
        // one controller share it.
        mQueue = Volley.newRequestQueue(context);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    protected void onDestroy() {
    }

    /**
     * Inner, non-static class: a task must be created from a controller instance, because load
     * adds to that controller's queue.
     */
    public  abstract class RequestObjectTask<Input, Output> implements Response.ErrorListener, Response.Listener<Output> {
        protected Class<Output> clazz;
        protected Class<?> itemClazz;

        public void load(Input input, Class<Output> clazz, boolean shouldCache) {
            this.clazz = clazz;

            String content = getBody(input);
            GroupURLConst.GroupUrl url = getUrl();
            // GET 请求把参数拼到地址上
            if (url.getMethod() == Request.Method.GET)
                url.setQuery(content);

            // 生成请求
            AbLogUtil.i(GroupController.class, "request GroupUrl: " + url.getUrl());
            GsonObjectRequest<Output> request = new GsonObjectRequest<Output>(url.getMethod(), url.getUrl(), content, this, this);
            request.setOutputClass(clazz);
            mQueue.add(request);
        }

        // 获取输入参数
        protected String getBody(Input input) {
            // A Map becomes key=value pairs joined by '&', with values URL-encoded; for {a=1, b=2}
            // the loop yields "a=1&b=2&" and the trailing '&' is cut. An empty map gives an empty
            // string, null gives null, and any other input goes through StringUtil.getString.
            String body = null;
            if (input == null)
                body = null;
            else if (input instanceof Map) {
                StringBuilder builder = new StringBuilder();
                Map<?, ?> map = (Map<?, ?>) input;
                for (Object key : map.keySet()) {
                    builder.append(key).append('=').append(StringUtil.encodeUrl(map.get(key))).append('&');
                }
                if (builder.length() > 1)
                    builder.deleteCharAt(builder.length() - 1);
                body = builder.toString();
            } else
                body = StringUtil.getString(input);
            AbLogUtil.i(GroupController.class, "request body: " + body);
            return body;
        }

        @Override
        public final void onResponse(Output response, boolean fromCache) {
            if (null != response)
                AbLogUtil.i(GroupController.class, "response body: " + response.toString());

            onSuccess(response, fromCache);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // Logic errors go to onLogicError, which does nothing unless overridden; every other
            // failure is wrapped in NetworkError for onError.
            if (error instanceof LogicError)
                onLogicError((LogicError) error);
            else
                onError(new NetworkError(error));
        }

        // 请求结果
        public abstract void onSuccess(Output output, boolean fromCache);

        // 请求失败
        public abstract void onError(NetworkError error);

        // （业务）错误
        public void onLogicError(LogicError error) {
        }

        public abstract GroupURLConst.GroupUrl getUrl();
    }

    /**
     * Builds a ParameterizedType from a raw class and type arguments with no owner type; for
     * example, type(List.class, String.class) stands for List<String>.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
