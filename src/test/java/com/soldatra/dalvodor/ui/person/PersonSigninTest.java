package com.soldatra.dalvodor.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The day's sign-in from the person centre: recorded once, and the sign view then refuses a second tap. */
@RunWith(RobolectricTestRunner.class)
public class PersonSigninTest {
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
    public void signsInOnce() throws Exception {
        Activity a = kit.start(new Intent(PersonKit.app(), PersonActivity.class));
        PersonKit.click(a.getWindow().getDecorView(), R.id.ll_sign);
        PersonKit.awaitText(a.getWindow().getDecorView(), a.getString(R.string.profile_sign_success));
        assertEquals(1, kit.server.all("old_signins").size());
        assertFalse(a.findViewById(R.id.ll_sign).isEnabled());
    }
}
