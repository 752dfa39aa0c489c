// Stand-in for AndBase's com.ab.http.AbHttpUtil: posts a form (multipart when it holds files) over HttpURLConnection
// off the main thread and hands the answer to the listener on the main thread.
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ab.http.entity.mine.content.ContentBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbHttpUtil {
    private static final int TIMEOUT = 10 * 1000;
    private static AbHttpUtil instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<HttpURLConnection> open = Collections.synchronizedSet(new HashSet<HttpURLConnection>());

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    public void post(final String url, final AbRequestParams params, final AbStringHttpResponseListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String content = null;
                Throwable error = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    open.add(c);
                    try {
                        c.setConnectTimeout(TIMEOUT);
                        c.setReadTimeout(TIMEOUT);
                        c.setDoOutput(true);
                        c.setRequestMethod("POST");
                        write(c, params != null ? params : new AbRequestParams());
                        status = c.getResponseCode();
                        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                        content = in != null ? read(in) : null;
                        if (status / 100 != 2) {
                            error = new IOException("HTTP " + status);
                        }
                    } finally {
                        open.remove(c);
                        c.disconnect();
                    }
                } catch (IOException e) {
                    error = e;
                }
                final int code = status;
                final String body = content;
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(code, body);
                        } else {
                            listener.onFailure(code, body, failure);
                        }
                        listener.onFinish();
                    }
                });
            }
        });
    }

    /** Ends the requests under way; they end in onFailure. */
    public void shutdownHttpClient() {
        synchronized (open) {
            for (HttpURLConnection c : open) {
                c.disconnect();
            }
        }
    }

    private static void write(HttpURLConnection c, AbRequestParams params) throws IOException {
        if (params.fileParams.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> p : params.urlParams.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            return;
        }
        String boundary = UUID.randomUUID().toString();
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = c.getOutputStream();
        for (Map.Entry<String, String> p : params.urlParams.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, ContentBody> p : params.fileParams.entrySet()) {
            ContentBody body = p.getValue();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey() + "\"; filename=\""
                    + body.getFilename() + "\"\r\nContent-Type: " + body.getMimeType() + "\r\n\r\n").getBytes("UTF-8"));
            body.writeTo(out);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
