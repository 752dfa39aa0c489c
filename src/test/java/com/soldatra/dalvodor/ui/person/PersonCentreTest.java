package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;
import static com.soldatra.dalvodor.ui.person.PersonKit.click;
import static com.soldatra.dalvodor.ui.person.PersonKit.text;
import static com.soldatra.dalvodor.ui.person.PersonKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.person.PersonResponse;
import com.soldatra.dalvodor.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

/** The person centre of a logged-in user: level, rank, the day's sign-in, orders, collects and history, and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {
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

    /** My level, opened from the person centre with the user's record: the level, the experience bar and the level rules. */
    @Test
    public void showsTheLevelAndTheRules() throws Exception {
        PersonResponse person = new PersonResponse();
        person.grade = 2;
        person.exper = 120;
        person.next_grade = 180;
        Activity centre = Robolectric.buildActivity(Activity.class).setup().get();
        PersonMyLevelActivity.forward(centre, person);
        PersonMyLevelActivity level = kit.next(centre);

        assertTrue(AppStart.texts(level.findViewById(android.R.id.content)).contains("Lv3"));
        ProgressBar bar = (ProgressBar) level.findViewById(R.id.pb_expbar);
        assertEquals(300, bar.getMax());
        assertEquals(120, bar.getProgress());
        awaitText(level.findViewById(android.R.id.content), "Lv1");
        assertTrue(AppStart.texts(level.findViewById(android.R.id.content)).contains("100"));
    }

    /** My rank: the ranking's leaders with their experience. */
    @Test
    public void showsTheLeaders() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonMyRankActivity.class));
        awaitText(a.getWindow().getDecorView(), "13800000002");
        awaitText(a.getWindow().getDecorView(), String.format(a.getString(R.string.person_my_rank_experience), 320));
    }

    /** The day's sign-in from the person centre: recorded once, and the sign view then refuses a second tap. */
    @Test
    public void signsInOnce() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonActivity.class));
        PersonKit.click(a.getWindow().getDecorView(), R.id.ll_sign);
        PersonKit.awaitText(a.getWindow().getDecorView(), a.getString(R.string.profile_sign_success));
        assertEquals(1, kit.server.all("old_signins").size());
        assertFalse(a.findViewById(R.id.ll_sign).isEnabled());
    }

    /** The order history: the logged-in user's orders, each with its assistant, status and what can be done with it. */
    @Test
    public void showsTheUsersOrders() throws Exception {
        PersonOrderHistoryActivity orders = kit.start(new Intent(PersonKit.app(), PersonOrderHistoryActivity.class));
        awaitText(orders.findViewById(android.R.id.content), "王顾问");
        assertTrue(AppStart.texts(orders.findViewById(android.R.id.content)).contains("已看房"));
        assertTrue(AppStart.texts(orders.findViewById(android.R.id.content)).contains("去评价"));
    }

    /** My collects and my history list the logged-in user's records. */
    @Test
    public void collectsShowTheCollectedDevelopment() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonMyCollectActivity.class));
        awaitText(a.getWindow().getDecorView(), "城南新区·悦府");
    }

    @Test
    public void historyShowsTheVisitedDevelopment() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonHistoryActivity.class));
        awaitText(a.getWindow().getDecorView(), "大洋湾花园");
    }

    /** The wallet: the tickets, the cash balance with its records, and a cash-out to a bound card checked by SMS. */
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
