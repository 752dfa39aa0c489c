package com.soldatra.dalvodor.ui.house;

import android.content.Intent;

import com.soldatra.dalvodor.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** The old assistant list: the assistants with their names and introductions. */
@RunWith(RobolectricTestRunner.class)
public class HouseAssistantActivityTest {
    private DetailKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new DetailKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void listsTheAssistants() throws Exception {
        HouseAssistantActivity a = DetailKit.start(HouseAssistantActivity.class,
                new Intent(DetailKit.app(), HouseAssistantActivity.class));
        TestServer.await(() -> {
            java.util.List<String> t = AppStart.texts(a.getWindow().getDecorView());
            return t.contains("王顾问") && t.contains("熟悉亭湖区的楼盘。");
        });
    }
}
