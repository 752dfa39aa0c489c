package cn.soldemex.af.demo.common.api;

import cn.soldemex.af.volley.IResponse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * The envelope of every answer: {"code": 0, "message": "...", "data": ...}; code 0 is success.
 * Parsed without a type argument, data is kept as a JsonElement, so data.toString() is its JSON.
 */
public class BaseResponse<T> implements IResponse {
    private int code;
    private String message;
    @JsonAdapter(DataAdapterFactory.class)
    private T data;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public Exception getError() {
        return code == 0 ? null : new LogicError(message);
    }

    static class DataAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <D> TypeAdapter<D> create(Gson gson, TypeToken<D> type) {
            // An unresolved type variable comes as Object.
            return type.getRawType() == Object.class ? (TypeAdapter<D>) gson.getAdapter(JsonElement.class)
                    : gson.getAdapter(type);
        }
    }
}
