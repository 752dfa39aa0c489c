/*
 * Parses a JSON response body into one object of the request's target class and rejects failures
 * reported inside the body. After parsing, any result that is a BaseResponse must carry the status
 * "10000001". Otherwise a LogicError with that response's status and message is thrown instead of
 * returning the object.
 */
package com.soldatra.dalvodor.common.gson;

import com.ab.network.toolbox.NetworkResponse;
import com.ab.network.toolbox.Response;
import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.model.BaseResponse;

/**
 * 该类专门解析对象形式的返回
 */
public class GsonObjectRequest<Output> extends GsonRequest<Output>
{

    public GsonObjectRequest(int method, String url, String requestBody, Response.Listener<Output> listener, Response.ErrorListener errorListener)
    {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Output getData(String json, NetworkResponse response) throws LogicError
    {
        // The raw body is logged before parsing, so it is recorded even when parsing or the status
        // check fails.
        Controller.log(json);
        Gson mGson = this.mGson;
        Class<Output> mClazz = this.mClazz;
        Output out;
        if (!(mGson instanceof Gson)) {
            out = mGson.fromJson(json, mClazz);
        } else {
            out = GsonInstrumentation.fromJson(mGson, json, mClazz);
        }
        // Null results, and results that are not a BaseResponse, skip the status check and are
        // returned exactly as parsed.
        if (out != null && out instanceof BaseResponse)
        {
            BaseResponse br = (BaseResponse) out;
            if (!"10000001".equals(br.getStatus()))
            {
                throw new LogicError(response, br.getStatus(), br.getMessage());
            }
        }
        return out;
    }

}
