/*
 * Drives the notebook screens under Robolectric against a local TestServer. Each test reads
 * records from the server's named collections, opens a screen through its forward helper or
 * through the main screen's menu, taps the UI, then waits on the views or the server before
 * asserting. Screens started by forward are captured as the next started intent of a bare host
 * activity and built from it. Results set with setResult are handed back by hand with
 * receiveResult. setUp logs user 1 in through static DalvodorConfig fields, and tearDown clears
 * them and stops the server so no state reaches the next test.
 */
package com.soldatra.dalvodor.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.locate.ui.MyLocateActivity;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.model.note.NoteDetailResponse;
import com.soldatra.dalvodor.model.note.NoteShareRequest;
import com.soldatra.dalvodor.ui.MainActivity;
import com.soldatra.dalvodor.ui.forum.OldKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.TestServer;

/** A user's own notebook: opened, renamed, written in and shared to the forum. */
@RunWith(RobolectricTestRunner.class)
public class NotebookTest {
    /**
     * A fresh server for each test, created in setUp and stopped in tearDown; assertions read its
     * collections by name.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The static uid and token are set before any activity is built, and the token is obtained
        // from the same server for uid 1.
        DalvodorConfig.uid = "1";
        DalvodorConfig.token = server.token("1");
    }

    @After
    public void tearDown() {
        // Static config outlives the test instance, so it is cleared here; otherwise the next test
        // would start logged in.
        DalvodorConfig.uid = DalvodorConfig.token = null;
        server.stop();
    }

    /** The user's own notebook shows the server's sections, the last one opened for adding to it. */
    @Test
    public void opensOwnNotebook() throws Exception {
        // The server's first notebook record is read into the response type the screen takes, so
        // the screen opens exactly what the server holds.
        NoteBookResponse note = new Gson().fromJson(server.all("old_notebooks").get(0), NoteBookResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoteActivity.forward(null, host, note);
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // Sections arrive asynchronously, so the wait polls until the list exists, has an adapter
        // and holds at least one group; without it the count below could be zero and the loop
        // would read nothing.
        TestServer.await(() -> {
            ExpandableListView l = activity.findViewById(R.id.listView);
            return l != null && l.getExpandableListAdapter() != null && l.getExpandableListAdapter().getGroupCount() > 0;
        });
        ExpandableListView list = activity.findViewById(R.id.listView);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < a.getGroupCount(); i++) {
            // Null groups are skipped, so only real sections add titles; two sections give 看房 签约
            // once the trailing space is trimmed.
            if (a.getGroup(i) != null) {
                titles.append(((NoteDetailResponse.Section) a.getGroup(i)).title).append(' ');
            }
        }
        assertEquals("看房 签约", titles.toString().trim());
        // Group 1 is the last of the two sections, the one left expanded for adding entries.
        assertTrue(list.isGroupExpanded(1));
    }

    /** A notebook can't be saved without a name; renamed, the server holds the new name. */
    @Test
    public void renamesANotebook() throws Exception {
        NoteBookResponse info = new Gson().fromJson(server.all("old_notebooks").get(0), NoteBookResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoteBookEditActivity.forward(null, host, info, 4);
        NoteBookEditActivity activity = Robolectric.buildActivity(NoteBookEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_text);
        assertEquals("我的买房笔记", name.getText().toString());

        // Clearing the field first exercises the empty-name rule, which answers with a toast
        // before the valid name is tried.
        name.setText("");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.note_book_add_name_empty), ShadowToast.getTextOfLatestToast());

        name.setText("城南买房笔记");
        activity.findViewById(R.id.btn_submit).performClick();
        // The save is asynchronous; waiting for the screen to finish keeps the server read below
        // from racing the request.
        TestServer.await(activity::isFinishing);
        assertEquals("城南买房笔记", server.all("old_notebooks").get(0).get("title").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Opens the entry form for the given section. Null content starts a new entry, and a Child
     * read back from the server edits that entry.
     */
    private NotePostActivity open(NoteDetailResponse.Section section, NoteDetailResponse.Section.Child content) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NotePostActivity.forward(null, host, 1, 1, section, content);
        return Robolectric.buildActivity(NotePostActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Types the text, taps the title bar's 发表 item, waits for the form to finish with RESULT_OK,
     * and returns the last old_note_items record. For a new entry that is the appended record; for
     * an edit of that same entry it is still the last, which is why the edit can be compared by
     * id.
     */
    private JsonObject send(NotePostActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.et_text)).setText(text);
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        TestServer.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return server.all("old_note_items").get(server.all("old_note_items").size() - 1);
    }

