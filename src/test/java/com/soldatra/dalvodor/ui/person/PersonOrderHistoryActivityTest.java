package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soldatra.dalvodor.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order history: the logged-in user's orders, each with its assistant, status and what can be done with it. */
@RunWith(RobolectricTestRunner.class)
public class PersonOrderHistoryActivityTest {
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
    public void showsTheUsersOrders() throws Exception {
        PersonOrderHistoryActivity orders = kit.start(new Intent(PersonKit.app(), PersonOrderHistoryActivity.class));
        awaitText(orders.findViewById(android.R.id.content), "王顾问");
        assertTrue(AppStart.texts(orders.findViewById(android.R.id.content)).contains("已看房"));
        assertTrue(AppStart.texts(orders.findViewById(android.R.id.content)).contains("去评价"));
    }
}
