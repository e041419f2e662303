package cn.dratanix.chihuo.service;

import android.content.Context;

import com.litesuits.orm.b_2;
import com.litesuits.orm.db.assit.e;
import com.litesuits.orm.db.assit.i;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.List;

/**
 * 本地数据库查询
 */

public class DbManager {

    public static String dbName;

    public static b_2 database;

    /**
     * Only the first call opens a database, and later calls keep it whatever name they pass. The
     * name gets ".db" appended, e.g. "user" opens "user.db".
     */
    public static void init(Context context, String dbName) {
        String dbStr = dbName + ".db";
        if (null == database) {
            database = b_2.b(context, dbStr);
            database.a(false);
        }
    }

    /**
     * This is null until init has run, and every method below needs init first.
     */
    public static b_2 getDatabase() {
        return database;
    }

    /**
     * 保存一个实体类
     *
     * @param entity entity
     * @param <T>    泛型 T
     */
    public static <T> void insert(T entity) {
        database.b(entity);
    }

    /**
     * 保存一个集合
     *
     * @param entities 集合
     * @param <T>      泛型 T
     */
    public static <T> void insertAll(List<T> entities) {
        database.a(entities);
    }

    /**
     * 通过类型查询
     *
     * @param cla 类型(表)
     * @param <T> 泛型
     * @return 返回集合
     */
    public static <T> List<T> queryAll(Class<T> cla) {

        return database.e(cla);
    }

    public static <T> List<T> queryWhere(Class<T> cla, String key, String[] value) {

        // key is pasted into the condition text unchanged, so it must be a column name. Only the
        // values are bound to "?".
        return database.b(new e(cla).a(key + "=?", value));
    }

    public static <T> List<T> queryWherePage(Class<T> cla, String key, String[] value, int offset, int max) {

        return database.b(new e(cla).a(key + "=?", value).a(offset, max));
    }

    /**
     * 根据类型删除集合
     *
     * @param cla 类型
     * @param <T> 泛型
     */
    public static <T> void deleteAll(Class<T> cla) {
        database.d(cla);
    }

    public static <T> int deleteWhere(Class<T> cla, String key, String[] value) {

        return database.a(cla, new i(cla).a(key + "!=?", value));
    }

    /**
     * 保存一个实体类，如果已存在，就覆盖它
     *
     * @param entity entity
     * @param <T>    泛型 T
     */
    public static <T> void replace(T entity) {
        database.b(entity, ConflictAlgorithm.Replace);
    }

    /**
     * 保存一个集合
     *
     * @param entities 集合
     * @param <T>      泛型 T
     */
    public static <T> void replaceAll(List<T> entities) {
        database.c(entities);
    }

    public static void close() {
        database.close();
    }


}
