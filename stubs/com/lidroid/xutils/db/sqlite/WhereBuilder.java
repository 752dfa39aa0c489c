// Stand-in for xUtils 2's WhereBuilder: a WHERE clause of "column op ?" terms; the values go as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder mSql = new StringBuilder();
    private final List<String> mArgs = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(mSql.length() == 0 ? null : " AND ", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (conj != null) {
            mSql.append(conj);
        }
        mSql.append('"').append(columnName).append('"');
        if (value == null) {
            // as xUtils: "= null" asks for IS NULL, "!=" / "<>" for IS NOT NULL
            mSql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
            return this;
        }
        // Every value becomes one ? parameter by toString, so a collection gives one string, where
        // xUtils expands it for IN or BETWEEN.
        mSql.append(' ').append(op).append(" ?");
        mArgs.add(toArg(value));
        return this;
    }

    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return value.toString();
    }

    public String getSql() {
        return mSql.toString();
    }

    public String[] getArgs() {
        return mArgs.toArray(new String[0]);
    }
}
