/*
 * Opens the landDivide.db SQLite file through one lazily created helper and reads rows of its
 * landDivide table as LandDivideBean objects holding code, name and superior.
 */
package cn.dratanix.chihuo.support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.dratanix.chihuo.bean.LandDivideBean;

import java.util.ArrayList;
import java.util.List;

public class LandDivideDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "landDivide.db";
    public static final String TABLE_NAME = "landDivide";
    public static LandDivideDbHelper instance;

    /**
     * Creates the helper on the first call and returns that same one afterwards; context arguments
     * on later calls are ignored.
     */
    public static LandDivideDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LandDivideDbHelper(context);
        }

        return instance;
    }

    public LandDivideDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * @param selection  查询条件
     * @param selectionArgs  查询条件中？对应的参数
     * @return List<LandDivideBean>
     */
    public List<LandDivideBean> queryLandDivides(String selection,
                                                 String[] selectionArgs) {
        // Queries through the static instance rather than this object, so getInstance must run
        // first. The selection and its arguments go straight to SQLiteDatabase.query, and a null
        // selection returns every row.
        SQLiteDatabase db = null;
        List<LandDivideBean> dataList = new ArrayList<LandDivideBean>();
        Cursor cu = null;
        try {
            db = instance.getReadableDatabase();
            dataList = new ArrayList<LandDivideBean>();

            // This column order fixes the cursor indexes 0, 1 and 2 that are read below.
            String[] columns = {"code", "name", "superior"};

            cu = db.query(TABLE_NAME, columns, selection, selectionArgs,
                    null, null, null);

            if (cu.getCount() > 0) {
                cu.moveToFirst();
                while (!cu.isAfterLast()) {
                    LandDivideBean landDivide = new LandDivideBean();
                    landDivide.setCode(cu.getString(0));
                    landDivide.setName(cu.getString(1));
                    landDivide.setSuperior(cu.getString(2));
                    dataList.add(landDivide);
                    cu.moveToNext();
                }
            } else {
                // No matching rows returns null rather than an empty list, so callers must check
                // for null.
                return null;
            }

        } catch (Exception e) {
            // keep the rows read so far
            Log.e("LandDivideDbHelper", "queryLandDivides failed", e);
        } finally {
            // The database is closed together with the cursor, and only when a cursor was
            // obtained.
            if (cu != null && !cu.isClosed()) {
                cu.close();
                db.close();
            }
        }

        return dataList;
    }

}
