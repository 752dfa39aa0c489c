/*
 * Base for requests on the ab.network queue. It sends requestBody as UTF-8 bytes. On the network
 * thread it decodes the answer with the charset named in Content-Type, or UTF-8 if none is named,
 * and passes the text to the subclass's getData. A LogicError thrown there, or a Gson
 * JsonParseException, becomes an error response; any returned value is delivered to the listener.
 * mClazz stays null until setOutputClass is called.
 */
package com.soldatra.dalvodor.common.gson;

import com.ab.network.toolbox.NetworkResponse;
import com.ab.network.toolbox.ParseError;
import com.ab.network.toolbox.Request;
import com.ab.network.toolbox.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends requestBody as form parameters and hands the answer's text to getData, which parses it
 * into the output class; a LogicError or a parse failure goes to the error listener.
 */
public abstract class GsonRequest<T> extends Request<T> {
    /**
     * Captures the charset token from a header such as "application/json; charset=GBK". Only
     * letters, digits, underscore and hyphen are taken.
     */
    private static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Numbers in untyped data (Object fields) keep their text, so they convert back exactly.
     */
    protected Gson mGson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
    protected Class<T> mClazz;
    private final String mRequestBody;
    private final Response.Listener<T> mListener;

    public GsonRequest(int method, String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mRequestBody = requestBody;
        mListener = listener;
    }

    public void setOutputClass(Class<T> clazz) {
        mClazz = clazz;
    }

    protected abstract T getData(String json, NetworkResponse response) throws LogicError;

    @Override
    public byte[] getBody() {
        try {
            // A null body sends no payload. The text is not encoded here, so values must arrive
            // already URL-encoded.
            return mRequestBody == null ? null : mRequestBody.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String type = response.headers == null ? null : response.headers.get("Content-Type");
        Matcher m = CHARSET.matcher(type == null ? "" : type);
        try {
            // m.find() must run before group(1). A header with no charset falls back to UTF-8.
            String json = new String(response.data, m.find() ? Charset.forName(m.group(1)) : Charset.forName("UTF-8"));
            return Response.success(getData(json, response));
        } catch (LogicError e) {
            return Response.error(e);
        } catch (JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response, boolean fromCache) {
        mListener.onResponse(response, fromCache);
    }
}
