package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;

import android.app.Activity;
import android.content.Intent;

import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My rank: the ranking's leaders with their experience. */
@RunWith(RobolectricTestRunner.class)
public class PersonMyRankActivityTest {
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
    public void showsTheLeaders() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonMyRankActivity.class));
        awaitText(a.getWindow().getDecorView(), "13800000002");
        awaitText(a.getWindow().getDecorView(), String.format(a.getString(R.string.person_my_rank_experience), 320));
    }
}
