/*
 * Logs in on LoginActivity through PersonKit with no session: a wrong password must bring the
 * server's 账号或密码错误 toast and keep the screen open, and the right one must finish it with RESULT_OK
 * and leave uid 1 and a token in DalvodorConfig.
 */
package com.soldatra.dalvodor.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** Login by account and password: a wrong password is turned down by the server, the right one logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private PersonKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new PersonKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void wrongPasswordRefusedRightOneLogsIn() throws Exception {
        LoginActivity a = kit.start(new Intent(PersonKit.app(), LoginActivity.class));
        android.view.View root = a.getWindow().getDecorView();
        PersonKit.type(root, R.id.edt_loginphone, "13800000001");
        PersonKit.type(root, R.id.edt_loginpassword, "654321");
        PersonKit.click(root, R.id.btn_login);
        // The refusal comes from the server, so it is waited for; String.valueOf keeps a missing
        // toast from throwing.
        TestServer.await(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());

        // Only the password changes; the phone typed earlier stays in its field.
        PersonKit.type(root, R.id.edt_loginpassword, "123456");
        PersonKit.click(root, R.id.btn_login);
        TestServer.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", DalvodorConfig.uid);
        assertNotNull(DalvodorConfig.token);
    }
}
