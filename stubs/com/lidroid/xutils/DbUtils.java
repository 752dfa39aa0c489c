// Stand-in for xUtils 2's DbUtils: an ORM over SQLite. An entity class is a table (@Table, else its class
// name), each field of a stored type a column (@Column, else the field's name), the @Id field (else "id" or
// "_id") its key, given by SQLite when it is an int or long. Values always go to SQLite as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    private static final String TAG = "DbUtils";
    private static final Map<String, DbUtils> sDaos = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> sTables = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase mDatabase;
    private boolean mAllowTransaction;
    private boolean mDebug;

    private DbUtils(SQLiteDatabase database) {
        mDatabase = database;
    }

    public static DbUtils create(Context context) {
        return create(context, "xUtils.db");
    }

    /** One instance per database file. */
    public static synchronized DbUtils create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils dao = sDaos.get(path);
        if (dao == null || !dao.mDatabase.isOpen()) {
            dao = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            sDaos.put(path, dao);
        }
        return dao;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        mAllowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public void save(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        begin();
        try {
            createTableIfNotExist(table);
            ContentValues values = table.values(entity, null);
            Object id = table.id == null ? null : get(table.id, entity);
            // A key that is set is written, and for an int or long key that means one that is not
            // 0; after the insert the row id is stored back in the entity, whereas the library's
            // save leaves an autoincrement key out of the insert and does not set the entity's id,
            // which its saveBindingId does.
            if (id != null && (!table.autoId || ((Number) id).longValue() != 0)) {
                put(values, table.idColumn, id);
            }
            debug("INSERT INTO " + table.name + " " + values.keySet());
            long rowId = mDatabase.insertOrThrow(quote(table.name), null, values);
            if (table.autoId) {
                setNumber(table.id, entity, rowId);
            }
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    /** Updates the entity's row, found by its key; names given limit the columns written. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        if (table.id == null) {
            throw new DbException("no id in " + entity.getClass().getName());
        }
        Object id = get(table.id, entity);
        // A null key value is sent as the text null and so matches no row, whereas the library
        // throws DbException when the id value is null.
        write(table, entity, quote(table.idColumn) + " = ?", new String[]{String.valueOf(id)}, updateColumnNames);
    }

    /** Updates the rows the where clause finds with the entity's columns (its key left out). */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        write(table(entity.getClass()), entity, whereBuilder.getSql(), whereBuilder.getArgs(), updateColumnNames);
    }

    private void write(TableInfo table, Object entity, String where, String[] args, String[] names)
            throws DbException {
        if (!tableIsExist(table)) {
            return;
        }
        begin();
        try {
            ContentValues values = table.values(entity, names.length == 0 ? null : Arrays.asList(names));
            debug("UPDATE " + table.name + " " + values.keySet() + " WHERE " + where);
            mDatabase.update(quote(table.name), values, where, args);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    /** Deletes the entity's row, found by its key. */
    public void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        if (table.id == null) {
            throw new DbException("no id in " + entity.getClass().getName());
        }
        // A null key here likewise matches no row instead of throwing DbException as the library
        // does.
        remove(table, quote(table.idColumn) + " = ?", new String[]{String.valueOf(get(table.id, entity))});
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        remove(table(entityType), whereBuilder.getSql(), whereBuilder.getArgs());
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        remove(table(entityType), null, null);
    }

    private void remove(TableInfo table, String where, String[] args) throws DbException {
        if (!tableIsExist(table)) {
            return;
        }
        begin();
        try {
            debug("DELETE FROM " + table.name + (where == null ? "" : " WHERE " + where));
            mDatabase.delete(quote(table.name), where, args);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    /** The rows the selector finds as entities; null when the table was never made. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        if (!tableIsExist(table)) {
            return null;
        }
        String sql = selector.toSql(table.name);
        debug(sql);
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(sql, selector.getArgs());
            while (cursor.moveToNext()) {
                result.add((T) table.entity(cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        return tableIsExist(table(entityType));
    }

    private boolean tableIsExist(TableInfo table) throws DbException {
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table.name});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        String sql = "DROP TABLE IF EXISTS " + quote(table(entityType).name);
        debug(sql);
        try {
            mDatabase.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(TableInfo table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        String sep = "";
        if (table.id != null) {
            sql.append(quote(table.idColumn))
                    .append(table.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(table.id) + " PRIMARY KEY");
            sep = ", ";
        }
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            sql.append(sep).append(quote(column.getKey())).append(' ').append(sqlType(column.getValue()));
            sep = ", ";
        }
        sql.append(')');
        debug(sql.toString());
        mDatabase.execSQL(sql.toString());
    }

    private void begin() {
        if (mAllowTransaction) {
            mDatabase.beginTransaction();
        }
    }

    private void success() {
        if (mAllowTransaction) {
            mDatabase.setTransactionSuccessful();
        }
    }

    private void end() {
        if (mAllowTransaction) {
            mDatabase.endTransaction();
        }
    }

    private void debug(String sql) {
        if (mDebug) {
            Log.d(TAG, sql);
        }
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static synchronized TableInfo table(Class<?> type) {
        TableInfo table = sTables.get(type);
        if (table == null) {
            table = new TableInfo(type);
            sTables.put(type, table);
        }
        return table;
    }

    /**
     * Only these field types become columns, whereas the library also stores char, Character and
     * java.sql.Date and takes further types through converters registered with
     * ColumnConverterFactory.
     */
    private static boolean stored(Class<?> t) {
        return t == String.class || t == Date.class || t == byte[].class || t == int.class || t == Integer.class
                || t == long.class || t == Long.class || t == short.class || t == Short.class || t == byte.class
                || t == Byte.class || t == boolean.class || t == Boolean.class || t == float.class
                || t == Float.class || t == double.class || t == Double.class;
    }

    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == String.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static Object get(Field f, Object entity) throws DbException {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void setNumber(Field f, Object entity, long value) throws DbException {
        Class<?> t = f.getType();
        try {
            f.set(entity, t == int.class || t == Integer.class ? (Object) (int) value : (Object) value);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(column, ((Date) v).getTime());
        } else if (v instanceof byte[]) {
            values.put(column, (byte[]) v);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(column, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(column, ((Number) v).longValue());
        } else {
            values.put(column, v.toString());
        }
    }

    /** An entity class's table: name, key and columns. */
    private static final class TableInfo {
        final Class<?> type;
        final String name;
        final LinkedHashMap<String, Field> columns = new LinkedHashMap<String, Field>();
        Field id;
        String idColumn;
        boolean autoId;

        TableInfo(Class<?> type) {
            this.type = type;
            Table t = type.getAnnotation(Table.class);
            name = t != null && t.name().length() > 0 ? t.name() : type.getName().replace('.', '_');
            String named = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Only @Table, @Column and @Id shape the table here, whereas the library also
                    // acts on annotations such as @Transient, @NoAutoIncrement, @Foreign, @Finder,
                    // @Unique, @NotNull and @Check, so in this stub none of these changes which
                    // fields are stored, how the key is given or what constraints the columns get.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !stored(f.getType())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Column col = f.getAnnotation(Column.class);
                    String column = col != null && col.column().length() > 0 ? col.column() : f.getName();
                    if (f.isAnnotationPresent(Id.class) && id == null) {
                        id = f;
                        idColumn = column;
                    } else if (named == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        named = column;
                        columns.put(column, f);
                    } else if (!columns.containsKey(column)) {
                        columns.put(column, f);
                    }
                }
            }
            if (id == null && named != null) {
                idColumn = named;
                id = columns.remove(named);
            }
            if (id != null) {
                Class<?> k = id.getType();
                autoId = k == int.class || k == Integer.class || k == long.class || k == Long.class;
            }
        }

        ContentValues values(Object entity, List<String> only) throws DbException {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                if (only == null || only.contains(column.getKey())) {
                    put(values, column.getKey(), get(column.getValue(), entity));
                }
            }
            return values;
        }

        Object entity(Cursor cursor) throws DbException {
            try {
                Constructor<?> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                Object entity = ctor.newInstance();
                if (id != null) {
                    read(cursor, idColumn, id, entity);
                }
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    read(cursor, column.getKey(), column.getValue(), entity);
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new DbException(e);
            }
        }

        private static void read(Cursor cursor, String column, Field f, Object entity) throws IllegalAccessException {
            int i = cursor.getColumnIndex(column);
            if (i < 0) {
                return;
            }
            Class<?> t = f.getType();
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(entity, null);
                }
            } else if (t == String.class) {
                f.set(entity, cursor.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(entity, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(entity, cursor.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(entity, (byte) cursor.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(entity, cursor.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(entity, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(entity, cursor.getDouble(i));
            } else if (t == Date.class) {
                f.set(entity, new Date(cursor.getLong(i)));
            } else if (t == byte[].class) {
                f.set(entity, cursor.getBlob(i));
            }
        }
    }
}
