/*
 * Drives FragmentActivity, the host that shows the fragment class named in its intent, under
 * Robolectric. setUp starts a JDK HttpServer on a free local port that records each request path
 * and answers every request with the same two-item prize list. It also points the app's API base
 * at that server through a system property and sets up VolleyManager to parse BaseResponse
 * envelopes. tearDown stops the server and clears the property. The tests cover starting a nested
 * screen, turning intent extras into arguments, and title-bar back views finishing the host.
 */
package cn.soldemex.af.demo.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.volley.VolleyConfig;
import cn.soldemex.af.volley.VolleyManager;

import com.android.volley.toolbox.HurlStack;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.my.card.PrizeListFragment;
import com.soldatra.dalvodor.other.VideoFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentActivityTest {

    private HttpServer server;
    /**
     * Copy-on-write because the server's handler thread adds paths while the test thread reads
     * them.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            paths.add(ex.getRequestURI().getPath());
            // Every path gets the same body whatever was asked, so the test checks the requested
            // path separately.
            byte[] out = ("{\"code\":0,\"message\":\"ok\",\"data\":["
                    + "{\"id\":1,\"status\":1,\"title\":\"购房券\",\"end_time\":\"2021-09-01\"},"
                    + "{\"id\":2,\"status\":2,\"title\":\"家电券\",\"end_time\":\"2021-10-01\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            // The declared length must be the UTF-8 byte count, not the string length, because the
            // titles are multi-byte.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // This must be in place before the screens under test issue requests.
        System.setProperty("dalvodor.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // HurlStack makes Volley use HttpURLConnection, so requests really reach the local socket.
        VolleyManager.init(RuntimeEnvironment.getApplication(), new VolleyConfig.Builder()
                .setBaseResponseClass(BaseResponse.class).setHttpStack(new HurlStack()).build());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("dalvodor.api");
    }

    private static FragmentActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its fragment and views
        // exist on return.
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    private static FragmentActivity startVideo(boolean showTitleBar) {
        return start(FragmentActivity.create(RuntimeEnvironment.getApplication(), VideoFragment.class,
                showTitleBar));
    }

    /** MyFragment1 opens the prize records with startFragment: they load into the hosted list. */
    @Test
    public void startFragmentHostsTheScreenWithItsOwnTitleBar() throws Exception {
        // startFragment needs a running host to start from; a VideoFragment host with its title
        // bar hidden serves.
        FragmentActivity host = startVideo(false);
        host.startFragment(PrizeListFragment.class);
        // startFragment only records the intent for a new activity, so the test builds that
        // activity itself from the shadow's next started intent.
        FragmentActivity activity = start(shadowOf(host).getNextStartedActivity());

        PrizeListFragment fragment = (PrizeListFragment) activity.getFragment();
        // The host's own title bar stays hidden while the fragment shows its own.
        assertFalse(activity.mTitleLeftView.isShown());
        assertTrue(fragment.mTitleTextView.isShown());
        assertEquals("我的卡包", fragment.mTitleTextView.getText().toString());

        // The request completes on Volley's threads. The loop runs pending main-looper tasks and
        // sleeps until two rows arrive, giving up after 1000 rounds of 10 ms.
        for (int i = 0; i < 1000 && fragment.mAdapter.getDataItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("/turntable/prize-record", paths.get(0));
        assertEquals(2, fragment.mAdapter.getDataItemCount());
        RecyclerView list = fragment.mRefreshHelper.getRecyclerView();
        // Measuring and laying out at 480 by 800 makes the RecyclerView create its first rows, so
        // child 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("购房券", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void intentExtrasBecomeTheFragmentsArguments() {
        // VideoFragment reads its VideoParam from this extra once it arrives as a fragment
        // argument.
        Intent intent = FragmentActivity.create(RuntimeEnvironment.getApplication(), VideoFragment.class, false)
                .putExtra(Intent.EXTRA_UID, new VideoFragment.VideoParam("http://v.example/1.mp4"));

        FragmentActivity activity = start(intent);

        // The fragment's view is a WebView that loads the URL from its param.
        WebView web = (WebView) activity.getFragment().getView();
        assertEquals("http://v.example/1.mp4", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void titleLeftViewFinishesTheScreen() {
        FragmentActivity activity = startVideo(true);
        assertTrue(activity.mTitleLeftView.isShown());

        // performClick runs the listener synchronously, so isFinishing is already true afterwards.
        activity.mTitleLeftView.performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentTitleLeftViewFinishesItsHost() {
        // With the host's title bar hidden, the back view inside the fragment is the one that
        // closes the activity.
        FragmentActivity activity = start(FragmentActivity.create(RuntimeEnvironment.getApplication(),
                PrizeListFragment.class, false));

        ((BaseFragment) activity.getFragment()).mTitleLeftView.performClick();

        assertTrue(activity.isFinishing());
    }
}
