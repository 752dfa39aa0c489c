/*
 * Runs the two-step registration against the test server. RegisterActivity requests an SMS code,
 * is given a wrong code and then the one the server stored, and then starts
 * RegisterCommitActivity. That step takes a password twice and starts HomeActivity. Activities are
 * built directly with Robolectric rather than through PersonKit, and the server's users table is
 * read back to tie the logged-in uid to the new phone.
 */
package com.soldatra.dalvodor.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.HomeActivity;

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
 * Register: the phone gets an SMS code, a wrong code is turned down, the right one leads to the password
 * step, which registers the phone on the server and logs it in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterActivityTest {
    private static final String PHONE = "13900000009";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The plain Application from @Config sets up nothing of the app's own, so setUp
        // initialises the config itself; the token is cleared so the final check proves
        // registration set it.
        DalvodorConfig.init(RuntimeEnvironment.getApplication());
        DalvodorConfig.token = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void registersThePhoneAfterItsCode() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.mEtRegisterPhone, PHONE);
        reg.findViewById(R.id.mBtnGetcode).performClick();
        TestServer.await(() -> server.code(PHONE) != null);
        // the app's own answer to the code request, before the next step's: its toast comes first
        TestServer.await(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Picks a code that differs from the server's: if the server chose 000000 the test types
        // 111111, otherwise it types 000000.
        type(reg, R.id.mEtRegisterCode, "000000".equals(server.code(PHONE)) ? "111111" : "000000");
        reg.findViewById(R.id.mBtnNext).performClick();
        TestServer.await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A rejected code must leave the register screen in place and start no next step.
        assertNull(shadowOf(reg).getNextStartedActivity());

        type(reg, R.id.mEtRegisterCode, server.code(PHONE));
        reg.findViewById(R.id.mBtnNext).performClick();
        // The right code starts the password step only after the server's answer, so the test
        // polls for the intent instead of reading it at once.
        TestServer.await(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterCommitActivity.class.getName(), next.getComponent().getClassName());

        RegisterCommitActivity commit = Robolectric.buildActivity(RegisterCommitActivity.class, next).setup().get();
        type(commit, R.id.edt_password, "abc123");
        type(commit, R.id.edt_password_two, "abc123");
        commit.findViewById(R.id.btn_register).performClick();
        TestServer.await(() -> shadowOf(commit).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(commit).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(DalvodorConfig.token);
        // Finds the users row whose id matches the uid now logged in and checks that it carries
        // the registered phone.
        assertEquals(PHONE, server.all("users").stream().filter(u -> DalvodorConfig.uid.equals(u.get("id").getAsString()))
                .findFirst().get().get("phone").getAsString());
    }
}
