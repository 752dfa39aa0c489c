package com.soldatra.dalvodor.common;

import android.content.Context;
import android.util.Log;

import com.ab.network.toolbox.ParseError;
import com.ab.network.toolbox.Request;
import com.ab.network.toolbox.RequestQueue;
import com.ab.network.toolbox.Response;
import com.ab.network.toolbox.Volley;
import com.ab.network.toolbox.VolleyError;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.soldatra.dalvodor.common.gson.GsonObjectRequest;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.util.StringUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Base of the old API's controllers (common.URLConst): a task sends its input as form parameters
 * to getUrl(), the answer's envelope is checked by GsonObjectRequest and its data handed to
 * onSuccess as Output; a non-success status goes to onLogicError, a failed request to onError.
 */
public class Controller<Listener> {
    private static final String TAG = "Controller";
    // An answer read into a model that is also a request (e.g. MessageCodeResponse) would meet the request
    // parameters twice (model.BaseRequest hides af's BaseRequest fields), which Gson refuses: af's are left out.
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass() == cn.soldemex.af.demo.common.api.BaseRequest.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    protected RequestQueue mQueue;
    protected Context mContext;
    protected Listener mListener;

    public Controller(Context context) {
        mContext = context;
        mQueue = Volley.newRequestQueue(context);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void onDestroy() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Exception e) {
        Log.w(TAG, msg, e);
    }

    /**
     * The envelope's data as clazz (a List of itemClazz when itemClazz is given); the envelope
     * itself for BaseResponse, and a subclass of BaseResponse keeps the envelope's status and
     * message.
     */
    protected static Object convertData(BaseResponse response, Class<?> clazz, Class<?> itemClazz) {
        if (itemClazz == null && (clazz == BaseResponse.class || clazz == Void.class)) {
            return clazz == Void.class ? null : response;
        }
        Type type = itemClazz != null ? TypeToken.getParameterized(List.class, itemClazz).getType() : clazz;
        Object out = GSON.fromJson(GSON.toJsonTree(response.getData()), type);
        if (out instanceof BaseResponse) {
            ((BaseResponse) out).setEnvelope(response.getStatus(), response.getMessage());
        }
        return out;
    }

    public abstract class RequestObjectTask<Input, Output> implements Response.ErrorListener, Response.Listener<BaseResponse> {
        protected Input input;
        protected Class<Output> clazz;
        protected Class<?> itemClazz;

        public void load(Input input, Class<Output> clazz, boolean shouldCache) {
            send(input, clazz, null);
        }

        /**
         * For an Output that is a List of itemClazz.
         */
        public void load2List(Input input, Class<?> itemClazz, boolean shouldCache) {
            send(input, null, itemClazz);
        }

        // shouldCache: the AndBase fork keeps no HTTP cache, so answers always come from the network
        private void send(Input input, Class<Output> clazz, Class<?> itemClazz) {
            this.input = input;
            this.clazz = clazz;
            this.itemClazz = itemClazz;

            String content = getBody(input);
            URLConst.Url url = getUrl();
            // GET 请求把参数拼到地址上
            if (url.getMethod() == Request.Method.GET)
                url.setQuery(content);

            log("request url: " + url.getUrl());
            GsonObjectRequest<BaseResponse> request = new GsonObjectRequest<BaseResponse>(url.getMethod(), url.getUrl(), content, this, this);
            request.setOutputClass(BaseResponse.class);
            mQueue.add(request);
        }

        // 获取输入参数
        protected String getBody(Input input) {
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
            log("request body: " + body);
            return body;
        }

        @Override
        public final void onResponse(BaseResponse response, boolean fromCache) {
            Output out;
            try {
                @SuppressWarnings("unchecked") Output o = (Output) convertData(response, clazz, itemClazz);
                out = o;
            } catch (RuntimeException e) {
                log("error in convert data", e);
                onError(new NetworkError(new ParseError(e)));
                return;
            }
            onSuccess(out, fromCache);
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            if (error instanceof LogicError)
                onLogicError((LogicError) error);
            else
                onError(new NetworkError(error));
        }

        // 请求结果
        public abstract void onSuccess(Output output, boolean fromCache);

        // 请求失败
        public abstract void onError(NetworkError error);

        // （业务）错误: 默认按失败交给 onError, NetworkError.getUserToast 给出服务器的说明
        public void onLogicError(LogicError error) {
            onError(new NetworkError(error));
        }

        public abstract URLConst.Url getUrl();
    }
}
