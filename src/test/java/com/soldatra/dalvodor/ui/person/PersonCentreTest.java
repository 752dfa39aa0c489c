/*
 * Covers the person centre and the screens it opens, as logged-in user 1 through PersonKit against
 * the test server. Each test starts a screen, waits with awaitText or TestServer.await for
 * asynchronous loads, then reads texts, views or server collections. Screens opened by a tap are
 * picked up with kit.next from the activity that started them. Several tests write through the UI
 * and then check the server's records, or reopen a screen to see the stored state.
 */
package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;
import static com.soldatra.dalvodor.ui.person.PersonKit.click;
import static com.soldatra.dalvodor.ui.person.PersonKit.text;
import static com.soldatra.dalvodor.ui.person.PersonKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.user.MyActivityResponse;
import com.soldatra.dalvodor.ui.AppStart;
import com.soldatra.dalvodor.ui.forum.ActivityDetailActivity2;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.ui.forum.ForumPostActivity;
import com.soldatra.dalvodor.ui.forum.OldKit;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

    /** My level, opened from the person centre with the server's record of the user: the level, the experience bar and the level rules. */
    @Test
    public void showsTheLevelAndTheRules() throws Exception {
        PersonActivity centre = kit.start(new Intent(PersonKit.app(), PersonActivity.class));
        // The level screen is opened only after Lv2 shows, so the centre has the server's user
        // record to pass on.
        awaitText(centre, "Lv2");
        click(centre.getWindow().getDecorView(), R.id.ll_mylevel_layout);
        PersonMyLevelActivity level = kit.next(centre);

        assertTrue(AppStart.texts(level.findViewById(android.R.id.content)).contains("Lv3"));
        ProgressBar bar = (ProgressBar) level.findViewById(R.id.pb_expbar);
        // The bar's maximum and progress come from the user's experience: 120 of 300.
        assertEquals(300, bar.getMax());
        assertEquals(120, bar.getProgress());
        // The rules list loads separately; Lv1 appearing means it has arrived, after which its
        // figures are read.
        awaitText(level.findViewById(android.R.id.content), "Lv1");
        assertTrue(AppStart.texts(level.findViewById(android.R.id.content)).contains("100"));
    }

    /** 积分排行: the users, the most experienced first, the logged-in user's name in red at their place (2 of 2 here, 1 for the other user). */
    @Test
    public void ranksTheUsersByExperience() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonMyRankActivity.class));
        // Waiting for a name in the list means the ranking has loaded before the top two rows are
        // read.
        awaitText(a.getWindow().getDecorView(), "13800000002");
        assertEquals("13800000002", text(a.getWindow().getDecorView(), R.id.tv_top1_name));
        assertEquals("13800000001", text(a.getWindow().getDecorView(), R.id.tv_top2_name));
        // The figure is checked through the same format resource the screen uses, so only the
        // number is tested.
        assertTrue(AppStart.texts(a).contains(String.format(a.getString(R.string.person_my_rank_experience), 320)));
        int red = a.getResources().getColor(R.color.red_fe0000);
        // The logged-in user, second here, is the one drawn in red.
        assertEquals(red, ((TextView) a.findViewById(R.id.tv_top2_name)).getCurrentTextColor());

        // Switching to user 2 puts the logged-in user first, so the second row must no longer be
        // red.
        kit.loggedIn("2", "13800000002");
        Activity other = kit.start(new Intent(PersonKit.app(), PersonMyRankActivity.class));
        awaitText(other.getWindow().getDecorView(), "13800000001");
        assertEquals("13800000002", text(other.getWindow().getDecorView(), R.id.tv_top1_name));
        assertNotEquals(red, ((TextView) other.findViewById(R.id.tv_top2_name)).getCurrentTextColor());
    }

    /**
     * 我的积分 from the person centre counts the day's tasks: 每日签到 done once signed in; each topic posted earns 发帖's
     * 10 points, three a day, and a fourth earns nothing; the day's record shows the latest.
     */
    @Test
    public void theDaysTasksCountWhatIsDone() throws Exception {
        PersonActivity centre = kit.start(new Intent(PersonKit.app(), PersonActivity.class));
        // 15 is the point total before signing in (20 after, see signsInOnce); seeing it means the
        // profile has loaded.
        awaitText(centre, "15");
        click(centre.getWindow().getDecorView(), R.id.ll_sign);
        awaitText(centre, centre.getString(R.string.profile_sign_success));
        click(centre.getWindow().getDecorView(), R.id.ll_my_point);
        PersonMyPointActivity points = kit.next(centre);
        awaitText(points.findViewById(R.id.lv_mypointlist), "已完成");
        // Pairs of task and state: sign-in done, posting not yet.
        assertEquals(Arrays.asList("每日签到", "已完成", "发帖", "未完成"), taskStates(points));

        // Points run 20 after sign-in, then 30, 40 and 50 for the first three posts; the fourth
        // adds nothing, so the reopened centre waits for 50.
        for (int i = 1; i <= 4; i++) {
            ForumPostActivity.forward(centre, "2", 1);
            ForumPostActivity post = kit.next(centre);
            type(post.getWindow().getDecorView(), R.id.et_text, "第" + i + "帖");
            OldKit.withText(post.getWindow().getDecorView(), "发表").performClick();
            TestServer.await(post::isFinishing);
        }
        // A new centre is started so the totals are fetched again rather than reused.
        PersonActivity again = kit.start(new Intent(PersonKit.app(), PersonActivity.class));
        awaitText(again, "50");
        click(again.getWindow().getDecorView(), R.id.ll_my_point);
        PersonMyPointActivity after = kit.next(again);
        awaitText(after.findViewById(R.id.lv_mypointlist), "发帖");
        assertEquals(Arrays.asList("每日签到", "已完成", "发帖", "已完成"), taskStates(after));
        ListView records = after.findViewById(R.id.lv_point_record);
        // Record dates are checked as LocalDate.toString gives them, yyyy-MM-dd; the first row
        // must read 发帖, today's date and +10.
        awaitText(records, LocalDate.now().toString());
        assertEquals(Arrays.asList("发帖", LocalDate.now().toString(), "+10"), AppStart.texts(records.getChildAt(0)));
    }

    /** Each task of 我的积分 followed by whether it is done. */
    private static List<String> taskStates(Activity points) {
        // Reads only the rows the list has created as children, so tasks scrolled out of view are
        // left out.
        List<String> out = new ArrayList<>();
        ListView tasks = points.findViewById(R.id.lv_mypointlist);
        for (int i = 0; i < tasks.getChildCount(); i++) {
            out.add(text(tasks.getChildAt(i), R.id.tv_task));
            out.add(text(tasks.getChildAt(i), R.id.tv_completionText));
        }
        return out;
    }

    /** The day's sign-in from the person centre (titled so, under one back label): its points added, and the sign view, reopened too, refuses a second tap. */
    @Test
    public void signsInOnce() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonActivity.class));
        // The bar must carry exactly one 返回 label.
        assertTrue(AppStart.texts(a).contains("个人中心"));
        assertEquals(1, Collections.frequency(AppStart.texts(a), "返回"));
        awaitText(a, "15");
        PersonKit.click(a.getWindow().getDecorView(), R.id.ll_sign);
        PersonKit.awaitText(a.getWindow().getDecorView(), a.getString(R.string.profile_sign_success));
        // Signing in takes the points from 15 to 20.
        assertEquals("20", text(a.getWindow().getDecorView(), R.id.tv_points));
        // The sign row is disabled after success, so it can't be tapped a second time.
        assertFalse(a.findViewById(R.id.ll_sign).isEnabled());

        // A fresh centre must learn from the server that today's sign-in is done, and show the row
        // disabled again.
        Activity again = kit.start(new Intent(PersonKit.app(), PersonActivity.class));
        awaitText(again, "20");
        assertEquals(a.getString(R.string.profile_sign_success), text(again.getWindow().getDecorView(), R.id.tv_sing));
        assertFalse(again.findViewById(R.id.ll_sign).isEnabled());
    }

    /** The order history: the logged-in user's orders, each with its assistant, status and what can be done with it. */
    @Test
    public void showsTheUsersOrders() throws Exception {
        PersonOrderHistoryActivity orders = kit.start(new Intent(PersonKit.app(), PersonOrderHistoryActivity.class));
        // The assistant's name appearing means the orders have loaded; the status and the action
        // come from the same rows.
        awaitText(orders.findViewById(android.R.id.content), "王顾问");
        assertTrue(AppStart.texts(orders.findViewById(android.R.id.content)).contains("已看房"));
        assertTrue(AppStart.texts(orders.findViewById(android.R.id.content)).contains("去评价"));
    }

    /** 去评价 on a seen order: the assistant and the five points to rate; one switched, the evaluation is stored. */
    @Test
    public void evaluatesAnOrder() throws Exception {
        PersonOrderHistoryActivity orders = kit.start(new Intent(PersonKit.app(), PersonOrderHistoryActivity.class));
        awaitText(orders, "去评价");
        // The first 去评价 found is tapped, and the evaluation screen is picked up from the orders
        // screen.
        OldKit.withText(orders.getWindow().getDecorView(), "去评价").performClick();
        PersonEvaluateActivity evaluate = kit.next(orders);
        View form = evaluate.findViewById(android.R.id.content);
        awaitText(form, "值得打赏");
        assertTrue(AppStart.texts(form).contains("工号：A001"));
        // Four of the five points start switched on; tapping ll_tip switches the fifth, so all
        // five values are stored as 1 and the grade as 5.
        assertEquals(4f, ((RatingBar) evaluate.findViewById(R.id.rb_evaluate)).getRating(), 0f);

        click(form, R.id.ll_tip);
        type(form, R.id.edit_evaluate, "讲得很清楚");
        click(form, R.id.btn_evaluate_submit);
        TestServer.await(evaluate::isFinishing);
        // The newest comment record is taken to be the one just stored.
        JsonObject c = kit.server.all("old_order_comments").get(kit.server.all("old_order_comments").size() - 1);
        assertEquals("1,2,3,4,5", c.get("dimension").getAsString());
        assertEquals("1,1,1,1,1", c.get("val").getAsString());
        assertEquals("5", c.get("grade").getAsString());
        assertEquals("讲得很清楚", c.get("content").getAsString());
        assertEquals("9", kit.server.all("old_orders").get(0).get("status").getAsString());
    }

    /** 去打赏: the dialog names the order list's three prices; the one picked opens the payment of its amount. */
    @Test
    public void tipsTheAssistant() throws Exception {
        PersonOrderHistoryActivity orders = kit.start(new Intent(PersonKit.app(), PersonOrderHistoryActivity.class));
        awaitText(orders, "去打赏");
        OldKit.withText(orders.getWindow().getDecorView(), "去打赏").performClick();
        // The tip dialog is the latest dialog; its second option must read 服务周到.
        Dialog tip = ShadowDialog.getLatestDialog();
        RadioButton second = tip.findViewById(R.id.rb_b_fee);
        assertEquals("服务周到", second.getText().toString());

        second.performClick();
        tip.findViewById(R.id.btn_ok).performClick();
        // The payment screen is started from the orders activity and must show ¥5, the amount of
        // the option picked.
        Activity pay = kit.next(orders);
        awaitText(pay, "¥5");
    }

    /** 我的活动 from the person centre: the activities the user enrolled in, one just enrolled in among them; a row opens its activity. */
    @Test
    public void myActivitiesListTheEnrolments() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Enrolling first adds one record to old_enrolls; reaching two means the existing
        // enrolment plus this one.
        ActivityDetailActivity2.forward(null, host, "2");
        Activity detail = kit.next(host);
        View form = detail.findViewById(android.R.id.content);
        type(form, R.id.et_username, "张三");
        type(form, R.id.et_phone, "13800000001");
        click(form, R.id.btn_apply);
        TestServer.await(() -> kit.server.all("old_enrolls").size() == 2);

        Activity centre = kit.start(new Intent(PersonKit.app(), PersonActivity.class));
        click(centre.getWindow().getDecorView(), R.id.my_activity);
        Activity mine = kit.next(centre);
        awaitText(mine, "购房讲座：贷款与税费");
        assertTrue(AppStart.texts(mine).contains("周末看房团·城南新区"));

        // RefreshableListView wraps a ListView, and item clicks must go to that inner list.
        ListView list = ((RefreshableListView<?>) mine.findViewById(R.id.out_date_activity_list_view)).getRefreshableView();
        // getPositionForView gives the adapter position, and subtracting getFirstVisiblePosition
        // turns it into a child index, since getChildAt counts only created rows; for example,
        // position 3 with first visible 1 is child 2.
        int row = list.getPositionForView(OldKit.withText(list, "购房讲座：贷款与税费"));
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        Intent open = shadowOf(mine).getNextStartedActivity();
        // The activity travels as a Serializable ActivityItem under EXTRA_ACTIVITY, inside the
        // Bundle extra named bundle.
        assertEquals("2", ((MyActivityResponse.ActivityItem) open.getBundleExtra("bundle")
                .getSerializable(ActivityDetailActivity2.EXTRA_ACTIVITY)).id);
    }

    /**
     * 我的帖子 → 我的回复: the user's comments, each with whom it answers (a reply to a comment, that comment's author)
     * and the topic it is under; a reply just sent from a topic shows with its time.
     */
    @Test
    public void myRepliesShowTheirTopics() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumDetailActivity.forward2(host, "1");
        ForumDetailActivity topic = kit.next(host);
        // Comments load asynchronously; the report control existing means a comment row is there
        // to answer.
        TestServer.await(() -> topic.findViewById(R.id.tv_item_comment_report) != null);
        topic.findViewById(R.id.tv_item_comment_report).performClick();
        // Choosing 评论 makes the next message a reply to that comment.
        OldKit.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "评论").performClick();
        type(topic.getWindow().getDecorView(), R.id.edit_input, "同问");
        // Counting first lets the wait detect the new comment without knowing its id.
        int before = kit.server.all("old_forum_comments").size();
        OldKit.withText(topic.getWindow().getDecorView(), "发送").performClick();
        TestServer.await(() -> kit.server.all("old_forum_comments").size() > before);

        Activity centre = kit.start(new Intent(PersonKit.app(), PersonActivity.class));
        click(centre.getWindow().getDecorView(), R.id.my_forum_view);
        Activity forum = kit.next(centre);
        // radio1 switches the page to 我的回复.
        click(forum.findViewById(android.R.id.content), R.id.radio1);
        View pager = forum.findViewById(R.id.myviewpager);
        awaitText(pager, "回复 李四:可以去教育局网站查划片。");
        assertTrue(AppStart.texts(pager).contains("原帖：城南新区的学区划分有人了解吗"));
        // Climbs the found text's parents to the ListView of replies, so it can be scrolled to the
        // newest one.
        View replies = OldKit.withText(pager, "回复 李四:可以去教育局网站查划片。");
        while (!(replies instanceof ListView)) replies = (View) replies.getParent();
        ((ListView) replies).setSelection(((ListView) replies).getCount() - 2); // the last reply, above the list's footer
        awaitText(pager, "回复 李四:同问");
        // The new reply's time starts with today's date.
        assertTrue(AppStart.texts(pager).stream().anyMatch(s -> s.startsWith(LocalDate.now().toString())));
    }

    /** My collects and my history list the logged-in user's records. */
    @Test
    public void collectsShowTheCollectedDevelopment() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonMyCollectActivity.class));
        awaitText(a.getWindow().getDecorView(), "城南新区·悦府");
    }

    /** My collects in edit mode: the row gets its box and the page its bar; the checked development is unfollowed. */
    @Test
    public void deletesACheckedCollect() throws Exception {
        PersonMyCollectActivity a = kit.start(new Intent(PersonKit.app(), PersonMyCollectActivity.class));
        View screen = a.getWindow().getDecorView();
        awaitText(screen, "城南新区·悦府");
        // mTvCollectEdit puts the list in edit mode; settling lets the layout change apply before
        // 选择 is looked up.
        a.mTvCollectEdit.performClick();
        AppStart.settle();
        OldKit.withText(screen, "选择").performClick();
        OldKit.withText(screen, "删除").performClick();
        // The delete has worked once the server no longer records user 1 following that
        // development.
        TestServer.await(() -> !kit.server.followed("1", "old_houses/3"));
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
        // radio1 moves the pager to index 1, the cash page.
        wallet.findViewById(R.id.radio1).performClick();
        AppStart.settle();
        ViewPager pager = (ViewPager) wallet.findViewById(R.id.myviewpager);
        assertEquals(1, pager.getCurrentItem());
        awaitText(pager, "认筹返现");
        View root = wallet.findViewById(android.R.id.content);
        // The balance of 200 decides what follows: 200.0 is shown as the amount cashed out and
        // -200.0 is logged.
        assertEquals("200", text(root, R.id.tv_current_cash));

        click(root, R.id.btn_submit);
        PersonBindCardActivity card = kit.next(wallet);
        View form = card.findViewById(android.R.id.content);
        type(form, R.id.edt_name, "张三");
        type(form, R.id.edt_bank, "中国银行盐城分行");
        // Without a card number the form stops with a toast and opens nothing.
        click(form, R.id.btn_submit);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edt_num, "6217000012345678");
        click(form, R.id.btn_submit);
        PersonCheckPhoneActivity check = kit.next(card);
        View sms = check.findViewById(android.R.id.content);
        click(sms, R.id.mBtnGetcode);
        // The SMS code goes to the logged-in user's phone and is read from the server once stored.
        TestServer.await(() -> kit.server.code("13800000001") != null);
        type(sms, R.id.et_check_code, kit.server.code("13800000001"));
        click(sms, R.id.btn_next);
        TiXianFinishActivity done = kit.next(check);
        View end = done.findViewById(android.R.id.content);
        // The bank name is followed by the card's last four digits, 5678 from the number typed.
        assertEquals("中国银行盐城分行（尾号5678）", text(end, R.id.tv_back_num));
        assertEquals("200.0", text(end, R.id.tv_tixian_money));

        click(end, R.id.btn_finish);
        // The finish tap must leave the cash-out as a negative amount in the record at index 0 of
        // old_wallet_logs.
        assertEquals("-200.0", kit.server.all("old_wallet_logs").get(0).get("num").getAsString());
    }
}
