// Stand-in for xUtils 2's HttpUtils: sends a request over HttpURLConnection off the main thread (POST as a
// form of the RequestParams' fields) and hands the body, as a String, to the callback on the main thread;
// a status of 300 or more, or no answer, goes to onFailure.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        // Nothing is returned and only onSuccess or onFailure is called, whereas the library's
        // send returns an HttpHandler for cancelling and also calls onStart, onLoading and
        // onCancelled.
        sExecutor.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod(method.name());
                if (method == HttpRequest.HttpMethod.POST && params != null) {
                    StringBuilder form = new StringBuilder();
                    for (String[] p : params.getBodyParams()) {
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(p[0], "UTF-8"))
                                .append('=').append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
                    }
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                }
                final int status = conn.getResponseCode();
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                }
                conn.disconnect();
                final String text = body.toString("UTF-8");
                if (status < 300) {
                    sMain.post(() -> callBack.onSuccess(new ResponseInfo<T>((T) text, status)));
                } else {
                    // The error carries the body text as its message and no status code, unlike
                    // the library's HttpException, which is built from the status code and reason
                    // phrase.
                    sMain.post(() -> callBack.onFailure(new HttpException(text), text));
                }
            } catch (final Exception e) {
                sMain.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            }
        });
    }
}
