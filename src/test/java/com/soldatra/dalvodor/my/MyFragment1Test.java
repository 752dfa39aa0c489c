package com.soldatra.dalvodor.my;

import static com.soldatra.dalvodor.my.MyKit.await;

import android.widget.TextView;

import com.soldatra.dalvodor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的 shows the counts of the user's follows and of the prize records in 我的卡包. */
@RunWith(RobolectricTestRunner.class)
public class MyFragment1Test {
    private MyKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new MyKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void showsTheUsersCounts() throws Exception {
        kit.loggedIn("1");
        MyFragment1 my = MyKit.host(MyFragment1.class);
        // user 1 holds 2 prize records, which 我的卡包 lists, and follows 2 developments
        await(() -> "2".equals(((TextView) my.getView().findViewById(R.id.tv_card)).getText().toString()));
        await(() -> "2".equals(((TextView) my.getView().findViewById(R.id.tv_product)).getText().toString()));
    }
}
