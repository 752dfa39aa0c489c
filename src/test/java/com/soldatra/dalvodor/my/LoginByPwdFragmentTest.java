/*
 * Opens password login through LoginActivity's btn_reg button, then logs in the phone ending 02
 * twice: first with a password the server rejects, then with one it accepts. The error toast and
 * the logged-out state are checked before the retry. After success, user 2's data must be set and
 * the fragment's host activity must finish.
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

/** log in with phone and password, sent as its MD5. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPwdFragmentTest {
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
    public void passwordLogsInTheServersUser() throws Exception {
        LoginActivity login = MyKit.start(LoginActivity.class, LoginActivity.create(MyKit.app()));
        click(login.findViewById(android.R.id.content), R.id.btn_reg);
        LoginByPwdFragment pwd = MyKit.nextFragment(login);
        View root = pwd.getView();
        type(root, R.id.et_phone, "13800000002");
        // On this screen the et_code field takes the password, and the server rejects this one.
        type(root, R.id.et_code, "1234567");
        ((CheckBox) root.findViewById(R.id.ck_agree)).setChecked(true);
        click(root, R.id.btn_submit);
        // The failed request gives no sign other than this toast, so the test waits on it and then
        // checks that login is still off.
        await(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(DalvodorConfig.isLogin());

        type(root, R.id.et_code, "654321");
        click(root, R.id.btn_submit);
        await(() -> DalvodorConfig.getUser() != null);
        assertEquals("2", DalvodorConfig.uid);
        assertEquals("李四", DalvodorConfig.getNickName());
        // The activity that must finish is the fragment's own host, not the LoginActivity started
        // above.
        assertTrue(pwd.getActivity().isFinishing());
    }
}
