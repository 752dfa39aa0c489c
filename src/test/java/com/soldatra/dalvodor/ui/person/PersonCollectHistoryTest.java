package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collects and my history list the logged-in user's records. */
@RunWith(RobolectricTestRunner.class)
public class PersonCollectHistoryTest {
    private PersonKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new PersonKit();
        kit.loggedIn("1", "13800000001");
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void collectsShowTheCollectedDevelopment() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonMyCollectActivity.class));
        awaitText(a.getWindow().getDecorView(), "城南新区·悦府");
    }

    @Test
    public void historyShowsTheVisitedDevelopment() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonHistoryActivity.class));
        awaitText(a.getWindow().getDecorView(), "大洋湾花园");
    }
}
