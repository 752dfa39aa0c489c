/*
 * Covers the person centre's message screens against the test server: the at-me, reply-me and
 * great-me lists, the reminder screen with its dots and rows, the group helper fed from local
 * tables, and another user's card. Each test builds a PersonKit, most log user 1 in, and screens
 * are started with kit.start. Answers arrive after a start or click rather than at once, so checks
 * wait with awaitText or TestServer.await. A screen opened from another is reached with kit.next,
 * which waits for the started intent and then starts it the same way.
 */
package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.AppStart;
import com.soldatra.dalvodor.ui.forum.OldKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** Messages to me: the at-me, reply-me and great-me lists, the reminders that lead to them, and the card of a user they name. */
@RunWith(RobolectricTestRunner.class)
public class PersonMessagesTest {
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
    public void theThreeListsShowTheServersRecords() throws Exception {
        kit.loggedIn("1", "13800000001");
        PersonAtMeActivity at = kit.start(new Intent(PersonKit.app(), PersonAtMeActivity.class));
        // Each list is checked by one value from the server's records: a date for at-me, a
        // timestamp for reply-me, a name for great-me.
        awaitText(at.findViewById(android.R.id.content), "2016-11-26");
        PersonReplyMeActivity reply = kit.start(new Intent(PersonKit.app(), PersonReplyMeActivity.class));
        awaitText(reply.findViewById(android.R.id.content), "2016-11-23 11:00:00");
        PersonGreatMeActivity great = kit.start(new Intent(PersonKit.app(), PersonGreatMeActivity.class));
        awaitText(great.findViewById(android.R.id.content), "李四");
    }

    /** 回复我的: a row's 回复 opens the reply box at the bottom; what is typed there is posted as a comment on the topic. */
    @Test
    public void repliesToAReply() throws Exception {
        kit.loggedIn("1", "13800000001");
        PersonReplyMeActivity reply = kit.start(new Intent(PersonKit.app(), PersonReplyMeActivity.class));
        awaitText(reply, "回复");
        // OldKit.withText finds the row's 回复 view in the decor view; the reply box then opens as a
        // popup window, reached through the application's shadow.
        OldKit.withText(reply.getWindow().getDecorView(), "回复").performClick();
        View box = shadowOf(reply.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) box.findViewById(R.id.et_edit)).setText("不客气");
        // The comment count before sending locates the new record, which is expected at index
        // before once the table grows.
        int before = kit.server.all("old_forum_comments").size();

