// Stand-in for AndBase's com.ab.db.storage.AbSqliteStorage: runs store queries and deletes through a DAO off the
// main thread, one at a time in the order asked, and hands the outcome to the listener on the main thread.
package com.ab.db.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbSqliteStorage {
    /** The errorCode of onFailure: the database operation threw. */
    private static final int ERROR_CODE = 100;

    private static AbSqliteStorage instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized AbSqliteStorage getInstance(Context context) {
        if (instance == null) {
            instance = new AbSqliteStorage();
        }
        return instance;
    }

    public void findData(final AbStorageQuery query, final AbDBDaoImpl<?> dao,
                         final AbSqliteStorageListener.AbDataSelectListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<?> list = dao.queryList(query.getWhereClause(), query.getWhereArgs(), query.getLimit());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(list);
                        }
                    });
                } catch (final RuntimeException e) {
                    failed(e, listener, null);
                }
            }
        });
    }

    public void deleteData(final AbStorageQuery query, final AbDBDaoImpl<?> dao,
                           final AbSqliteStorageListener.AbDataDeleteListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final int rows = dao.delete(query.getWhereClause(), query.getWhereArgs());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(rows);
                        }
                    });
                } catch (final RuntimeException e) {
                    failed(e, null, listener);
                }
            }
        });
    }

    private void failed(final RuntimeException e, final AbSqliteStorageListener.AbDataSelectListener select,
                        final AbSqliteStorageListener.AbDataDeleteListener delete) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (select != null) {
                    select.onFailure(ERROR_CODE, e.toString());
                } else {
                    delete.onFailure(ERROR_CODE, e.toString());
                }
            }
        });
    }
}
