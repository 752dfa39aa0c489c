// Stand-in for AndBase's com.ab.db.orm.AbDBHelper: an SQLiteOpenHelper that makes a table for each @Table class
// (dropping and making them again on a new version), and the schema read from the annotations.
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbDBHelper extends SQLiteOpenHelper {
    private final Class<?>[] tables;

    public AbDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] tables) {
        super(context, name, factory, version);
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> c : tables) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(c)).append(" (");
            for (Map.Entry<String, Field> col : columns(c).entrySet()) {
                Field f = col.getValue();
                Class<?> t = f.getType();
                boolean integer = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                int length = f.getAnnotation(Column.class).length();
                sql.append(col.getKey()).append(' ')
                        .append(integer ? "INTEGER" : length > 0 ? "VARCHAR(" + length + ")" : "TEXT")
                        .append(f.isAnnotationPresent(Id.class) ? integer ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY" : "")
                        .append(", ");
            }
            sql.setLength(sql.length() - 2);
            db.execSQL(sql.append(')').toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> c : tables) {
            db.execSQL("DROP TABLE IF EXISTS " + table(c));
        }
        onCreate(db);
    }

    public static String table(Class<?> c) {
        return c.getAnnotation(Table.class).name();
    }

    /** The stored fields of c by column name, in declaration order. */
    public static Map<String, Field> columns(Class<?> c) {
        Map<String, Field> out = new LinkedHashMap<String, Field>();
        for (Field f : c.getDeclaredFields()) {
            Column col = f.getAnnotation(Column.class);
            if (col != null) {
                f.setAccessible(true);
                out.put(col.name(), f);
            }
        }
        return out;
    }
}
