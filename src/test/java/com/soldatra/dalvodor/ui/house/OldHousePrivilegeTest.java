/*
 * Follows an exclusive offer from its list to its detail page and through the application. The
 * list is started with an empty Bundle under "bundle", its rows are awaited, and the third one is
 * built from the adapter. HousePrivilegeDetailActivity.forward is then called from the list with
 * id "3", and the recorded Intent is started. Name and phone are typed, and btn_submit is pressed
 * before and after ticking chk_agree. The kit logs user "1" in before each test, and its server's
 * "old_privilege_applies" records show whether an application was stored.
 */
package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FindKit;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class OldHousePrivilegeTest {
    private DetailKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new DetailKit();
        kit.loggedIn("1");
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    /** The list shows the server's privileges; the detail's apply is refused until the agreement is ticked, then stored. */
    @Test
    public void listsAndAppliesAfterAgreeing() throws Exception {
        Intent intent = new Intent(DetailKit.app(), HousePrivilegeListActivity.class);
        // The "bundle" extra is present but holds nothing.
        intent.putExtra("bundle", new Bundle());
        HousePrivilegeListActivity list = FindKit.start(HousePrivilegeListActivity.class, intent);
        ListView rows = ((RefreshableListView<?>) list.findViewById(R.id.listView)).getRefreshableView();
        TestServer.await(() -> FindKit.texts(rows).contains("城南新区·悦府独家特权：首付分期，免息12个月。"));
        // Rows grow to their images' shape once these load, so the third, below the screen, is the adapter's.
        View third = rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, null, rows);
        assertEquals("聚龙湖壹号独家特权：湖景房优先选房。", DetailKit.text(third, R.id.tv_desc));

        // Starts the detail from the list with id "3", which later comes back as the stored
        // product_id.
        HousePrivilegeDetailActivity.forward(null, list, "3", 0);
        Activity d = FindKit.start(HousePrivilegeDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // The detail page loads the offer itself. Its description must match the list's first row
        // before anything is typed.
        TestServer.await(() -> "城南新区·悦府独家特权：首付分期，免息12个月。".equals(DetailKit.text(d.getWindow().getDecorView(), R.id.tv_desc)));
        DetailKit.type(d.getWindow().getDecorView(), R.id.et_name, "王小明");
        DetailKit.type(d.getWindow().getDecorView(), R.id.et_phone, "13800138000");

        d.findViewById(R.id.btn_submit).performClick();
        assertEquals(d.getString(R.string.house_privilege_apply_error_not_agree), ShadowToast.getTextOfLatestToast());
        // No stored record shows the refusal came before any request.
        assertEquals(0, kit.server.all("old_privilege_applies").size());

        d.findViewById(R.id.chk_agree).performClick();
        TestServer.freshApp();
        d.findViewById(R.id.btn_submit).performClick();
        TestServer.await(d::isFinishing);
        // Index 0 is the sole record, since the first press stored none.
        JsonObject applied = kit.server.all("old_privilege_applies").get(0);
        assertEquals("3", applied.get("product_id").getAsString());
        assertEquals("王小明", applied.get("realname").getAsString());
        assertEquals("13800138000", applied.get("phone").getAsString());
    }
}
