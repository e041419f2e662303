// Stand-in for LiteOrm (com.litesuits.orm) QueryBuilder: a query on one entity class, with where and limit.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private final WhereBuilder whereBuilder;
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        whereBuilder = new WhereBuilder(queryClass);
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        whereBuilder.where(where, whereArgs);
        return this;
    }

    /** Rows from start (0 first), at most length of them. */
    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    public String getLimit() {
        return limit;
    }
}
