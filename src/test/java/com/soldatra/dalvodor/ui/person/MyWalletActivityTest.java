package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;
import static com.soldatra.dalvodor.ui.person.PersonKit.click;
import static com.soldatra.dalvodor.ui.person.PersonKit.text;
import static com.soldatra.dalvodor.ui.person.PersonKit.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** The wallet: the tickets, the cash balance with its records, and a cash-out to a bound card checked by SMS. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    private PersonKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new PersonKit();
        kit.loggedIn("1", "13800000001");
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void cashesTheBalanceOutToABoundCard() throws Exception {
        MyWalletActivity wallet = kit.start(new Intent(PersonKit.app(), MyWalletActivity.class));
        awaitText(wallet, "盐城万达华府");
        wallet.findViewById(R.id.radio1).performClick();
        AppStart.settle();
        ViewPager pager = (ViewPager) wallet.findViewById(R.id.myviewpager);
        assertEquals(1, pager.getCurrentItem());
        awaitText(pager, "认筹返现");
        View root = wallet.findViewById(android.R.id.content);
        assertEquals("200", text(root, R.id.tv_current_cash));

        click(root, R.id.btn_submit);
        PersonBindCardActivity card = kit.next(wallet);
        View form = card.findViewById(android.R.id.content);
        type(form, R.id.edt_name, "张三");
        type(form, R.id.edt_bank, "中国银行盐城分行");
        click(form, R.id.btn_submit);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edt_num, "6217000012345678");
        click(form, R.id.btn_submit);
        PersonCheckPhoneActivity check = kit.next(card);
        View sms = check.findViewById(android.R.id.content);
        click(sms, R.id.mBtnGetcode);
        TestServer.await(() -> kit.server.code("13800000001") != null);
        type(sms, R.id.et_check_code, kit.server.code("13800000001"));
        click(sms, R.id.btn_next);
        TiXianFinishActivity done = kit.next(check);
        View end = done.findViewById(android.R.id.content);
        assertEquals("中国银行盐城分行（尾号5678）", text(end, R.id.tv_back_num));
        assertEquals("200.0", text(end, R.id.tv_tixian_money));

        click(end, R.id.btn_finish);
        assertEquals("-200.0", kit.server.all("old_wallet_logs").get(0).get("num").getAsString());
    }
}