    /** An empty entry is refused; a written one is added to the notebook's section, and editing it changes its text. */
    @Test
    public void postsAndEditsANoteEntry() throws Exception {
        NoteDetailResponse detail = new Gson().fromJson(server.all("old_note_details").get(0), NoteDetailResponse.class);
        NoteDetailResponse.Section section = detail.notebooks.get(0);

        NotePostActivity activity = open(section, null);
        // Tapping 发表 with no text must give the empty-text toast; the same form is then reused for
        // the real post.
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        assertEquals(activity.getString(R.string.common_submit_empty_text), ShadowToast.getTextOfLatestToast());

        JsonObject added = send(activity, "悦府二期开盘，均价8000");
        // nid ties the entry to notebook 1, and stage ties it to the section's id, both passed
        // through open.
        assertEquals("1", added.get("nid").getAsString());
        assertEquals(String.valueOf(section.id), added.get("stage").getAsString());

        // The stored record is read back as a Child, so the edit form starts from the server's
        // copy, id included.
        NoteDetailResponse.Section.Child content = new Gson().fromJson(added, NoteDetailResponse.Section.Child.class);
        JsonObject edited = send(open(section, content), "悦府二期开盘，均价7800");
        // The same id proves the second send updated the entry instead of adding one.
        assertEquals(added.get("id"), edited.get("id"));
        assertEquals("悦府二期开盘，均价7800", edited.get("content").getAsString());
    }

