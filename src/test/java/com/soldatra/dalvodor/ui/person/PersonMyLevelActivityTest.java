package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.person.PersonResponse;
import com.soldatra.dalvodor.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

/** My level, opened from the person centre with the user's record: the level, the experience bar and the level rules. */
@RunWith(RobolectricTestRunner.class)
public class PersonMyLevelActivityTest {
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
    public void showsTheLevelAndTheRules() throws Exception {
        PersonResponse person = new PersonResponse();
        person.grade = 2;
        person.exper = 120;
        person.next_grade = 180;
        Activity centre = Robolectric.buildActivity(Activity.class).setup().get();
        PersonMyLevelActivity.forward(centre, person);
        PersonMyLevelActivity level = kit.next(centre);

        assertTrue(AppStart.texts(level.findViewById(android.R.id.content)).contains("Lv3"));
        ProgressBar bar = (ProgressBar) level.findViewById(R.id.pb_expbar);
        assertEquals(300, bar.getMax());
        assertEquals(120, bar.getProgress());
        awaitText(level.findViewById(android.R.id.content), "Lv1");
        assertTrue(AppStart.texts(level.findViewById(android.R.id.content)).contains("100"));
    }
}
