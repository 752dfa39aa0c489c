package com.soldatra.dalvodor.other;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.LoginResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/** The landing pages' tests: the server stand-in in this JVM, the app pointed at it, waits and visible texts. */
public class LandServer {
    private final server.TestServer http;

    public LandServer() throws IOException {
        http = new server.TestServer();
    }

    public void stop() {
        http.stop();
    }

    /** Logs in a seeded user on the server and in the app, as the login screen does. */
    public void login(String phone, String passwdMd5) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dalvodor.api") + "user/login-by-passwd").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("phone=" + phone + "&passwd=" + passwdMd5).getBytes(StandardCharsets.UTF_8));
        }
        Gson gson = new Gson();
        Map<?, ?> answer = gson.fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
        DalvodorConfig.onLogin(gson.fromJson(gson.toJson(answer.get("data")), LoginResponse.class));
    }

    /** Runs the main looper (Volley's deliveries, layout frames) until done, at most about 10 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** The texts of the shown TextViews under v, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.isShown() && v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
