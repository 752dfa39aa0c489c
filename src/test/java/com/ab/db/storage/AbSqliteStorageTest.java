/*
 * Saves rows of the Chat table through AbDBDaoImpl, then reads and deletes them through
 * AbSqliteStorage, whose findData and deleteData report through listeners. Each such call is
 * awaited until its listener has set a result. The helper creates chat.db with the Chat table and
 * is closed after each test.
 */
package com.ab.db.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;
import com.ab.db.orm.dao.AbDBDaoImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbSqliteStorageTest {
    /** Shaped as group/db's ChatModel, which the build does not take in yet. */
    @Table(name = "chatuser")
    public static class Chat {
        /**
         * update(b) below depends on this key matching b's stored row.
         */
        @Column(name = "_id")
        @Id
        public int _id;
        @Column(name = "groupid")
        public String groupid;
        /**
         * length 20 sets the column size of the text.
         */
        @Column(length = 20, name = "text")
        public String text;
    }

    /**
     * The storage is a shared instance, and the DAO passed with each call picks the table.
     */
    private final AbSqliteStorage storage = AbSqliteStorage.getInstance(RuntimeEnvironment.getApplication());
    private final AbDBHelper helper = new AbDBHelper(RuntimeEnvironment.getApplication(), "chat.db", null, 1,
            new Class<?>[]{Chat.class});
    private final AbDBDaoImpl<Chat> dao = new AbDBDaoImpl<Chat>(helper, Chat.class);

    @After
    public void tearDown() {
        helper.close();
    }

    /**
     * Inserts directly through the DAO, so the rows exist before any query runs.
     */
    private Chat save(String groupid, String text) {
        Chat c = new Chat();
        c.groupid = groupid;
        c.text = text;
        dao.insert(c);
        return c;
    }

    /** The texts found, in row order (ChatHistoryActivity's paging query: a group's rows, limit and offset). */
    private List<String> find(AbStorageQuery query) throws Exception {
        final AtomicReference<List<?>> found = new AtomicReference<List<?>>();
        storage.findData(query, dao, new AbSqliteStorageListener.AbDataSelectListener() {
            @Override
            public void onSuccess(List<?> paramList) {
                found.set(paramList);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        TestServer.await(() -> found.get() != null);
        List<String> texts = new ArrayList<String>();
        // Each item is cast to Chat, the DAO's entity class.
        for (Object o : found.get()) {
            texts.add(((Chat) o).text);
        }
        return texts;
    }

    @Test
    public void savesFindsUpdatesAndDeletesByCondition() throws Exception {
        save("g1", "a");
        Chat b = save("g1", "b");
        save("g2", "c");

        AbStorageQuery page = new AbStorageQuery();
        // Among g1's two rows, limit 1 with offset 1 skips a and returns only b.
        page.setLimit(1);
        page.setOffset(1);
        page.equals("groupid", "g1");
        assertEquals(List.of("b"), find(page));

        b.text = "b2";
        // update returns how many rows changed: one.
        assertEquals(1, dao.update(b));
        assertEquals(List.of("a", "b2"), find(new AbStorageQuery().equals("groupid", "g1")));

        final AtomicReference<Integer> rows = new AtomicReference<Integer>();
        storage.deleteData(new AbStorageQuery().equals("groupid", "g1"), dao, new AbSqliteStorageListener.AbDataDeleteListener() {
            @Override
            public void onSuccess(int n) {
                rows.set(n);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        TestServer.await(() -> rows.get() != null);
        // Both g1 rows are gone, so an unfiltered query finds only g2's c.
        assertEquals(2, (int) rows.get());
        assertEquals(List.of("c"), find(new AbStorageQuery()));
    }
}
