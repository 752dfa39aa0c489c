/*
 * Drives a WeChat sign-in under Robolectric, from the WeChat answer to a bound phone. With the
 * login screen open, a successful WeChat authorization answer is delivered to WXEntryActivity, and
 * the app then moves on to a bind fragment. The test types a phone number, reads back the SMS code
 * the test server recorded for it, ticks the agreement and submits. It then checks that the app is
 * logged in as uid "2", that the server's second user is marked as bound to WeChat, and that the
 * login screen has closed. Each test gets its own MyKit, which is stopped afterwards.
 */
package com.soldatra.dalvodor.my;

import static com.soldatra.dalvodor.my.MyKit.await;
import static com.soldatra.dalvodor.my.MyKit.click;
import static com.soldatra.dalvodor.my.MyKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WeChat returns a sign-in code; a WeChat account bound to no user is bound to a phone. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    private MyKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new MyKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    /** WeChat starts WXEntryActivity with its answer, as it does after the user agrees. */
    private static void wechatAnswers(String code) {
        // The extras carry a successful SendAuth answer: the command type, error code ERR_OK, the
        // given code as the token, and a state value.
        Intent intent = new Intent(MyKit.app(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK)
                .putExtra("_wxapi_sendauth_resp_token", code)
                .putExtra("_wxapi_sendauth_resp_state", "dalvodor");
        // The entry activity must finish at once after handing the answer on; the assertion fails
        // if it stays open.
        assertTrue(MyKit.start(WXEntryActivity.class, intent).isFinishing());
    }

    @Test
    public void returnedCodeBindsAPhoneAndLogsIn() throws Exception {
        LoginActivity login = MyKit.start(LoginActivity.class, LoginActivity.create(MyKit.app()));
        wechatAnswers("wx-code-1");
        // The bind fragment is looked up only after the login screen has started something in
        // answer to the code.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        LoginBindFragment bind = MyKit.nextFragment(login);

        View root = bind.getView();
        type(root, R.id.et_phone, "13800000002");
        click(root, R.id.btn_code);
        // The code request runs in the background, so the test polls the server until it holds a
        // code for this phone.
        await(() -> kit.server.code("13800000002") != null);
        type(root, R.id.et_code, kit.server.code("13800000002"));
        ((CheckBox) root.findViewById(R.id.ck_agree)).setChecked(true);
        click(root, R.id.btn_submit);

        // Login finishes asynchronously. Both the expected uid "2" and index 1 in the users list
        // refer to the server's second user.
        await(() -> DalvodorConfig.isLogin());
        assertEquals("2", DalvodorConfig.uid);
        JsonObject user = kit.server.all("users").get(1);
        assertEquals(1, user.get("has_bound_wechat").getAsInt());
        assertTrue(login.isFinishing());
    }
}
