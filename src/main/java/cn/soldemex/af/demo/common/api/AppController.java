package cn.soldemex.af.demo.common.api;

import android.content.Context;

import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.GsonRequest;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;
import cn.soldemex.af.volley.VolleyManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the API controllers: subclasses send requests through their AppBaseTasks and report to
 * mListener.
 */
public class AppController<T> {
    protected T mListener;

    /**
     * For controllers whose listener is given later, by setListener.
     */
    public AppController(Context context) {
    }

    public AppController(T listener) {
        mListener = listener;
    }

    public void setListener(T listener) {
        mListener = listener;
    }

    /**
     * The type argument number index that clazz, or a class it extends, gives to generic; Object
     * when it gives none.
     */
    static Type typeArgument(Class<?> clazz, Class<?> generic, int index) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            List<Type> types = new ArrayList<Type>(Arrays.asList(c.getGenericInterfaces()));
            types.add(c.getGenericSuperclass());
            for (Type t : types) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == generic) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[index];
                    if (arg instanceof TypeVariable && ((TypeVariable<?>) arg).getGenericDeclaration() instanceof Class) {
                        Class<?> d = (Class<?>) ((TypeVariable<?>) arg).getGenericDeclaration();
                        return typeArgument(clazz, d, Arrays.asList(d.getTypeParameters()).indexOf(arg));
                    }
                    return arg instanceof TypeVariable ? Object.class : arg;
                }
            }
        }
        return Object.class;
    }

    /**
     * One request: input I is sent as form parameters to getUrl(), the answer's data is parsed
     * into O and handed to onSuccess. With needCache, a successful answer is also kept in a file
     * (for a day unless setCacheTime says otherwise) and, when the network fails within that time,
     * delivered from there with fromCache true.
     */
    public abstract class AppBaseTask<I, O> implements Response.Listener<O>, Response.ErrorListener {
        protected I input;
        Type type;
        private long cacheTime = Controller.CACHE_ADAY;
        private GsonRequest<O> request;

        public void setCacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
        }

        /**
         * O is read from the task class's declaration.
         */
        public void load(I input, boolean needCache) {
            send(input, typeArgument(getClass(), AppBaseTask.class, 1), needCache);
        }

        public void load(I input, Class<O> clazz, boolean needCache) {
            send(input, clazz, needCache);
        }

        /**
         * For an O that is a List of itemClass.
         */
        public void load2List(I input, Class<?> itemClass, boolean needCache) {
            send(input, Controller.type(List.class, itemClass), needCache);
        }

        void send(I input, Type type, boolean needCache) {
            this.input = input;
            this.type = type;
            IUrl url = getUrl();
            String body = getBody(input);
            request = buildRequest(url, body);
            if (needCache && cacheTime > 0) {
                request.setCacheFile(cacheFile(url.getMethod() + " " + url.getUrl() + "?" + body), cacheTime);
            }
            VolleyManager.add(request);
        }

        private File cacheFile(String key) {
            try {
                byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
                return new File(new File(VolleyManager.getContext().getCacheDir(), "api"),
                        String.format("%032x", new BigInteger(1, md5)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * The form parameters of input, a BaseRequest or a Map.
         */
        protected String getBody(I input) {
            return BaseRequest.encode(input, getParamsEncoding());
        }

        public String getParamsEncoding() {
            return "UTF-8";
        }

        /**
         * body holds the parameters (getBody); override to change the request, e.g. its retry
         * policy.
         */
        protected GsonRequest<O> buildRequest(IUrl url, String body) {
            return new GsonRequest<O>(url, body, type, this, this);
        }

        public abstract IUrl getUrl();

        public abstract void onSuccess(O out, boolean fromCache);

        public void onError(RestError error) {
            Controller.log("request failed", error);
        }

        /**
         * The answer's code was not 0; by default reported to onError.
         */
        public void onLogicError(LogicError error) {
            onError(new RestError(error));
        }

        @Override
        public void onResponse(O out) {
            onSuccess(out, false);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (error.getCause() instanceof LogicError) {
                onLogicError((LogicError) error.getCause());
                return;
            }
            O cached = request.readCache();
            if (cached != null) {
                onSuccess(cached, true);
            } else {
                onError(new RestError(error));
            }
        }
    }
}
