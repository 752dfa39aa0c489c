// Stand-in for AndBase's com.ab.db.orm.dao.AbDBDaoImpl: stores objects of an @Table class in its table through
// the given helper; values always go in as parameters.
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.annotation.Id;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AbDBDaoImpl<T> {
    private final SQLiteOpenHelper helper;
    private final Class<T> clazz;
    private final String table;
    private final Map<String, Field> columns;
    private String idColumn;

    public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
        this.helper = dbHelper;
        this.clazz = clazz;
        this.table = AbDBHelper.table(clazz);
        this.columns = AbDBHelper.columns(clazz);
        for (Map.Entry<String, Field> col : columns.entrySet()) {
            if (col.getValue().isAnnotationPresent(Id.class)) {
                idColumn = col.getKey();
            }
        }
    }

    /** Inserts entity with SQLite numbering its key, which is set on entity; returns the row id, -1 on failure. */
    public long insert(T entity) {
        long id = helper.getWritableDatabase().insert(table, null, values(entity));
        if (id != -1 && idColumn != null) {
            set(entity, columns.get(idColumn), id);
        }
        return id;
    }

    /** Writes entity over the row with its key; returns the rows changed. */
    public int update(T entity) {
        return helper.getWritableDatabase().update(table, values(entity), idColumn + " = ?",
                new String[]{String.valueOf(get(entity, columns.get(idColumn)))});
    }

    public List<T> queryList(String selection, String[] selectionArgs, String limit) {
        List<T> out = new ArrayList<T>();
        Cursor c = helper.getReadableDatabase().query(table, null, selection, selectionArgs, null, null, null, limit);
        try {
            while (c.moveToNext()) {
                T entity = clazz.newInstance();
                for (Map.Entry<String, Field> col : columns.entrySet()) {
                    int i = c.getColumnIndex(col.getKey());
                    Field f = col.getValue();
                    Class<?> t = f.getType();
                    set(entity, f, c.isNull(i) ? null : t == int.class || t == Integer.class ? (Object) c.getInt(i)
                            : t == long.class || t == Long.class ? (Object) c.getLong(i) : c.getString(i));
                }
                out.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return out;
    }

    public int delete(String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /** The entity's columns but its key, which SQLite numbers on insert and update matches by. */
    private ContentValues values(T entity) {
        ContentValues v = new ContentValues();
        for (Map.Entry<String, Field> col : columns.entrySet()) {
            if (!col.getKey().equals(idColumn)) {
                Object o = get(entity, col.getValue());
                if (o == null) {
                    v.putNull(col.getKey());
                } else if (o instanceof Number) {
                    v.put(col.getKey(), ((Number) o).longValue());
                } else {
                    v.put(col.getKey(), o.toString());
                }
            }
        }
        return v;
    }

    private static Object get(Object entity, Field f) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object entity, Field f, Object value) {
        try {
            if (value instanceof Long && (f.getType() == int.class || f.getType() == Integer.class)) {
                value = ((Long) value).intValue();
            }
            if (value != null || !f.getType().isPrimitive()) {
                f.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
