/*
 * Walks the forgotten-password screen for PHONE, taking index 1 of the server's users as its
 * record. The code is requested, read straight from the server once stored, and typed back. A
 * mismatched confirmation must be caught on the device with a toast and leave the screen open. A
 * matching pair must finish with RESULT_OK, change the stored password and leave no token in
 * DalvodorConfig.
 */
package com.soldatra.dalvodor.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/**
 * Forgotten password: the registered phone gets a code; confirming with another password is turned down on
 * the device, the matching pair resets the password on the server and ends the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgetPwdActivityTest {
    private static final String PHONE = "13800000002";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // This class runs under a plain Application (see @Config), so the config is initialised by
        // hand.
        DalvodorConfig.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void resetsThePasswordWithTheCode() throws Exception {
        // The password read here is compared after the reset; it must differ.
        String before = server.all("users").get(1).get("passwd").getAsString();
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(a, R.id.edt_forphone, PHONE);
        a.findViewById(R.id.btn_forgetcode).performClick();
        // The code request is asynchronous, so this polls until the server has stored a code for
        // the phone.
        TestServer.await(() -> server.code(PHONE) != null);
        type(a, R.id.edt_forcode, server.code(PHONE));
        type(a, R.id.edt_fornewpassword, "newpass1");
        type(a, R.id.edt_fornewpwdtwo, "newpass2");
        a.findViewById(R.id.btn_forsubmit).performClick();
        // The mismatch is asserted straight after the click without waiting, so this refusal must
        // happen synchronously on the device.
        assertEquals("两次输入的密码不一致", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        type(a, R.id.edt_fornewpwdtwo, "newpass1");
        a.findViewById(R.id.btn_forsubmit).performClick();
        TestServer.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(!before.equals(server.all("users").get(1).get("passwd").getAsString()));
        assertNull(DalvodorConfig.token);
    }
}
