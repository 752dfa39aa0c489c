/*
 * Walks the reset path from password login to the forgot form, requests an SMS code, types it with
 * a new password and submits. Success is checked in two places: the app ends up logged in as user
 * 1, and the server's user record holds the MD5 of the new password.
 */
package com.soldatra.dalvodor.my;

import static com.soldatra.dalvodor.my.MyKit.await;
import static com.soldatra.dalvodor.my.MyKit.click;
import static com.soldatra.dalvodor.my.MyKit.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.soldemex.af.util.EncodeUtils;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** a forgotten password is reset with an SMS code, which also logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginForgetFragmentTest {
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
    public void newPasswordIsSetAndLogsIn() throws Exception {
        LoginByPwdFragment pwd = MyKit.host(LoginByPwdFragment.class);
        click(pwd.getView(), R.id.btn_forgot);
        LoginForgetFragment forget = MyKit.nextFragment(pwd.getActivity());
        View root = forget.getView();
        type(root, R.id.et_phone, "13800000001");
        click(root, R.id.btn_code);
        // The code exists only after the server has handled the request, so it is polled for
        // before typing.
        await(() -> kit.server.code("13800000001") != null);
        type(root, R.id.et_code, kit.server.code("13800000001"));
        type(root, R.id.et_pwd, "newpass88");
        click(root, R.id.btn_submit);

        await(() -> DalvodorConfig.isLogin());
        assertEquals("1", DalvodorConfig.uid);
        JsonObject user = kit.server.all("users").get(0);
        // The server stores a hash, not the text, and comparing with EncodeUtils.getMd5 of the
        // same input checks that this hash is what was sent.
        assertEquals(EncodeUtils.getMd5("newpass88"), user.get("passwd").getAsString());
    }
}
