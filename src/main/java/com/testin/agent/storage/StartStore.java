/*
 * Stores start events as text payloads in the table starttable, at most 50 rows, each with an
 * upload counter max_upload_num that begins at 0. saveStart adds rows, while getLastRegister and
 * getAllStarts read column 1 back into StartRecord objects typed "register". incrementUploadCount
 * and incrementUploadAndTrim raise the counters and delete every row that has reached
 * LimitConfig's start upload limit. deleteStart and incrementUploadCount treat id -1 as the row
 * with the largest _id. Each method is synchronized, opens and closes its own database handle and
 * logs exceptions instead of throwing.
 */
package com.testin.agent.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.testin.agent.log.Log2;
import com.testin.agent.payload.StartRecord;
import com.testin.agent.util.LimitConfig;

import java.util.ArrayList;
import java.util.List;

public class StartStore {
    //存储上下文
    private Context context;

    public StartStore(Context context) {
        this.context = context;
        initHelper();
    }

    // 数据库帮助类
    private DbHelper dbHelper = null;

    // 初始化帮助类
    public synchronized void initHelper() {
        // The helper is built with the same arguments as in CrashStore, and the guard keeps the
        // first instance.
        if (dbHelper == null) {
            dbHelper = new DbHelper(context, "TestinAgent.db", 14);
        }
    }

    // 删除对应ID的启动记录, -1 表示最新一条
    public synchronized void deleteStart(int id) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // -1 picks the row with the largest _id through a subquery, and an empty table deletes
            // nothing.
            if (id == -1) {
                db.execSQL("Delete From starttable where _id=(select max(_id) from starttable)");
            } else {
                db.execSQL("Delete From starttable where _id=" + id);
            }
        } catch (Exception e) {
            Log2.logException(e);
        }finally {
            if (null != db) {
                db.close();
            }
        }
    }

    /**
     * b is set once insert has been called, whatever insert returns, so true only means no
     * exception was thrown.
     */
    public synchronized boolean saveStart(String post) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ContentValues cv = null;
        boolean b = false;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM starttable", null);
            cursor.moveToFirst();
            // At exactly 50 rows, the first row of the unordered query is deleted before the
            // insert. So 50 rows go to 49 and back to 50.
            if (cursor.getCount() == 50) {//最多存50个启动事件
                db.execSQL("Delete From starttable where _id="
                        + cursor.getInt(0));
            }
            cv = new ContentValues();
            cv.put("post", post);
            // A new row starts at an upload count of 0, and the trim methods count up from there.
            cv.put("max_upload_num", 0);
            db.insert("starttable", null, cv);
            b = true;
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != cv) {
                cv.clear();
            }
            if (null != db) {
                db.close();
            }
        }
        return b;
    }

    // 获取最新一条启动记录
    public synchronized StartRecord getLastRegister() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        StartRecord sr = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM starttable", null);
            // 将最新的一条启动数据获取下来
            if (cursor.getCount() > 0) {
                // With no ORDER BY, the last row the query returns is taken, and column 1 is read
                // as the post payload. Null is returned for an empty table or on error.
                cursor.moveToLast();
                sr = new StartRecord();
                sr.setType("register");
                sr.setPost(cursor.getString(1));
            }
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return sr;
    }

    //增加id为i的启动记录的上传计数
    public synchronized void incrementUploadCount(int id) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            // After the increment, the delete runs over all rows, not just this id. With a limit
            // of 3, a row raised from 2 to 3 is removed, and so is any other row already at 3.
            if (id == -1) {
                db.execSQL("update starttable set max_upload_num=max_upload_num+1 where _id=(select max(_id) from starttable)");
            } else {
                db.execSQL("update starttable set max_upload_num=max_upload_num+1 where _id=" + id);
            }
            // 上传数超过一定后此次返回将不会再继续上传
            db.execSQL("Delete From starttable where max_upload_num>="
                    + LimitConfig.getStartUploadLimit(context));
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != db) {
                db.close();
            }
        }
    }

    // 获取注册记录集返回 List
    public synchronized List getAllStarts() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<StartRecord> list = new ArrayList<StartRecord>();
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM starttable", null);
            // Every row becomes a StartRecord typed "register" with column 1 as its post, and the
            // list is empty when the table is empty.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    StartRecord record = new StartRecord();
                    record.setType("register");
                    record.setPost(cursor.getString(1));
                    list.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return list;
    }

    public synchronized void clearStarts() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            // Resetting sqlite_sequence makes the next AUTOINCREMENT _id start again at 1.
            db.execSQL("delete from starttable;");
            db.execSQL("update sqlite_sequence set seq=0 where name='starttable';");
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != db) {
                db.close();
            }
        }

    }

    // 标识批量上传一次
    public synchronized void incrementUploadAndTrim() {
        SQLiteDatabase db = null;
        try {
            // Each call counts as one upload attempt for every stored row. With a limit of 3, each
            // row is deleted on the third call after it was saved.
            db = dbHelper.getReadableDatabase();
            // 将这个表格中所有的 max_upload_num+1
            db.execSQL("update starttable set max_upload_num=max_upload_num+1");
            // 上传数超过一定，此次返回将不会再继续上传
            db.execSQL("delete From starttable where max_upload_num>="
                    + LimitConfig.getStartUploadLimit(context));
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != db) {
                db.close();
            }
        }
    }
}
