// Stand-in for xUtils 2's Selector: SELECT * of an entity's table with a where clause (WhereBuilder),
// an order and a limit, read by DbUtils.findAll.
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> mEntityType;
    private WhereBuilder mWhere;
    private String mOrderBy;
    private int mLimit;

    private Selector(Class<?> entityType) {
        mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        mWhere = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (mWhere == null) {
            return where(columnName, op, value);
        }
        mWhere.and(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        mOrderBy = (mOrderBy == null ? "" : mOrderBy + ", ") + '"' + columnName + '"' + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        mLimit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    /** The SELECT for the given table name; its values are {@link #getArgs()}. */
    public String toSql(String tableName) {
        // Unlike xUtils, where the table name comes from the entity class and values are written
        // into the SQL, the table is passed in and values stay parameters.
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
        if (mWhere != null && mWhere.getSql().length() > 0) {
            sql.append(" WHERE ").append(mWhere.getSql());
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (mLimit > 0) {
            sql.append(" LIMIT ").append(mLimit);
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return mWhere == null ? new String[0] : mWhere.getArgs();
    }
}
