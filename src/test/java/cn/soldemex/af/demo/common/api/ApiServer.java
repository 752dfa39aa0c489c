package cn.soldemex.af.demo.common.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.soldemex.af.volley.VolleyConfig;
import cn.soldemex.af.volley.VolleyManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.HurlStack;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

/**
 * A local server answering every request with status and answer, and the network layer set up as
 * MNEApplication does, pointed at it through dalvodor.api.
 */
class ApiServer {
    final HttpServer server;
    /** Each request as "METHOD /path?query body". */
    final List<String> requests = new CopyOnWriteArrayList<String>();
    volatile int status = 200;
    volatile String answer;

    ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("dalvodor.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        VolleyManager.init(RuntimeEnvironment.getApplication(), new VolleyConfig.Builder()
                .setBaseResponseClass(BaseResponse.class)
                .setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1f))
                .setHttpStack(new HurlStack())
                .build());
    }

    void stop() {
        server.stop(0);
        System.clearProperty("dalvodor.api");
    }

    /**
     * Runs the main looper, where Volley delivers, until done (at most about 10 s).
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", done.call());
    }
}