        box.findViewById(R.id.tv_btn_send).performClick();
        TestServer.await(() -> kit.server.all("old_forum_comments").size() > before);
        assertEquals("不客气", kit.server.all("old_forum_comments").get(before).get("comment").getAsString());
    }

    /** Reminders: a dot marks each kind of message the user has; a row opens its list. */
    @Test
    public void dotsMarkTheMessagesAndTheRowOpensTheList() throws Exception {
        kit.loggedIn("1", "13800000001");
        PersonRemindActivity a = kit.start(new Intent(PersonKit.app(), PersonRemindActivity.class));
        // Only the first dot is awaited; the other two are asserted straight after, so the test
        // relies on all three being set by the same answer.
        TestServer.await(() -> a.findViewById(R.id.iv_aitewodian).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_huifuwodian).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_zanwodedian).getVisibility());

        a.findViewById(R.id.ll_person_myremind_replyme).performClick();
        // The row starts the list directly, so the started intent is read at once without waiting.
        assertEquals(PersonReplyMeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 群助手 from the reminders: its notices, the checked ones deleted together; its join requests on the second page. */
    @Test
    public void groupHelperShowsTheNoticesAndTheRequests() throws Exception {
        kit.loggedIn("1", "13800000001");
        // The group helper reads notices and join requests from local tables, so both are inserted
        // before the reminders screen starts.
        com.soldatra.dalvodor.group.db.GroupMsgReceiveDao notices = new com.soldatra.dalvodor.group.db.GroupMsgReceiveDao(PersonKit.app());
        com.soldatra.dalvodor.group.db.ReceiveMessageModel notice = new com.soldatra.dalvodor.group.db.ReceiveMessageModel();
        notice.msgType = com.soldatra.dalvodor.group.db.ReceiveMessageModel.user_be_t;
        notice.groupName = "南京学区房群";
        notice.time = System.currentTimeMillis();
        notices.insert(notice);
        com.soldatra.dalvodor.group.huanxin.lib.InviteMessage request = new com.soldatra.dalvodor.group.huanxin.lib.InviteMessage();
        request.from = "2";
        request.groupName = "盐城买房交流群";
        request.status = com.soldatra.dalvodor.group.huanxin.lib.InviteMessage.InviteMesageStatus.BEAPPLYED.name();
        // The reason packs several fields joined by one separator character; only the first field
        // is expected on screen, after the 验证消息: prefix.
        request.reason = "想了解盐城的楼盘\u052f李四\u052f/img/user2.png\u052f2026-12-15 10:00";
        new com.soldatra.dalvodor.group.db.InviteMessgeDao(PersonKit.app()).insert(request);

        PersonRemindActivity remind = kit.start(new Intent(PersonKit.app(), PersonRemindActivity.class));
        remind.findViewById(R.id.ll_my_group_helper).performClick();
        MyGroupHelperActivity helper = kit.next(remind);
        awaitText(helper, "您被请离了本群");
        assertEquals("通知消息", PersonKit.text(helper.getWindow().getDecorView(), R.id.radio0));
        assertEquals("入群申请", PersonKit.text(helper.getWindow().getDecorView(), R.id.radio1));
        // Climbs two parents from the notice's text view to the ListView that holds it; the delete
        // button is found under that list's parent.
        android.widget.ListView list = (android.widget.ListView) server.FindKit.byText(helper.findViewById(R.id.myviewpager), "您被请离了本群")
                .getParent().getParent();
        ((android.widget.CheckBox) list.getChildAt(0).findViewById(R.id.cb_item_check)).setChecked(true);
        ((View) list.getParent()).findViewById(R.id.btn_delete).performClick();
        // Waits until both the adapter and the local notice table are empty, so the deletion is
        // checked on screen and in storage.
        TestServer.await(() -> list.getAdapter().getCount() == 0 && notices.queryList(null, null, null).isEmpty());

        helper.findViewById(R.id.radio1).performClick();
        // Tapping the second radio button moves the pager to page 1, where the join requests are
        // listed.
        assertEquals(1, ((android.support.v4.view.ViewPager) helper.findViewById(R.id.myviewpager)).getCurrentItem());
        awaitText(helper.findViewById(R.id.myviewpager), "验证消息:想了解盐城的楼盘");
    }

    /** A TA's page: the user's card, and from it the user's topics and notebooks. */
    @Test
    public void theCardOpensTheUsersTopicsAndNotebooks() throws Exception {
        Bundle bundle = new Bundle();
        // The card reads its uid from a Bundle carried under the extra key bundle; user 2 here is
        // expected to have 3 topics and 1 notebook.
        bundle.putInt(PersonUserCardActivity.EXTRA_UID, 2);
        Activity card = kit.start(new Intent(PersonKit.app(), PersonUserCardActivity.class).putExtra("bundle", bundle));
        awaitText(card.findViewById(R.id.ll_maifou), "3话题");
        awaitText(card.findViewById(R.id.ll_housebiji), "1笔记");

        card.findViewById(R.id.ll_maifou).performClick();
        Activity topics = kit.next(card);
        awaitText(topics, "13800000002的话题");
        // the topic's text follows its tags
        TestServer.await(() -> AppStart.texts(topics).stream().anyMatch(t -> t.endsWith("城南新区的学区划分有人了解吗")));

        card.findViewById(R.id.ll_housebiji).performClick();
        Activity books = kit.next(card);
        awaitText(books, "13800000002的笔记");
        awaitText(books.findViewById(android.R.id.content), "城南看房记");
    }
}
