// Stand-in for LiteOrm (com.litesuits.orm): a small ORM over Android's SQLite. An entity is a plain class; its
// String, int, long, float, double and boolean fields (boxed too, not static or transient) are the columns of
// a table named after the class. A numeric field named "id" is the key, assigned on insert while it is 0.
// Values always go in as parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** SQL is not logged either way. */
    public void setDebugged(boolean debugged) {
    }

    public long insert(Object entity) {
        return insert(entity, null);
    }

    public long insert(Object entity, ConflictAlgorithm conflictAlgorithm) {
        String table = table(entity.getClass());
        ContentValues values = new ContentValues();
        Field key = null;
        try {
            for (Field f : columns(entity.getClass())) {
                Object v = f.get(entity);
                if (isKey(f) && (v == null || ((Number) v).longValue() == 0)) {
                    key = f;
                } else if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), (String) v);
                }
            }
            long id = db.insertWithOnConflict(table, null, values, conflictAlgorithm == ConflictAlgorithm.Replace
                    ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
            if (key != null && id != -1) {
                key.set(entity, key.getType() == int.class || key.getType() == Integer.class ? (Object) (int) id : (Object) id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> int insert(Collection<T> collection) {
        int count = 0;
        for (T entity : collection) {
            count += insert(entity) != -1 ? 1 : 0;
        }
        return count;
    }

    /** Inserts each entity, replacing the row that has its key. */
    public <T> int save(Collection<T> collection) {
        int count = 0;
        for (T entity : collection) {
            count += insert(entity, ConflictAlgorithm.Replace) != -1 ? 1 : 0;
        }
        return count;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> claxx = qb.getQueryClass();
        WhereBuilder where = qb.getWhereBuilder();
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table(claxx), null, where.getWhere(), where.getWhereArgs(), null, null, null, qb.getLimit())) {
            while (cursor.moveToNext()) {
                Constructor<T> constructor = claxx.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                for (Field f : columns(claxx)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        f.set(entity, read(cursor, i, f.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public <T> int deleteAll(Class<T> claxx) {
        return db.delete(table(claxx), null, null);
    }

    public <T> int delete(Class<T> claxx, WhereBuilder where) {
        return db.delete(table(claxx), where.getWhere(), where.getWhereArgs());
    }

    public void close() {
        db.close();
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(i) != 0;
        }
        return cursor.getString(i);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static boolean isKey(Field f) {
        Class<?> t = f.getType();
        return f.getName().equals("id") && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static List<Field> columns(Class<?> claxx) {
        List<Field> fields = new ArrayList<>();
        for (Field f : claxx.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** The table of this class, created on first use. */
    private synchronized String table(Class<?> claxx) {
        // The table is created once per class and never altered afterwards. A field added to a
        // class that already has a table does not become a column, whereas LiteOrm adds the new
        // column.
        String name = claxx.getSimpleName();
        if (tables.add(claxx)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            List<Field> fields = columns(claxx);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                sql.append(i > 0 ? ", " : "").append(f.getName()).append(' ')
                        .append(isKey(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return name;
    }
}
