package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** The profile: shows the server's record of the user; tapping the sex switches it on the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonConfigActivityTest {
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
    public void showsTheProfileAndSwitchesTheSex() throws Exception {
        kit.loggedIn("1", "13800000001");
        PersonConfigActivity a = kit.start(new Intent(PersonKit.app(), PersonConfigActivity.class));
        View root = a.findViewById(android.R.id.content);
        awaitText(root, "张三");
        assertTrue(AppStart.texts(a).contains("个人资料"));
        assertTrue(AppStart.texts(root).contains("138****0001"));
        assertTrue(AppStart.texts(root).contains("想在南京买套两居室"));

        PersonKit.click(root, R.id.et_sex);
        TestServer.await(() -> "F".equals(kit.server.all("users").get(0).get("sex").getAsString()));
        awaitText(root, "女");
    }
}
