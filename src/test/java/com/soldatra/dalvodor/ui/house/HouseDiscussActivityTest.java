package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.TestServer;

/** A development's old discussions: the posts read, an empty post refused, a written one stored. */
@RunWith(RobolectricTestRunner.class)
public class HouseDiscussActivityTest {
    private DetailKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new DetailKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    private static View field(Activity a, String name) throws Exception {
        Field f = a.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (View) f.get(a);
    }

    @Test
    public void readsAndPostsADiscussion() throws Exception {
        kit.loggedIn("1");
        HouseDetailResponse detail = new HouseDetailResponse();
        detail.pid = 1;
        Intent intent = new Intent(DetailKit.app(), HouseDiscussActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        intent.putExtra("bundle", bundle);
        HouseDiscussActivity list = DetailKit.start(HouseDiscussActivity.class, intent);
        TestServer.await(() -> AppStart.texts(list.findViewById(R.id.listView)).contains("周末去看了样板间，采光不错。"));

        int before = kit.server.all("old_house_comments").size();
        field(list, "mEdit").performClick();
        HouseDiscussPostActivity post = (HouseDiscussPostActivity) DetailKit.next(list);
        View submit = field(post, "mSubmit");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(post.getString(R.string.common_submit_empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(before, kit.server.all("old_house_comments").size());

        ((EditText) post.findViewById(R.id.et_text)).setText("样板间的层高有多少？");
        submit.performClick();
        TestServer.await(post::isFinishing);
        assertEquals(before + 1, kit.server.all("old_house_comments").size());
        assertTrue(kit.server.all("old_house_comments").stream().anyMatch(c ->
                c.toString().contains("\"comment\":\"样板间的层高有多少？\"") && c.toString().matches(".*\"pid\":\"?1\"?[,}].*")));
    }
}
