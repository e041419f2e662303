package cn.dratanix.chihuo.service;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.List;

/**
 * 本地数据库查询
 */

public class DbManager {

    public static String dbName;

    public static LiteOrm database;

    /**
     * Only the first call opens a database, and later calls keep it whatever name they pass. The
     * name gets ".db" appended, e.g. "user" opens "user.db".
     */
    public static void init(Context context, String dbName) {
        String dbStr = dbName + ".db";
        if (null == database) {
            database = LiteOrm.newSingleInstance(context, dbStr);
            database.setDebugged(false);
        }
    }

    /**
     * This is null until init has run, and every method below needs init first.
     */
    public static LiteOrm getDatabase() {
        return database;
    }

    /**
     * 保存一个实体类
     *
     * @param entity entity
     * @param <T>    泛型 T
     */
    public static <T> void insert(T entity) {
        database.insert(entity);
    }

    /**
     * 保存一个集合
     *
     * @param entities 集合
     * @param <T>      泛型 T
     */
    public static <T> void insertAll(List<T> entities) {
        database.insert(entities);
    }

    /**
     * 通过类型查询
     *
     * @param cla 类型(表)
     * @param <T> 泛型
     * @return 返回集合
     */
    public static <T> List<T> queryAll(Class<T> cla) {

        return database.query(cla);
    }

    public static <T> List<T> queryWhere(Class<T> cla, String key, String[] value) {

        // key is pasted into the condition text unchanged, so it must be a column name. Only the
        // values are bound to "?".
        return database.query(new QueryBuilder(cla).where(key + "=?", value));
    }

    public static <T> List<T> queryWherePage(Class<T> cla, String key, String[] value, int offset, int max) {

        return database.query(new QueryBuilder(cla).where(key + "=?", value).limit(offset, max));
    }

    /**
     * 根据类型删除集合
     *
     * @param cla 类型
     * @param <T> 泛型
     */
    public static <T> void deleteAll(Class<T> cla) {
        database.deleteAll(cla);
    }

    public static <T> int deleteWhere(Class<T> cla, String key, String[] value) {

        return database.delete(cla, new WhereBuilder(cla).where(key + "=?", value));
    }

    /**
     * 保存一个实体类，如果已存在，就覆盖它
     *
     * @param entity entity
     * @param <T>    泛型 T
     */
    public static <T> void replace(T entity) {
        database.insert(entity, ConflictAlgorithm.Replace);
    }

    /**
     * 保存一个集合
     *
     * @param entities 集合
     * @param <T>      泛型 T
     */
    public static <T> void replaceAll(List<T> entities) {
        database.save(entities);
    }

    public static void close() {
        database.close();
    }


}
