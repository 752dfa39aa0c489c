/*
 * Exercises the request path of the Volley fork against the test server. Each send builds a queue
 * on the Robolectric application and adds a GET request whose body is parsed as text. The success
 * listener or the error listener stores its outcome in the shared result reference, and send waits
 * on that reference. The reference must therefore be cleared between sends, and the success path
 * also records the fork's cached flag in fromCache.
 */
package com.ab.network.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyForkTest {
    private TestServer server;
    /**
     * Holds either the body String or the VolleyError; null means nothing has been delivered yet,
     * which is the condition send waits on.
     */
    private final AtomicReference<Object> result = new AtomicReference<Object>();
    /**
     * Starts true, so the assertFalse later passes only if a delivery actually reported a
     * non-cached answer.
     */
    private boolean fromCache = true;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A request as the old controllers' GsonRequest builds on the fork: parse the body, deliver it with fromCache. */
    private void send(String path) throws Exception {
        RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
        queue.add(new Request<String>(Request.Method.GET, System.getProperty("dalvodor.api") + path,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        result.set(error);
                    }
                }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decodes the raw body bytes as UTF-8, whatever charset the response declares.
                return Response.success(new String(response.data, StandardCharsets.UTF_8));
            }

            @Override
            protected void deliverResponse(String response, boolean cached) {
                fromCache = cached;
                result.set(response);
            }
        });
        // Returns once either listener has stored something; a result left over from an earlier
        // send would end the wait at once.
        TestServer.await(() -> result.get() != null);
    }

    @Test
    public void answerAndErrorReachTheListeners() throws Exception {
        send("region/lists");
        // The message argument shows what arrived if the cast or the check fails, and
        // getAndSet(null) empties the reference so the next send waits for a new answer.
        assertTrue(String.valueOf(result.get()), ((String) result.getAndSet(null)).contains("\"code\":0"));
        assertFalse(fromCache);

        send("no/such/route");
        // An unknown route comes back as a 404, which reaches the error listener as a ServerError
        // carrying the status and the server's body.
        ServerError error = (ServerError) result.get();
        assertEquals(404, error.getHttpCode());
        assertTrue(new String(error.networkResponse.data, StandardCharsets.UTF_8).contains("no route GET /no/such/route"));
    }
}
