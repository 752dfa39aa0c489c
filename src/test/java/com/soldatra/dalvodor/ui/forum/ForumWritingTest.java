package com.soldatra.dalvodor.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.AppStart;
import com.soldatra.dalvodor.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import server.TestServer;

/** Writing in the forum as a logged-in user: a new topic, and a comment on a topic. */
@RunWith(RobolectricTestRunner.class)
public class ForumWritingTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        DalvodorConfig.uid = "1";
        DalvodorConfig.token = server.token("1");
    }

    @After
    public void tearDown() {
        DalvodorConfig.uid = DalvodorConfig.token = null;
        server.stop();
    }

    /** An empty topic is refused on the spot; a written one is stored in its category, the screen closes with OK, and it opens by its author. */
    @Test
    public void postsATopic() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumPostActivity.forward(host, "2", 1);
        ForumPostActivity activity = Robolectric.buildActivity(ForumPostActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        int before = server.all("old_forums").size();

        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        assertEquals(activity.getString(R.string.common_submit_empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.all("old_forums").size());

        ((EditText) activity.findViewById(R.id.et_text)).setText("首付三成够吗？");
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        TestServer.await(activity::isFinishing);

        JsonObject topic = server.all("old_forums").get(before);
        assertEquals("首付三成够吗？", topic.get("content").getAsString());
        assertEquals("2", topic.get("forum_cat_id").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        ForumDetailActivity.forward2(host, topic.get("id").getAsString());
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.await(() -> "张三".contentEquals(((TextView) detail.findViewById(R.id.tv_nickname)).getText()));
    }

    /** An empty comment is refused on the spot; a written one reaches the topic's comments, the screen closes with OK, and it shows with its author and time. */
    @Test
    public void commentsOnATopic() throws Exception {
        Bundle b = new Bundle();
        b.putString("forumid", "5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumCommentActivity.class).putExtra("bundle", b);
        ForumCommentActivity activity = Robolectric.buildActivity(ForumCommentActivity.class, intent).setup().get();
        int before = server.all("old_forum_comments").size();

        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        assertEquals(activity.getString(R.string.common_submit_empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.all("old_forum_comments").size());

        ((EditText) activity.findViewById(R.id.et_text)).setText("利率现在是多少？");
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        TestServer.await(activity::isFinishing);

        JsonObject comment = server.all("old_forum_comments").get(before);
        assertEquals("5", comment.get("fid").getAsString());
        assertEquals("利率现在是多少？", comment.get("comment").getAsString());
        assertEquals("1", comment.get("uid").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.global_comment_success)));

        ForumDetailActivity topic = openTopic("5");
        View row = OldKit.withText(topic.getWindow().getDecorView(), "利率现在是多少？");
        while (!(row instanceof ForumCommentItemView)) row = (View) row.getParent();
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().startsWith(LocalDate.now().toString()));
    }

    /**
     * A topic posted from its category with a time tag and two hot tags: back in the category, under 最新帖子 and
     * opened, it shows with its author, time and tags.
     */
    @Test
    public void aPostedTopicShowsWhereItIsListed() throws Exception {
        ForumCategoryListActivity category = openCategory();
        View root = category.getWindow().getDecorView();
        OldKit.withText(root, "发布").performClick();
        Intent postIntent = shadowOf(category).getNextStartedActivity();
        ForumPostActivity post = Robolectric.buildActivity(ForumPostActivity.class, postIntent).setup().get();
        post.findViewById(R.id.iv_tag).performClick();
        Intent tagIntent = shadowOf(post).getNextStartedActivity();
        ForumPostTagActivity tags = Robolectric.buildActivity(ForumPostTagActivity.class, tagIntent).setup().get();
        View tagRoot = tags.getWindow().getDecorView();
        TestServer.await(() -> OldKit.withText(tagRoot, "装修") != null && OldKit.withText(tagRoot, "2016年") != null);
        for (String tag : new String[] {"2016年", "买房", "装修"}) OldKit.withText(tagRoot, tag).performClick();
        OldKit.withText(tags.mAbTitleBar, "确定").performClick();
        shadowOf(post).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        ((EditText) post.findViewById(R.id.et_text)).setText("首付三成够吗？");
        OldKit.withText(post.mAbTitleBar, "发表").performClick();
        TestServer.await(post::isFinishing);

        shadowOf(category).receiveResult(postIntent, Activity.RESULT_OK, null);
        assertPostedRow(root);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewestForumActivity.forward(host);
        NewestForumActivity newest = Robolectric.buildActivity(NewestForumActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertPostedRow(newest.getWindow().getDecorView());

        ForumDetailActivity.forward2(host, server.all("old_forums").get(server.all("old_forums").size() - 1).get("id").getAsString());
        ForumDetailActivity topic = Robolectric.buildActivity(ForumDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.await(() -> OldKit.withText(topic.findViewById(R.id.layout_forum_head_view), "首付三成够吗？") != null);
        assertTrue(AppStart.texts(topic.findViewById(R.id.layout_forum_head_view)).containsAll(Arrays.asList("张三", "2016年", "买房", "装修")));
    }

    /** The row of the topic posted in aPostedTopicShowsWhereItIsListed, once the list under root shows it: its author, time and tags. */
    private static void assertPostedRow(View root) throws Exception {
        TestServer.await(() -> OldKit.withText(root, "首付三成够吗？") != null);
        View row = OldKit.withText(root, "首付三成够吗？");
        while (!(row instanceof ForumItem)) row = (View) row.getParent();
        List<String> texts = AppStart.texts(row);
        assertTrue(texts.containsAll(Arrays.asList("张三", "2016年", "买房", "装修")));
        assertTrue(texts.stream().anyMatch(s -> s.startsWith(LocalDate.now().toString())));
    }

    /** 装修交流, opened from its tile on the main screen, once its head shows. */
    private ForumCategoryListActivity openCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gv_forum_type_item);
        TestServer.await(() -> grid.getCount() > 3);
        shadowOf(grid).performItemClick(3);
        ForumCategoryListActivity category = Robolectric.buildActivity(ForumCategoryListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestServer.await(() -> OldKit.withText(category.getWindow().getDecorView(), "装修经验与问答") != null);
        return category;
    }

    /** A category opened from its tile on the main screen scrolls, its bar sliding in, and 发布 opens a topic of that category. */
    @Test
    public void postsFromAScrolledCategory() throws Exception {
        ForumCategoryListActivity category = openCategory();
        View root = category.getWindow().getDecorView();

        View scroll = category.findViewById(R.id.vscrollview);
        scroll.scrollTo(0, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(scroll.getScrollY() > 0);
        // the bar comes down by half the scroll
        assertEquals(scroll.getScrollY() / 2 - 96,
                ((ViewGroup.MarginLayoutParams) category.findViewById(R.id.layout_title_bar2).getLayoutParams()).topMargin);

        OldKit.withText(root, "发布").performClick();
        Intent post = shadowOf(category).getNextStartedActivity();
        assertEquals(ForumPostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getBundleExtra("bundle").getString("extra_cat_id"));
    }

    private ForumDetailActivity openTopic(String id) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForumDetailActivity.forward2(host, id);
        ForumDetailActivity topic = Robolectric.buildActivity(ForumDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.await(() -> topic.findViewById(R.id.tv_item_zan) != null);
        return topic;
    }

    /** The pop-up a topic's or a comment's 评论/举报 opens, and the report reasons' window. */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** From a topic's head, 评论 opens the comment screen for it and 举报 files the reason picked. */
    @Test
    public void commentsOnAndReportsATopicFromItsHead() throws Exception {
        ForumDetailActivity topic = openTopic("4");
        View head = topic.findViewById(R.id.layout_forum_head_view);

        OldKit.withText(head, topic.getString(R.string.forum_comment_or_report)).performClick();
        OldKit.withText(popup(), "评论").performClick();
        Intent comment = shadowOf(topic).getNextStartedActivity();
        assertEquals(ForumCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("4", comment.getBundleExtra("bundle").getString("forumid"));

        OldKit.withText(head, topic.getString(R.string.forum_comment_or_report)).performClick();
        OldKit.withText(popup(), "举报").performClick();
        OldKit.withText(popup(), "广告").performClick();
        TestServer.await(() -> server.all("old_reports_filed").size() == 1);
        JsonObject report = server.all("old_reports_filed").get(0);
        assertEquals("S", report.get("type").getAsString());
        assertEquals("4", report.get("oid").getAsString());
        assertEquals("广告", report.get("content").getAsString());
    }

    /** 赞 and 打赏 on a topic reach the server and raise the counts shown; an amount that is no number is refused. */
    @Test
    public void likesAndRewardsATopic() throws Exception {
        ForumDetailActivity topic = openTopic("4");
        TextView zan = topic.findViewById(R.id.tv_zan);
        TextView shang = topic.findViewById(R.id.tv_shang);

        zan.performClick();
        TestServer.await(() -> "5".contentEquals(zan.getText()));
        assertEquals("1", server.all("old_digs").get(0).get("suggest").getAsString());

        shang.performClick();
        EditText amount = ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
        View confirm = OldKit.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定打赏");
        amount.setText("-");
        confirm.performClick(); // no number: refused, the dialog stays
        amount.setText("5");
        confirm.performClick();
        TestServer.await(() -> "5".contentEquals(shang.getText()));
        JsonObject award = server.all("old_awards").get(0);
        assertEquals("4", award.get("oid").getAsString());
        assertEquals("5", award.get("num").getAsString());
    }

    /** 踩 on a topic reaches the server and raises the count shown (its quick mark crashed). */
    @Test
    public void dislikesATopic() throws Exception {
        ForumDetailActivity topic = openTopic("4");
        TextView cai = topic.findViewById(R.id.tv_cai);

        cai.performClick();
        TestServer.await(() -> "1".contentEquals(cai.getText()));
        assertEquals("-1", server.all("old_digs").get(0).get("suggest").getAsString());
    }

    /**
     * 评论 on another's comment opens the reply bar; what is sent there is stored under that comment and shows there, by
     * its author, who deletes it by a tap on it and 删除.
     */
    @Test
    public void repliesToAComment() throws Exception {
        ForumDetailActivity topic = openTopic("1");
        int before = server.all("old_forum_comments").size();

        topic.findViewById(R.id.tv_item_comment_report).performClick();
        OldKit.withText(popup(), "评论").performClick();
        ((EditText) topic.findViewById(R.id.edit_input)).setText("同问");
        OldKit.withText(topic.getWindow().getDecorView(), "发送").performClick();

        TestServer.await(() -> server.all("old_forum_comments").size() == before + 1);
        JsonObject reply = server.all("old_forum_comments").get(before);
        assertEquals("同问", reply.get("comment").getAsString());
        assertEquals("1", reply.get("pid").getAsString());
        assertEquals("1", reply.get("fid").getAsString());
        View firstComment = topic.findViewById(R.id.ll_comment_group);
        TestServer.await(() -> OldKit.withText(firstComment, "张三：同问") != null);

        OldKit.withText(firstComment, "张三：同问").performClick();
        OldKit.withText(popup(), "删除").performClick();
        TestServer.await(() -> server.all("old_forum_comments").size() == before);
    }
}
