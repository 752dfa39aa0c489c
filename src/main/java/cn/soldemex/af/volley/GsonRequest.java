package cn.soldemex.af.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * Sends form parameters (in the query for GET and DELETE, else in the body) and parses the answer
 * envelope (VolleyConfig's base response class). A failed envelope is delivered as a VolleyError
 * whose cause is the envelope's error. The answer is parsed into type: the envelope itself when
 * type is the base response class (or a subclass), else its data.
 */
public class GsonRequest<T> extends Request<T> {
    private static final Gson GSON = new Gson();

    private final String params;
    private final Type type;
    private final Response.Listener<T> listener;
    private File cacheFile;
    private long cacheTime;

    public GsonRequest(IUrl url, String params, Type type, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(url.getMethod(), withQuery(url, params), errorListener);
        this.params = params;
        this.type = type;
        this.listener = listener;
        // Answers are kept by AppBaseTask's own file cache, never by Volley's HTTP cache.
        setShouldCache(false);
        RetryPolicy policy = VolleyManager.getConfig().getRetryPolicy();
        if (policy != null) {
            setRetryPolicy(policy);
        }
    }

    private static boolean hasBody(int method) {
        return method == Method.POST || method == Method.PUT || method == Method.PATCH;
    }

    private static String withQuery(IUrl url, String params) {
        String u = url.getUrl();
        if (hasBody(url.getMethod()) || params == null || params.isEmpty()) {
            return u;
        }
        return u + (u.indexOf('?') < 0 ? '?' : '&') + params;
    }

    @Override
    public byte[] getBody() {
        if (!hasBody(getMethod()) || params == null) {
            return null;
        }
        try {
            return params.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each successful answer is also written to file, and readCache serves it for cacheTime ms.
     */
    public void setCacheFile(File file, long cacheTime) {
        this.cacheFile = file;
        this.cacheTime = cacheTime;
    }

    /**
     * The answer saved in the cache file, or null when there is none younger than the cache time.
     */
    public T readCache() {
        if (cacheFile == null || !cacheFile.isFile()) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(cacheFile), "UTF-8")) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                sb.append(buf, 0, n);
            }
            // The first line holds the time the answer was saved.
            int nl = sb.indexOf("\n");
            if (Long.parseLong(sb.substring(0, nl)) + cacheTime < System.currentTimeMillis()) {
                return null;
            }
            return parse(sb.substring(nl + 1));
        } catch (Exception e) {
            Controller.log("read cache " + cacheFile, e);
            return null;
        }
    }

    private void writeCache(String json) {
        cacheFile.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(cacheFile), "UTF-8")) {
            out.write(System.currentTimeMillis() + "\n" + json);
        } catch (IOException e) {
            Controller.log("write cache " + cacheFile, e);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // JSON is UTF-8 (RFC 8259).
            String json = new String(response.data, "UTF-8");
            Controller.log(getUrl() + " -> " + json);
            T out = parse(json);
            if (cacheFile != null) {
                writeCache(json);
            }
            return Response.success(out, null);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (VolleyError e) {
            return Response.error(e);
        }
    }

    public T parse(String json) throws VolleyError {
        try {
            Class<? extends IResponse> base = VolleyManager.getConfig().getBaseResponseClass();
            if (base == null) {
                return GSON.fromJson(json, type);
            }
            IResponse envelope = GSON.fromJson(json, base);
            if (envelope == null) {
                throw new JsonParseException("empty answer");
            }
            Exception error = envelope.getError();
            if (error != null) {
                throw new VolleyError(error);
            }
            if (base.isAssignableFrom(TypeToken.get(type).getRawType())) {
                return GSON.fromJson(json, type);
            }
            Object data = envelope.getData();
            return GSON.fromJson(data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data), type);
        } catch (JsonParseException e) {
            throw new ParseError(e);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
