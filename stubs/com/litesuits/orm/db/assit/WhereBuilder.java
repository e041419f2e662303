// Stand-in for LiteOrm (com.litesuits.orm) WhereBuilder: a WHERE clause with its ? values.
package com.litesuits.orm.db.assit;

public class WhereBuilder {

    private String where;
    private Object[] whereArgs;

    /**
     * Ignores the table class, which LiteOrm's builder keeps to name the table.
     */
    public WhereBuilder(Class<?> tableClass) {
    }

    public WhereBuilder where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        if (whereArgs == null) {
            return null;
        }
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        return args;
    }
}
