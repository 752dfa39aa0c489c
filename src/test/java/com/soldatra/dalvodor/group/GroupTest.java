/*
 * Runs the group screens end to end against the test server as user "1": creating a group, showing
 * and editing a group's detail, managing members, searching, and chatting through the chat
 * service. Each test starts a screen with GroupKit, follows the screens it starts with
 * GroupKit.next, and waits with TestServer.await for asynchronous answers. It then checks both the
 * views and the records the server stores, which it reads through kit.server.all. The expected
 * figures, such as group 1001 with two members and user 1 as its admin, come from the server's
 * seeded data.
 */
package com.soldatra.dalvodor.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private GroupKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new GroupKit();
        // Every test runs with user 1 stored as logged in and signed in to the chat service.
        kit.loggedIn("1");
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    private JsonObject group(String name) {
        // Scans the server's old_groups records for an exact groupName; null when none matches,
        // which lets the await below use it as a condition.
        for (JsonObject g : kit.server.all("old_groups")) if (name.equals(g.get("groupName").getAsString())) return g;
        return null;
    }

    /** A new group: a taken name is refused, a free one goes on to the description and the group is made. */
    @Test
    public void createsAGroupRefusingATakenName() throws Exception {
        Activity start = GroupKit.start(NewGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewGroupActivity.class));
        GroupKit.click(start, R.id.btn_next_step);
        EditNameActivity name = GroupKit.next(start);

        ((EditText) name.findViewById(R.id.edit_group_name)).setText("盐城买房交流群");
        GroupKit.click(name, R.id.btn_next_step);
        // A name the server already holds is refused with a toast, and the name screen stays open.
        TestServer.await(() -> "群名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());

        ((EditText) name.findViewById(R.id.edit_group_name)).setText("盐城新房团购群");
        GroupKit.click(name, R.id.btn_next_step);
        // A free name finishes the name screen and starts the description screen; waiting for
        // finishing makes sure that intent is recorded before next reads it.
        TestServer.await(name::isFinishing);
        EditDescActivity desc = GroupKit.next(name);
        ((EditText) desc.findViewById(R.id.edit_group_desc)).setText("一起团购盐城的新房");
        GroupKit.click(desc, R.id.btn_next_step);

        // Waits for both the stored record and the success toast, since either can come first.
        TestServer.await(() -> group("盐城新房团购群") != null && "创建群组成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject g = group("盐城新房团购群");
        // The creating user becomes adminId, and the description is stored in the des field.
        assertEquals("1", g.get("adminId").getAsString());
        assertEquals("一起团购盐城的新房", g.get("des").getAsString());
    }

    private static GroupDetailActivity detail(String groupid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra(GroupDetailActivity.GROUPID, groupid);
        return GroupKit.start(GroupDetailActivity.class, intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A group's detail shows the server's record and members; the admin's card is changed, an empty one refused. */
    @Test
    public void showsAndEditsTheGroupDetail() throws Exception {
        GroupDetailActivity detail = detail("1001");
        // The member count is the test's sign that the server's detail has arrived, and the other
        // fields are checked after it.
        TestServer.await(() -> "2人".equals(text(detail, R.id.tv_group_num)));
        assertEquals("盐城买房交流群", text(detail, R.id.group_name));
        assertEquals("张三", text(detail, R.id.tv_group_owner));
        assertEquals("聊聊盐城的楼盘", text(detail, R.id.tv_introduce_info));

        GroupKit.click(detail, R.id.rl_group_card);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming with an empty name shows a refusal toast; the same dialog is then filled in
        // and confirmed again.
        dialog.findViewById(R.id.dialog_right).performClick();
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_group_name)).setText("张老板");
        dialog.findViewById(R.id.dialog_right).performClick();
        TestServer.await(() -> "张老板".equals(text(detail, R.id.tv_my_card_name)));
        // Only the row for user 1 in group 1001 is checked; if no row matched, nothing would be
        // asserted.
        for (JsonObject m : kit.server.all("old_group_members")) {
            if ("1001".equals(m.get("groupCode").getAsString()) && "1".equals(m.get("userId").getAsString())) {
                assertEquals("张老板", m.get("card").getAsString());
            }
        }
    }

    /** The admin manages the members: themselves they can't remove, another member goes off the server's group. */
    @Test
    public void managesTheMembers() throws Exception {
        GroupDetailActivity detail = detail("1001");
        TestServer.await(() -> "2人".equals(text(detail, R.id.tv_group_num)));
        GroupKit.click(detail, R.id.rl_group_manage);
        GroupManageActivity manage = GroupKit.next(detail);
        android.widget.GridView icons = (android.widget.GridView) manage.findViewById(R.id.gv_numbers_icons);
        // The member icons load asynchronously, so the adapter can be null until the answer
        // arrives.
        TestServer.await(() -> icons.getAdapter() != null && icons.getAdapter().getCount() == 2);

        GroupKit.click(manage, R.id.rl_group_manage_mumber);
        MemberManagerActivity members = GroupKit.next(manage);
        android.widget.GridView grid = (android.widget.GridView) members.findViewById(R.id.gv_members);
        assertEquals(2, grid.getAdapter().getCount());
        // The edit entry is found by its title-bar text and puts the member grid into delete mode.
        GroupKit.byText(members.mAbTitleBar, "编辑").performClick();
        // Position 0 is the admin and is refused with a toast; position 1, the other member,
        // brings up a confirmation dialog.
        grid.performItemClick(null, 0, 0);
        assertEquals("不能删除群主", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 1, 1);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        // Waits until the server no longer holds user 2 in group 1001, and then until the grid
        // shrinks to one entry.
        TestServer.await(() -> kit.server.all("old_group_members").stream()
                .noneMatch(m -> "1001".equals(m.get("groupCode").getAsString()) && "2".equals(m.get("userId").getAsString())));
        TestServer.await(() -> grid.getAdapter().getCount() == 1);
    }

    /** Hot groups are listed; a name search finds its group, one that matches none shows the not-found panel. */
    @Test
    public void searchesGroups() throws Exception {
        GroupSearchActivity search = GroupKit.start(GroupSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSearchActivity.class));
        android.widget.ListView hot = (android.widget.ListView) search.findViewById(R.id.listView_group);
        // The hot groups load when the screen starts; the seed gives two.
        TestServer.await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2);

        GroupKit.click(search, R.id.radio_groupname);
        // With search by name selected, tapping the search text opens the forward screen, which
        // next follows.
        GroupKit.click(search, R.id.tvgroupText);
        GroupSearchForwardActivity forward = GroupKit.next(search);
        ((EditText) forward.findViewById(R.id.edgroupText)).setText("不存在的群");
        GroupKit.click(forward, R.id.bt_groupsub);
        // A search with no match shows the not-found panel, and the submit button stays visible
        // for another try.
        TestServer.await(() -> forward.findViewById(R.id.lay_groupsearnohave).isShown());
        assertTrue(forward.findViewById(R.id.bt_groupsub).isShown());

        ((EditText) forward.findViewById(R.id.edgroupText)).setText("学区");
        GroupKit.click(forward, R.id.bt_groupsub);
        android.widget.ListView found = (android.widget.ListView) forward.findViewById(R.id.listView_groupre);
        // The result list shows one match, and its row text carries the name label prefix.
        TestServer.await(() -> found.isShown() && found.getAdapter().getCount() == 1);
        assertTrue(com.soldatra.dalvodor.ui.AppStart.texts(found).contains("群名称 : 南京学区房群"));
    }

    /** Texts sent in a group's chat are its chat history; a group the chat service doesn't hold sends nothing. */
    @Test
    public void readsTheChatHistory() throws Exception {
        // Creates the group directly in the chat service, so this id is known to it, while "1009"
        // is not.
        String id = com.easemob.chat.EMGroupManager.getInstance().createPrivateGroup("看房群", "", null, true, 200).getId();
        // A bare activity hosts the forward calls, so the intents they start can be read from it.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();

        com.soldatra.dalvodor.group.ui.ChatActivity.forward(host, null, 2, "1009", "没有的群", 0);
        Activity lost = GroupKit.next(host);
        ((EditText) lost.findViewById(R.id.et_sendmessage)).setText("有人吗");
        GroupKit.click(lost, R.id.btn_send);
        // Sending into a group the chat service doesn't hold fails with a toast that begins with
        // the failure text.
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发送失败"));

        com.soldatra.dalvodor.group.ui.ChatActivity.forward(host, null, 2, id, "看房群", 0);
        Activity chat = GroupKit.next(host);
        for (String text : new String[] {"明天去看房", "十点小区门口见"}) {
            ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
            GroupKit.click(chat, R.id.btn_send);
            // An emptied input marks the send as handled before the next text is typed.
            TestServer.await(() -> ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().length() == 0);
        }

        // Each forward is followed by its own next, because next consumes the intents in the order
        // they were started.
        ChatHistoryActivity.forward(host, "1009");
        ChatHistoryActivity none = GroupKit.next(host);
        ChatHistoryActivity.forward(host, id);
        ChatHistoryActivity history = GroupKit.next(host);
        android.widget.ListView list = (android.widget.ListView) history.findViewById(R.id.history_list);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertTrue(com.soldatra.dalvodor.ui.AppStart.texts(list).contains("十点小区门口见"));
        // Two messages fit on a single page, so the indicator reads one of one.
        assertEquals("1 / 1", text(history, R.id.tv_page_left));
        assertEquals(0, ((android.widget.ListView) none.findViewById(R.id.history_list)).getAdapter().getCount());
    }

    /** A seeded group is a group of the chat service too: a text sent to it shows in its chat. */
    @Test
    public void sendsToASeededGroup() throws Exception {
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.soldatra.dalvodor.group.ui.ChatActivity.forward(host, null, 2, "1001", "盐城买房交流群", 0);
        Activity chat = GroupKit.next(host);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("有人吗");
        GroupKit.click(chat, R.id.btn_send);
        // Shown messages end with ": " followed by the text, after the sender part.
        TestServer.await(() -> com.soldatra.dalvodor.ui.AppStart.texts(chat).stream().anyMatch(t -> t.endsWith(": 有人吗")));
    }
}
