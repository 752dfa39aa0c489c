// Stand-in for AndBase's com.ab.db.storage.AbSqliteStorageListener: the callbacks of the store's operations.
package com.ab.db.storage;

import java.util.List;

public class AbSqliteStorageListener {
    public interface AbDataSelectListener {
        void onSuccess(List<?> paramList);

        void onFailure(int errorCode, String errorMessage);
    }

    public interface AbDataDeleteListener {
        void onSuccess(int rows);

        void onFailure(int errorCode, String errorMessage);
    }
}
