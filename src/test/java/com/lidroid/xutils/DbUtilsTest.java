/*
 * Runs one scenario against DbUtils on a SQLite database named "test". An annotated Message entity
 * maps to the message table. Rows are saved, queried through a Selector, updated by entity and by
 * WhereBuilder, then deleted by entity and by condition. Every assertion depends on the ids
 * assigned in save order, so the steps must stay in sequence.
 */
package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The xUtils stand-in stores entities in SQLite the way LocalDBUtil uses it for push messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUtilsTest {

    @Table(name = "message")
    public static class Message {
        /**
         * Left at 0 by the test; the assertion on third._id shows that save writes the generated
         * id back into the entity.
         */
        @Id
        public int _id;
        @Column(column = "message_type")
        public String type = "";
        @Column(column = "unread_count")
        public int unread;
    }

    private static Message message(String type, int unread) {
        Message m = new Message();
        m.type = type;
        m.unread = unread;
        return m;
    }

    @Test
    public void savesSelectsUpdatesAndDeletes() throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "test");
        db.configAllowTransaction(true);
        // Before anything is saved, findAll returns null rather than an empty list.
        assertNull(db.findAll(Message.class));

        db.save(message("dig", 1));
        db.save(message("call", 2));
        Message third = message("dig", 3);
        db.save(third);
        db.save(message("dig", 0));
        // Ids count from 1 in save order: dig with 1 unread is 1, call is 2, dig with 3 unread is
        // 3, and dig with 0 unread is 4.
        assertEquals(3, third._id);

        // the newest unread "dig" row, as LocalDBUtil.findMessage asks for it
        Selector newestUnread = Selector.from(Message.class).where("message_type", "=", "dig")
                .and("unread_count", "!=", "0").orderBy("_id", true).limit(1);
        // Of the dig rows 1, 3 and 4, only 1 and 3 have unread counts other than 0; descending id
        // with limit 1 picks row 3.
        List<Message> found = db.findAll(newestUnread);
        assertEquals(1, found.size());
        assertEquals(3, found.get(0)._id);
        assertEquals(3, found.get(0).unread);

        found.get(0).unread = 0;
        db.update(found.get(0));
        // With row 3 set to 0, row 1 is the only unread dig left, so the same selector now finds
        // it.
        assertEquals(1, db.<Message>findAll(newestUnread).get(0)._id);

        // Copies the given entity's columns onto every row matching the condition, which here is
        // only row 2; the row keeps its id, as the lookup by _id 2 shows.
        db.update(message("comment", 5), WhereBuilder.b("message_type", "=", "call"));
        Message updated = db.<Message>findAll(Selector.from(Message.class).where("_id", "=", 2)).get(0);
        assertEquals("comment", updated.type);
        assertEquals(5, updated.unread);

        db.delete(updated);
        // After row 2 is deleted by entity, this removes rows 3 and 4, which are dig rows with 0
        // unread, and leaves only row 1 with 1 unread.
        db.delete(Message.class, WhereBuilder.b("unread_count", "=", 0).and("message_type", "=", "dig"));
        List<Message> left = db.findAll(Message.class);
        assertEquals(1, left.size());
        assertEquals(1, left.get(0)._id);
        assertEquals(1, left.get(0).unread);
    }
}
