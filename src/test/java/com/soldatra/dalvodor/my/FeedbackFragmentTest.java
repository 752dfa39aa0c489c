/*
 * Logs in as user "2", opens feedback from the my tab, submits a text and reads what the server
 * stored in its suggestions collection. The submit runs asynchronously, so the test waits first
 * for the server record and then for the screen to finish.
 */
package com.soldatra.dalvodor.my;

import static com.soldatra.dalvodor.my.MyKit.await;
import static com.soldatra.dalvodor.my.MyKit.click;
import static com.soldatra.dalvodor.my.MyKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** feedback written on the "my" tab reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {
    private MyKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new MyKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        // The uid stored here is the one the server must record with the suggestion, as checked
        // below.
        kit.loggedIn("2");
        MyFragment1 my = MyKit.host(MyFragment1.class);
        click(my.getView(), R.id.pf_suggest);
        FeedbackFragment feedback = MyKit.nextFragment(my.getActivity());
        type(feedback.getView(), R.id.et_text, "希望能按地铁线路找房");
        click(feedback.getView(), R.id.btn_submit);

        // Polls until the request lands; reading the collection at once could find it empty.
        await(() -> !kit.server.all("suggestions").isEmpty());
        List<JsonObject> sent = kit.server.all("suggestions");
        assertEquals("希望能按地铁线路找房", sent.get(0).get("content").getAsString());
        assertEquals("2", sent.get(0).get("uid").getAsString());
        await(() -> feedback.getActivity().isFinishing());
        // The fragment fills in the contact line, which must keep its fixed label prefix.
        assertTrue(feedback.tvPhone.getText().toString().startsWith("联系方式："));
    }
}