    /** A notebook shared with a few words becomes a forum topic naming the notebook. */
    @Test
    public void sharesANotebookToTheForum() throws Exception {
        NoteShareRequest req = new NoteShareRequest();
        req.nid = 1;
        req.noteuser = "张三";
        req.notename = "我的买房笔记";
        req.notecover = "/img/old_note1.png";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoteSectionShareActivity.forward(null, host, 3, req);
        NoteSectionShareActivity activity = Robolectric.buildActivity(NoteSectionShareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The heading combines the request's noteuser and notename in the 的笔记《…》 pattern.
        assertEquals("张三的笔记《我的买房笔记》", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Counting the topics first fixes the new topic's index: after posting it is the record at
        // position before, provided the server appends.
        int before = server.all("old_forums").size();

        ((EditText) activity.findViewById(R.id.et_text)).setText("看房记录分享给大家");
        OldKit.withText(activity.mAbTitleBar, "发表").performClick();
        TestServer.await(activity::isFinishing);

        JsonObject topic = server.all("old_forums").get(before);
        assertEquals("1", topic.get("nid").getAsString());
        assertEquals("看房记录分享给大家", topic.get("content").getAsString());
        assertEquals("我的买房笔记", topic.get("notename").getAsString());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.note_share_to_forum_success)));
    }

    /** The notebook the main screen's menu (购房笔记) opens, as the user taps it. */
    private View menuNotebook() throws Exception {
        // Builds a new MainActivity, taps 购房笔记, idles the main looper so the fragment tagged
        // fragment.note exists when it is looked up, and waits until 看房 shows that the sections
        // have loaded. Because every call builds a new main screen, postsAnEntryFromTheNotebook
        // uses it to reopen the notebook from the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_buy_note).performClick();
        // Without idling, the fragment added by the tap may not be committed yet, and
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        View note = main.getFragmentManager().findFragmentByTag("fragment.note").getView();
        TestServer.await(() -> OldKit.withText(note, "看房") != null);
        return note;
    }

    /**
     * A view counts as shown only if it is visible up its hierarchy and laid out with a non-zero
     * width and height, which catches controls that exist but are hidden or collapsed.
     */
    private static void shown(View v) {
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
    }

    /**
     * Collects every ImageView under v depth-first in child order, so list indexes follow layout
     * order.
     */
    private static void icons(View v, List<View> out) {
        if (v instanceof ImageView) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) icons(((ViewGroup) v).getChildAt(i), out);
    }

    /** The menu's notebook is the user's own: its menu's 管理笔记本 lists his notebooks, and a notebook's 编辑 opens it. */
    @Test
    public void managesNotebooksFromTheMenusNotebook() throws Exception {
        List<View> icons = new ArrayList<>();
        icons(menuNotebook().findViewById(R.id.layout_title_bar), icons);
        assertEquals(2, icons.size()); // discover and menu; another's notebook has its favourite icon only
        // Index 1 is the second ImageView in layout order, the menu icon; the popup it opens is
        // read as the application's latest popup window.
        icons.get(1).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.iv_edit).performClick();
        Intent manage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoteManageActivity.class.getName(), manage.getComponent().getClassName());

        // The manage screen is built from the captured intent, so it loads the notebooks itself.
        NoteManageActivity activity = Robolectric.buildActivity(NoteManageActivity.class, manage).setup().get();
        TestServer.await(() -> OldKit.withText(activity.findViewById(R.id.gv), "我的买房笔记") != null);
        // A notebook that belongs to another user must not be listed, so the text lookup has to
        // come back null.
        assertEquals(null, OldKit.withText(activity.findViewById(R.id.gv), "城南看房记")); // 李四's
        // findViewById returns the first iv_edit in the grid, and the intent it starts must carry
        // 我的买房笔记.
        View edit = activity.findViewById(R.id.gv).findViewById(R.id.iv_edit);
        shown(edit);
        edit.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteBookEditActivity.class.getName(), open.getComponent().getClassName());
        // The notebook travels as a Serializable under key note, inside the Bundle extra named
        // bundle.
        assertEquals("我的买房笔记", ((NoteBookResponse) open.getBundleExtra("bundle").getSerializable("note")).title);
    }

    /** The last section's 写笔记 opens the entry form for it; a section tapped open shows its entries. */
    @Test
    public void writesInTheLastSectionAndOpensOne() throws Exception {
        View note = menuNotebook();
        // 写笔记 sits under the last, expanded section, so the started form must carry 签约 as its
        // section.
        View write = OldKit.withText(note, "写笔记");
        shown(write);
        write.performClick();
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotePostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("签约", ((NoteDetailResponse.Section) post.getBundleExtra("bundle").getSerializable(NotePostActivity.EXTRA_SECTION)).title);

        // Tapping the view found for 看 and idling the looper lets that group expand, after which
        // one of its entries must appear as a view.
        OldKit.withText(note, "看").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OldKit.withText(note, "万达华府样板间，南北通透。") != null);
    }

    /** The entry form's 添加标签 picks a tag that goes with the entry; its place opens the place picker. */
    @Test
    public void tagsAnEntryAndOpensThePlacePicker() throws Exception {
        NoteDetailResponse detail = new Gson().fromJson(server.all("old_note_details").get(0), NoteDetailResponse.class);
        NotePostActivity activity = open(detail.notebooks.get(0), null);
        // The tag screen is built from the intent the form started; its result is handed back
        // below with receiveResult, because the two activities are built separately.
        OldKit.withText(activity.getWindow().getDecorView(), "添加标签").performClick();
        NotePostTagActivity tags = Robolectric.buildActivity(NotePostTagActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) tags.findViewById(R.id.et_text)).setText("学区");
        // Searching inside btn_submit picks the submit control rather than another view with the
        // same text.
        View submit = OldKit.withText(tags.findViewById(R.id.btn_submit), "添加标签");
        shown(submit);
        submit.performClick();
        // receiveResult finds the request by matching this intent against the one started, then
        // calls the form's onActivityResult with the tag screen's code and intent.
        shadowOf(activity).receiveResult(new Intent(activity, NotePostTagActivity.class),
                shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

        View place = activity.findViewById(R.id.tv_loc);
        shown(place);
        place.performClick();
        // Only the start of the place picker is checked; no location result is returned to the
        // form.
        assertEquals(MyLocateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tag chosen earlier must reach the stored entry's tags.
        assertTrue(send(activity, "学区房看了两套").get("tags").toString().contains("学区"));
    }

    /** An entry written from the notebook's 写笔记 shows in its section on return, and when the notebook is opened again. */
    @Test
    public void postsAnEntryFromTheNotebook() throws Exception {
        View note = menuNotebook();
        OldKit.withText(note, "写笔记").performClick();
        // The fragment's context is the main activity, whose shadow recorded the start for result.
        Activity main = (Activity) note.getContext();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        NotePostActivity post = Robolectric.buildActivity(NotePostActivity.class, open.intent).setup().get();
        send(post, "签了合同，首付三成");
        // Handing the result back to the main activity is what lets the notebook refresh; the
        // looper is idled so that refresh runs before the text is looked up.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OldKit.withText(note, "签了合同，首付三成") != null);

        // A new main screen loads from the server again, so the entry must have been stored, not
        // only shown locally.
        assertTrue(OldKit.withText(menuNotebook(), "签了合同，首付三成") != null);
    }

    /** The menu's 购房指南 lists the current section's guides; one picked and added becomes an entry of the section. */
    @Test
    public void addsAGuideToTheNotebook() throws Exception {
        View note = menuNotebook();
        List<View> icons = new ArrayList<>();
        icons(note.findViewById(R.id.layout_title_bar), icons);
        icons.get(1).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        OldKit.withText(popup, "购房指南").performClick();
        // The guides load asynchronously into a dialog; the wait also requires isShowing, since an
        // earlier dialog could still be the latest.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView guides = dialog.findViewById(R.id.listView);
        assertEquals(2, guides.getAdapter().getCount()); // 签约's

        // Position 1 is the second guide; after 添加 its text must appear as an entry in the
        // notebook view, which loads asynchronously.
        shadowOf(guides).performItemClick(1);
        OldKit.withText(dialog, "添加").performClick();
        TestServer.await(() -> OldKit.withText(note, "备齐首付款、身份证和户口本。") != null);
    }
}
