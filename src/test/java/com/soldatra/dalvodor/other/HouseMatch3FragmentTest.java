/*
 * Fills in the house-match form as a logged-out user. The region is picked in a popup, the budget
 * is set on the range bar, and a size and a room count are tapped. The phone is then proved with
 * an SMS code read back from the test server. Submitting must store one subscription with the
 * chosen values under the new session's uid and show a done dialog. That dialog's button opens a
 * result list that holds the matching house and not the other one. Afterwards, HomeActivity's find
 * card must show the saved budget and run the same search again. DalvodorConfig's uid and token
 * are static, so setUp and tearDown both clear them.
 */
package com.soldatra.dalvodor.other;

import static server.FindKit.byText;
import static server.FindKit.start;
import static server.FindKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.FragmentActivity;

import com.google.gson.JsonObject;
import com.jaygoo.widget.RangeSeekBar;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HouseMatch3FragmentTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // With a null uid and token, the form runs as a logged-out user.
        DalvodorConfig.uid = DalvodorConfig.token = null;
    }

    @After
    public void tearDown() {
        DalvodorConfig.uid = DalvodorConfig.token = null;
        server.stop();
    }

    /** a logged-out user picks region, budget and type, proves the phone, sees the houses that match, and the home card runs it again. */
    @Test
    public void requestIsStoredAndResultsMatchIt() throws Exception {
        Activity form = start(FragmentActivity.class, HouseMatch3Fragment.create(RuntimeEnvironment.getApplication(), null));
        View root = form.getWindow().getDecorView();
        // The form's labels appear only after loading, so nothing is touched before "意向区域" is
        // shown.
        TestServer.await(() -> byText(root, "意向区域") != null);
        assertTrue(texts(root).contains("住宅"));

        ((View) byText(root, "意向区域").getParent()).findViewById(R.id.tv_value).performClick();
        // The region chooser opens as a popup window; its content is taken from the latest popup
        // that Robolectric recorded for the application.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(byText(popup, "亭湖区"));
        click(popup.findViewById(R.id.btn_submit));
        // After submit, the field shows the city and the district joined by a space.
        assertTrue(texts(root).contains("盐城市 亭湖区"));
        ((RangeSeekBar) root.findViewById(R.id.seekBar_totalprice)).setProgress(140, 200);
        click(byText(root, "90-120㎡"));
        click(byText(root, "三室"));

        String phone = "13900000009";
        ((EditText) root.findViewById(R.id.et_match_phone)).setText(phone);
        // The local click idles the main looper after the tap, so the tap's handlers have run
        // before the next step.
        click(root.findViewById(R.id.btn_code));
        TestServer.await(() -> server.code(phone) != null);
        ((EditText) root.findViewById(R.id.et_code)).setText(server.code(phone));
        click(root.findViewById(R.id.btn_search));

        // The search counts as done once a dialog is showing; only then are the stored rows read.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JsonObject stored = server.all("subscribes").get(0);
        assertEquals("find_house", stored.get("online_type").getAsString());
        assertEquals("亭湖区", stored.get("purchaseregion").getAsString());
        // The range bar's 140 and 200 are stored as the string "140-200".
        assertEquals("140-200", stored.get("purchasebudget").getAsString());
        // The house type stays "住宅", the value that was already checked on the form before any
        // input.
        assertEquals("住宅", stored.get("housetype").getAsString());
        assertTrue(DalvodorConfig.isLogin());
        // The stored row carries the session's uid, so the SMS check also logged the user in.
        assertEquals(DalvodorConfig.uid, stored.get("uid").getAsString());

        Dialog done = ShadowDialog.getLatestDialog();
        click(done.findViewById(R.id.btn_submit));
        // Robolectric only records the started activity, so the result page is started by hand
        // from the recorded intent.
        Intent next = shadowOf(form).getNextStartedActivity();
        Activity result = start(FragmentActivity.class, next);
        View list = result.getWindow().getDecorView();
        TestServer.await(() -> texts(list).contains("盐城城南壹号"));
        assertTrue(texts(list).contains("匹配房源"));
        // "盐城金鹰尚品" must be absent, which shows the list is narrowed by the request rather than
        // showing every house.
        assertFalse(texts(list).contains("盐城金鹰尚品"));

        // The home find card shows the saved request and runs it again.
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        View card = home.findViewById(R.id.home_find);
        // The card loads the saved request asynchronously, so the test polls until its price reads
        // "140-200".
        TestServer.await(() -> "140-200".contentEquals(((TextView) card.findViewById(R.id.tv_price)).getText()));
        click(card.findViewById(R.id.btn_submit));
        // The card may record other starts first; the loop below drops each intent without an
        // "af.data" extra until it reaches the list page.
        Intent again = shadowOf(home).getNextStartedActivity();
        while (again != null && again.getStringExtra("af.data") == null) again = shadowOf(home).getNextStartedActivity();
        View list2 = start(FragmentActivity.class, again).getWindow().getDecorView();
        TestServer.await(() -> texts(list2).contains("盐城城南壹号"));
        assertFalse(texts(list2).contains("盐城金鹰尚品"));
    }

    /**
     * Taps v and then runs everything queued on the main looper, so the click's effects are
     * visible right away.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
