/*
 * Feeds JpushReceiver notification-opened broadcasts and reads which activity it starts. open
 * builds the intent with a JSON extra of id, type and content and calls onReceive directly with
 * the application. It returns the next intent the application started, taking it off Robolectric's
 * record. The test first runs logged out, then stores a uid and token and reloads the config, and
 * then checks each type's target screen and the bundle it carries.
 */
package com.soldatra.dalvodor.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.forum.ActivityDetailActivity2;
import com.soldatra.dalvodor.ui.forum.ForumCategoryListActivity;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.ui.house.HousePrivilegeListActivity;
import com.soldatra.dalvodor.ui.house.HouseSaleListActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.person.MyWalletActivity;
import com.soldatra.dalvodor.ui.person.PersonMyLoanActivity;
import com.soldatra.dalvodor.ui.person.PersonOrderHistoryActivity;
import com.soldatra.dalvodor.ui.person.PersonRemindActivity;
import com.soldatra.dalvodor.ui.view.H5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
    private TestServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent open(String type) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // Only the type varies; the id and content are fixed.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"5\",\"type\":\"" + type + "\",\"content\":\"aaa\"}");
        new JpushReceiver().onReceive(app, push);
        // getNextStartedActivity returns null when nothing was started, which the last assertion
        // relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    /** An opened notification starts the screen its type names; a logged-out user is sent to login. */
    @Test
    public void opensTheScreenOfEachType() throws Exception {
        // With no login stored, even a known type leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), open("dig").getComponent().getClassName());

        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("uid", "1").putString("token", server.token("1")).commit();
        // Reloads the user info after writing it, so the receiver sees a logged-in user.
        DalvodorConfig.initUserInfo();
        // Pairs each notification type with its expected screen; several types share a screen, and
        // numeric types are sent as strings.
        Object[][] screens = {
                {"dig", PersonRemindActivity.class}, {"comment", PersonRemindActivity.class},
                {"call", PersonRemindActivity.class}, {"order", PersonOrderHistoryActivity.class},
                {"ordering", PersonOrderHistoryActivity.class}, {"12", PersonOrderHistoryActivity.class},
                {"1", H5Activity.class}, {"2", ActivityDetailActivity2.class},
                {"3", ForumDetailActivity.class}, {"4", ForumDetailActivity.class},
                {"6", ForumCategoryListActivity.class}, {"7", HouseSaleListActivity.class},
                {"8", HousePrivilegeListActivity.class}, {"9", PersonMyLoanActivity.class},
                {"purchased", MyWalletActivity.class}, {"luckymoney", MyWalletActivity.class},
        };
        for (Object[] s : screens) {
            Intent started = open((String) s[0]);
            // Uses the type as the assertion message, so a failure names the row that broke.
            assertEquals((String) s[0], ((Class<?>) s[1]).getName(), started.getComponent().getClassName());
            // Every started screen gets a "bundle" extra whose isjpush is "1".
            assertEquals("1", started.getBundleExtra("bundle").getString("isjpush"));
        }
        // luckymoney opens the wallet at page index 1.
        assertEquals(1, open("luckymoney").getBundleExtra("bundle").getInt(MyWalletActivity.EXTRA_PAGEINDEX));
        // Type "11" starts nothing.
        assertNull(open("11"));
    }
}
