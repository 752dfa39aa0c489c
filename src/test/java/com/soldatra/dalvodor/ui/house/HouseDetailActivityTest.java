/*
 * Drives HouseDetailActivity against the test server and checks what it shows and what it stores
 * there. Each test opens development 91, sometimes after storing a login for user 1 with
 * DetailKit, and waits for the detail to load. It then clicks through the follow button, the
 * booking dialog, online consulting, the coupon page, the news list or the special-price
 * subscription. It checks the screen, DalvodorConfig's login and the server's stored records. The
 * server runs from setUp to tearDown, so each test starts with a fresh one.
 */
package com.soldatra.dalvodor.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;

import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.demo.common.ui.H5Activity;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.v4.OrderDialogV1902;
import com.soldatra.dalvodor.v4.OrderSuccessDialogV1902;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HouseDetailActivityTest {
    private DetailKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new DetailKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    private HouseDetailActivity open(String id) throws Exception {
        final HouseDetailActivity a = DetailKit.start(HouseDetailActivity.class,
                HouseDetailActivity.create(DetailKit.app(), id));
        // The activity loads its detail asynchronously, so open returns only once getHouseDetail
        // is non-null; lookups of the info views before that would find them unfilled.
        TestServer.await(() -> a.getHouseDetail() != null);
        return a;
    }

    @Test
    public void showsDevelopmentAndTogglesFollow() throws Exception {
        kit.loggedIn("1");
        HouseDetailActivity a = open("91");
        View info = a.findViewById(R.id.layout_info1);
        assertEquals("金陵·云璟府", DetailKit.text(info, R.id.tv_title));
        assertEquals("380-560万", DetailKit.text(info, R.id.tv_price));

        // The follow state is read from the icon's view tag, which holds the mipmap id. Each click
        // flips it, and the server's follow record for user 1 and products/91 is checked after
        // each flip.
        DetailKit.click(a.mFav);
        TestServer.await(() -> Integer.valueOf(R.mipmap.fav_checked).equals(a.mFav.getTag()));
        assertTrue(kit.server.followed("1", "products/91"));
        DetailKit.click(a.mFav);
        TestServer.await(() -> Integer.valueOf(R.mipmap.fav_normal).equals(a.mFav.getTag()));
        assertTrue(!kit.server.followed("1", "products/91"));
    }

    /** Opens the booking dialog of the bottom bar (its texts from subscribe/description) and asks the server for a code to phone. */
    private OrderDialogV1902 askCode(HouseDetailActivity a, String phone) throws Exception {
        DetailKit.click(a.mBottomVH.btn3);
        TestServer.await(() -> DetailKit.dialog(a, OrderDialogV1902.class) != null);
        OrderDialogV1902 d = DetailKit.dialog(a, OrderDialogV1902.class);
        assertEquals("预约看房", DetailKit.text(d.getView(), R.id.tv_title));
        DetailKit.type(d.getView(), R.id.et_phone, phone);
        DetailKit.click(d.getView().findViewById(R.id.btn_submit));
        // The code row only turns visible once the server has answered. Waiting on both the stored
        // code and the visibility keeps the next typing step from racing the response.
        TestServer.await(() -> kit.server.code(phone) != null
                && d.getView().findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        return d;
    }

    private JsonObject subscription(String phone) {
        // Returns the first stored subscription whose phone matches; records without a phone field
        // are skipped and null means none was stored.
        for (JsonObject o : kit.server.all("subscribes")) {
            if (o.has("phone") && phone.equals(o.get("phone").getAsString())) return o;
        }
        return null;
    }

    @Test
    public void bookingWithServerCodeSubscribesAndLogsIn() throws Exception {
        HouseDetailActivity a = open("91");
        // No login is stored in this test, so the booking itself must log the phone in.
        assertFalse(DalvodorConfig.isLogin());
        OrderDialogV1902 d = askCode(a, "13900000009");
        DetailKit.type(d.getView(), R.id.et_code, kit.server.code("13900000009"));
        DetailKit.click(d.getView().findViewById(R.id.btn_submit));
        // Waiting on the stored phone means the code was accepted and the login written. The
        // subscription must then carry online_type loupan and the development's id.
        TestServer.await(() -> "13900000009".equals(DalvodorConfig.getUserPhone()));
        assertTrue(DalvodorConfig.isLogin());
        JsonObject s = subscription("13900000009");
        assertEquals("loupan", s.get("online_type").getAsString());
        assertEquals("91", s.get("online_type_id").getAsString());
    }

    @Test
    public void bookingWithWrongCodeFails() throws Exception {
        HouseDetailActivity a = open("91");
        OrderDialogV1902 d = askCode(a, "13900000008");
        // The wrong code differs from the server's in its first character. For example, a code of
        // "052318" starts with "0", so "111111" is typed; any other first digit gives "000000".
        String wrong = "0".equals(kit.server.code("13900000008").substring(0, 1)) ? "111111" : "000000";
        DetailKit.type(d.getView(), R.id.et_code, wrong);
        DetailKit.click(d.getView().findViewById(R.id.btn_submit));
        // The test waits for this dialog to appear, then checks that neither a login nor a
        // subscription resulted from the rejected code.
        TestServer.await(() -> DetailKit.dialog(a, OrderSuccessDialogV1902.class) != null);
        assertFalse(DalvodorConfig.isLogin());
        assertEquals(null, subscription("13900000008"));
    }

    @Test
    public void onlineConsultOpensChatPage() throws Exception {
        HouseDetailActivity a = open("91");
        DetailKit.click(a.mBottomVH.btn2);
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it.
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), chat.getComponent().getClassName());
        assertEquals("https://m.chat-host.example/chat", chat.getStringExtra("url"));
    }

    @Test
    public void claimsCoupon() throws Exception {
        kit.loggedIn("1");
        HouseDetailActivity a = open("91");
        DetailKit.click(a.findViewById(R.id.coupon1).findViewById(R.id.btn_get));
        // DetailKit.next starts the activity that the coupon click launched. That activity is a
        // FragmentActivity hosting the coupon fragment, read here through getFragment.
        DetailCouponFragment f = (DetailCouponFragment) ((FragmentActivity) DetailKit.next(a)).getFragment();
        // The coupon title is filled from the server, so typing waits for it to appear.
        TestServer.await(() -> "购房优惠5万元".equals(DetailKit.text(f.getView(), R.id.tv_coupon1)));
        DetailKit.type(f.getView(), R.id.et_phone, "13800000001");
        DetailKit.click(f.getView().findViewById(R.id.btn_submit));
        // Logged in, the claim is stored as a subscription of type product_discount for
        // development 91.
        TestServer.await(() -> subscription("13800000001") != null);
        JsonObject s = subscription("13800000001");
        assertEquals("product_discount", s.get("online_type").getAsString());
        assertEquals("91", s.get("online_type_id").getAsString());
    }

    /** Logged out, the coupon page sends the typed phone with no code: the claim is stored and logs that phone in. */
    @Test
    public void claimsCouponLoggedOut() throws Exception {
        HouseDetailActivity a = open("91");
        DetailKit.click(a.findViewById(R.id.coupon1).findViewById(R.id.btn_get));
        DetailCouponFragment f = (DetailCouponFragment) ((FragmentActivity) DetailKit.next(a)).getFragment();
        TestServer.await(() -> "购房优惠5万元".equals(DetailKit.text(f.getView(), R.id.tv_coupon1)));
        DetailKit.type(f.getView(), R.id.et_phone, "13900000007");
        DetailKit.click(f.getView().findViewById(R.id.btn_submit));
        TestServer.await(() -> "13900000007".equals(DalvodorConfig.getUserPhone()));
        assertEquals("91", subscription("13900000007").get("online_type_id").getAsString());
    }

    @Test
    public void newsListLoadsTheDevelopmentsNews() throws Exception {
        HouseDetailActivity a = open("91");
        DetailKit.click(a.findViewById(R.id.layout_news).findViewById(R.id.tv_more));
        HouseNewsListFragment f = (HouseNewsListFragment) ((FragmentActivity) DetailKit.next(a)).getFragment();
        // The news list already holds both items right after next() returns, so these checks do
        // not wait.
        assertTrue(DetailKit.texts(f.getView()).contains("云璟府3号楼加推"));
        assertTrue(DetailKit.texts(f.getView()).contains("云璟府样板间开放"));
        // After a reload through load, the wait confirms the second item is shown again.
        f.load(false);
        TestServer.await(() -> DetailKit.texts(f.getView()).contains("云璟府样板间开放"));
    }

    /** The offer units block shows 共5套; 订阅 subscribes the logged-in user to the development's special-price news. */
    @Test
    public void subscribesToSpecialPriceNews() throws Exception {
        kit.loggedIn("1");
        HouseDetailActivity a = open("91");
        View block = a.findViewById(R.id.layout_sale_suite);
        assertEquals("共5套", DetailKit.text(block, R.id.tv_more));
        DetailKit.click(block.findViewById(R.id.btn_subscribe));
        TestServer.await(() -> "已订阅该楼盘特价房动态".equals(DetailKit.text(block, R.id.btn_subscribe)));
        // Reading index 0 relies on this being the only special-price subscription the fresh
        // server holds.
        JsonObject s = kit.server.all("special_subscribes").get(0);
        assertEquals("1", s.get("uid").getAsString());
        assertEquals("91", s.get("product_id").getAsString());
    }
}
