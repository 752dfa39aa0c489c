/*
 * Tests SMS login in three steps: request a code for a phone, submit a wrong code and check that
 * nothing changes, then submit the server's code and check that the stored user matches the
 * server's user 1. Toasts are the only visible answers, so each step waits for the latest toast
 * text before it moves on.
 */
package com.soldatra.dalvodor.my;

import static com.soldatra.dalvodor.my.MyKit.await;
import static com.soldatra.dalvodor.my.MyKit.click;
import static com.soldatra.dalvodor.my.MyKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** log in with the phone and the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
    public void smsCodeLogsInTheServersUser() throws Exception {
        LoginActivity login = MyKit.start(LoginActivity.class, LoginActivity.create(MyKit.app()));
        View root = login.findViewById(android.R.id.content);
        type(root, R.id.et_phone, "13800000001");
        click(root, R.id.btn_code);
        // The server records the code it issues for each phone, so once a code appears the request
        // has been handled.
        await(() -> kit.server.code("13800000001") != null);
        // the app's own answer to the code request, before the submit's: its toast comes first
        await(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((CheckBox) root.findViewById(R.id.ck_agree)).setChecked(true);

        // The code is read from the server because it is issued at run time.
        String code = kit.server.code("13800000001");
        // Picks a code sure to be wrong: if the real code is 000000 it types 000001, and otherwise
        // it types 000000.
        type(root, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        click(root, R.id.btn_submit);
        await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A wrong code must leave the user logged out and the screen still open.
        assertFalse(DalvodorConfig.isLogin());
        assertFalse(login.isFinishing());

        type(root, R.id.et_code, code);
        click(root, R.id.btn_submit);
        // A non-null user marks the login as done; the uid and nickname then come from the
        // server's record for this phone.
        await(() -> DalvodorConfig.getUser() != null);
        assertEquals("1", DalvodorConfig.uid);
        assertEquals("张三", DalvodorConfig.getNickName());
        assertTrue(login.isFinishing());
    }
}
