// Stand-in for AndBase's com.ab.db.storage.AbStorageQuery: the conditions, limit and offset of a store query;
// the values become SQL parameters.
package com.ab.db.storage;

import java.util.ArrayList;
import java.util.List;

public class AbStorageQuery {
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private int limit = -1;
    private int offset = -1;

    /** Adds the condition column = value (joined to the others by AND). */
    public AbStorageQuery equals(String column, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(" = ?");
        args.add(String.valueOf(value));
        return this;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    String getWhereClause() {
        return where.length() > 0 ? where.toString() : null;
    }

    String[] getWhereArgs() {
        return args.toArray(new String[0]);
    }

    /** The LIMIT clause's value ("offset,limit"), or null for all rows (an offset counts only with a limit). */
    String getLimit() {
        return limit < 0 ? null : offset > 0 ? offset + "," + limit : String.valueOf(limit);
    }
}
