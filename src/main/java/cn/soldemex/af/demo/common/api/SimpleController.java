package cn.soldemex.af.demo.common.api;

import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A controller for one endpoint, set by setUrl. The answer's data is parsed into the type the
 * listener is declared with (new SimpleListener&lt;Foo&gt;() {...} gives Foo) or, failing that,
 * the type a subclass gives to T.
 */
public class SimpleController<T> extends AppController<SimpleController.SimpleListener<T>> {
    private URLConst.Url mUrl;

    public SimpleController(SimpleListener<T> listener) {
        super(listener);
    }

    public SimpleController<T> setUrl(URLConst.Url url) {
        mUrl = url;
        return this;
    }

    /**
     * params: a BaseRequest or a Map of parameters.
     */
    public void load(Object params) {
        new Task().send(params, getDataType(), false);
    }

    /**
     * As load, for data that is a list of the listener's type (or is that type when it is a List).
     */
    public void load2List(Object params) {
        Type type = getDataType();
        if (!List.class.isAssignableFrom(TypeToken.get(type).getRawType())) {
            type = Controller.type(List.class, type);
        }
        new Task().send(params, type, false);
    }

    private Type getDataType() {
        Type type = typeArgument(mListener.getClass(), SimpleListener.class, 0);
        return type != Object.class ? type : typeArgument(getClass(), SimpleController.class, 0);
    }

    private class Task extends AppBaseTask<Object, T> {
        @Override
        public IUrl getUrl() {
            return mUrl;
        }

        @Override
        public void onSuccess(T out, boolean fromCache) {
            mListener.onSuccess(out);
        }

        @Override
        public void onError(RestError error) {
            mListener.onError(error);
        }
    }

    public interface SimpleListener<T> {
        void onSuccess(T data);

        void onError(RestError error);
    }
}
