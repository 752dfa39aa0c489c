package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** A TA's page: the user's card, and from it the user's topics and notebooks. */
@RunWith(RobolectricTestRunner.class)
public class PersonUserCardActivityTest {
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
    public void theCardOpensTheUsersTopicsAndNotebooks() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt(PersonUserCardActivity.EXTRA_UID, 2);
        Activity card = kit.start(new Intent(PersonKit.app(), PersonUserCardActivity.class).putExtra("bundle", bundle));
        awaitText(card, "3话题");
        awaitText(card, "1笔记");

        card.findViewById(R.id.ll_maifou).performClick();
        Activity topics = kit.next(card);
        awaitText(topics, "13800000002的话题");
        // the topic's text follows its tags
        TestServer.await(() -> AppStart.texts(topics).stream().anyMatch(t -> t.endsWith("城南新区的学区划分有人了解吗")));

        card.findViewById(R.id.ll_housebiji).performClick();
        Activity books = kit.next(card);
        awaitText(books, "13800000002的笔记");
        awaitText(books.findViewById(android.R.id.content), "城南看房记");
    }
}
