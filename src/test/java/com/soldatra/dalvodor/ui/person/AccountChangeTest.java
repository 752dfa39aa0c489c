/*
 * Exercises the password-change and phone-change screens as logged-in user 1, through a PersonKit
 * that holds the test server and starts activities from intents. Each test first sends input the
 * server must refuse and checks that the stored user is unchanged. It then corrects the input and
 * checks that the record changed and the screen finished with a log-in-again toast. user() reads
 * the server's copy, so assertions see stored state rather than what the screen shows.
 */
package com.soldatra.dalvodor.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FindKit;
import server.TestServer;

/** Changing the password and the phone: the server turns down a wrong current password or code, then the user logs in again. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeTest {
    private PersonKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new PersonKit();
        // Logs in as uid 1 with this phone; the tests rely on 123456 being this user's current
        // password.
        kit.loggedIn("1", "13800000001");
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    private JsonObject user() {
        // Finds user 1 by id among the server's users; get() throws if no record matches, which
        // fails the test.
        return kit.server.all("users").stream().filter(u -> "1".equals(u.get("id").getAsString())).findFirst().get();
    }

    private static void awaitToast(String text) throws Exception {
        // String.valueOf turns a missing toast into the text null, so polling never throws before
        // the toast appears.
        TestServer.await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void passwordChangesOnlyWithTheCurrentOne() throws Exception {
        String before = user().get("passwd").getAsString();
        ChangePwdActivity a = kit.start(new Intent(PersonKit.app(), ChangePwdActivity.class));
        View root = a.getWindow().getDecorView();
        PersonKit.type(root, R.id.edt_ch_pwd, "654321");
        PersonKit.type(root, R.id.edt_ch_new_pwd, "abc1234");
        PersonKit.type(root, R.id.edt_ch_new_pwd_two, "abc1234");
        FindKit.byText(root, "提交").performClick();
        // 654321 is not the current password, so the server refuses and the stored password must
        // equal the value read before.
        awaitToast("原密码错误");
        assertEquals(before, user().get("passwd").getAsString());

        // Only the current-password field changes; both new-password fields keep abc1234.
        PersonKit.type(root, R.id.edt_ch_pwd, "123456");
        FindKit.byText(root, "提交").performClick();
        TestServer.await(a::isFinishing);
        assertEquals(a.getString(R.string.person_pwd_success_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The session is dropped after the change: the token is null and the login screen is
        // started next.
        assertNull(DalvodorConfig.token);
        assertNotEquals(before, user().get("passwd").getAsString());
    }

    @Test
    public void phoneChangesWithTheNewPhonesCode() throws Exception {
        String phone = "13900000077";
        ChangePhoneActivity a = kit.start(new Intent(PersonKit.app(), ChangePhoneActivity.class));
        View root = a.getWindow().getDecorView();
        assertEquals("13800000001", PersonKit.text(root, R.id.edt_chphone));
        PersonKit.type(root, R.id.edt_for_new_phone, phone);
        root.findViewById(R.id.btn_ch_get_code).performClick();
        awaitToast(a.getString(R.string.change_code_ok));

        PersonKit.type(root, R.id.edt_ch_password, "123456");
        // Picks a code sure to differ from the one the server sent: 111111 if the real code is
        // 000000, otherwise 000000.
        PersonKit.type(root, R.id.edt_ch_code, "000000".equals(kit.server.code(phone)) ? "111111" : "000000");
        root.findViewById(R.id.btn_ch_submit).performClick();
        awaitToast("验证码错误");
        assertEquals("13800000001", user().get("phone").getAsString());

        PersonKit.type(root, R.id.edt_ch_code, kit.server.code(phone));
        root.findViewById(R.id.btn_ch_submit).performClick();
        TestServer.await(a::isFinishing);
        assertEquals(a.getString(R.string.change_success_login), ShadowToast.getTextOfLatestToast());
        assertEquals(phone, user().get("phone").getAsString());
    }
}
