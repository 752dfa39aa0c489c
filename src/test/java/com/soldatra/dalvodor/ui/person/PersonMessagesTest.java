package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages to me: the at-me, reply-me and great-me lists show the server's records for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PersonMessagesTest {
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
    public void theThreeListsShowTheServersRecords() throws Exception {
        kit.loggedIn("1", "13800000001");
        PersonAtMeActivity at = kit.start(new Intent(PersonKit.app(), PersonAtMeActivity.class));
        awaitText(at.findViewById(android.R.id.content), "2016-11-26");
        PersonReplyMeActivity reply = kit.start(new Intent(PersonKit.app(), PersonReplyMeActivity.class));
        awaitText(reply.findViewById(android.R.id.content), "2016-11-23 11:00:00");
        PersonGreatMeActivity great = kit.start(new Intent(PersonKit.app(), PersonGreatMeActivity.class));
        awaitText(great.findViewById(android.R.id.content), "李四");
    }
}
