/*
 * Caches crash records in the SQLite table crashtable, mapping each CrashRecord to columns with
 * cursorToRecord and toContentValues. Rows with tag 11 are deduplicated on msg and et, so a repeat
 * adds to ct instead of adding a row. Their summed ct is held under LimitConfig's max crash count
 * by dropping the row with the smallest time. Rows with tag 10 are capped by row count against the
 * crash upload limit. The upload-marking methods raise max_upload_num and delete rows that reach
 * that limit. Each public method is synchronized on the instance, opens its own database handle
 * and logs exceptions through Log2 instead of throwing, returning false, 0 or an empty list.
 */
package com.testin.agent.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.testin.agent.log.Log2;
import com.testin.agent.util.LimitConfig;

import java.util.ArrayList;
import java.util.List;

// Crash 崩溃和异常信息本地缓存
public class CrashStore {
    // 存储上下文
    private Context context;

    /**
     * The helper is built here, so the other methods can use dbHelper without a null check.
     */
    public CrashStore(Context context) {
        this.context = context;
        initHelper();
    }

    // 表字段与 CrashRecord 字段映射
    private CrashRecord cursorToRecord(Cursor cs) {
        // 将当前行的字段内容读入记录
        CrashRecord cr = new CrashRecord();
        // Columns are looked up by name, so the order of columns in the table does not affect the
        // mapping.
        cr.setId(cs.getInt(cs.getColumnIndex("_id")));
        cr.setType(cs.getString(cs.getColumnIndex("type")));
        cr.setTime(cs.getString(cs.getColumnIndex("time")));
        cr.setTag(cs.getString(cs.getColumnIndex("tag")));
        cr.setDei(cs.getString(cs.getColumnIndex("dei")));
        cr.setPro(cs.getString(cs.getColumnIndex("pro")));
        cr.setMach(cs.getString(cs.getColumnIndex("mach")));
        cr.setOti(cs.getString(cs.getColumnIndex("oti")));
        cr.setMsg(cs.getString(cs.getColumnIndex("msg")));
        cr.setNwt(cs.getString(cs.getColumnIndex("nwt")));
        cr.setAct(cs.getString(cs.getColumnIndex("act")));
        cr.setEt(cs.getString(cs.getColumnIndex("et")));
        cr.setLog(cs.getString(cs.getColumnIndex("log")));
        cr.setCsc(cs.getString(cs.getColumnIndex("csc")));
        cr.setCpun(cs.getString(cs.getColumnIndex("cpun")));
        cr.setUuid(cs.getString(cs.getColumnIndex("uuid")));
        // 整型字段
        cr.setCrashedNum(cs.getInt(cs.getColumnIndex("crashed_num")));
        cr.setMaxUploadNum(cs.getInt(cs.getColumnIndex("max_upload_num")));
        cr.setCt(cs.getInt(cs.getColumnIndex("ct")));
        return cr;
    }

    // 反向映射到字段
    private ContentValues toContentValues(CrashRecord cr) {
        // 将字段内容填入 ContentValues
        ContentValues cv = new ContentValues();
        // _id is left out, so SQLite assigns a fresh id on insert and the record's own id is
        // ignored.
        cv.put("type", cr.getType());
        cv.put("time", cr.getTime());
        cv.put("tag", cr.getTag());
        cv.put("dei", cr.getDei());
        cv.put("pro", cr.getPro());
        cv.put("mach", cr.getMach());
        cv.put("oti", cr.getOti());
        cv.put("msg", cr.getMsg());
        cv.put("nwt", cr.getNwt());
        cv.put("act", cr.getAct());
        cv.put("et", cr.getEt());
        cv.put("log", cr.getLog());
        cv.put("csc", cr.getCsc());
        cv.put("cpun", cr.getCpun());
        cv.put("uuid", cr.getUuid());
        // 整型字段, ct 初始为 1
        cv.put("crashed_num", cr.getCrashedNum());
        cv.put("max_upload_num", cr.getMaxUploadNum());
        // ct is always written as 1, whatever the record holds, so a new row counts one occurrence
        // and only saveCrash's update raises it.
        cv.put("ct", 1);
        return cv;
    }

    // 数据库帮助类
    private DbHelper dbHelper = null;

    // 初始化帮助类
    public void initHelper() {
        // The guard keeps the first helper if this public method is called again.
        if (null == dbHelper) {
            dbHelper = new DbHelper(context, "TestinAgent.db", 14);
        }
    }

    // 当存储的崩溃总数超过上限时删除最旧的一个元素
    private void trimOldRecords() {
        // The limit is checked against the sum of ct over tag 11 rows, not the row count. With a
        // limit of 20 and rows of ct 15 and 6, the total of 21 exceeds it and one row is deleted.
        // Only one row goes per call, whatever its ct, so the total can stay above the limit.
        if (getTotalCrashCount() > LimitConfig.getMaxCrashCount(context)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Ascending time puts the oldest tag 11 row first, and that is the one deleted.
            Cursor cursor = db
                    .rawQuery(
                            "SELECT * FROM crashtable where tag=11"
                                    + " ORDER BY time ASC", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Column 0 of the first row is used as the _id to delete.
                db.execSQL("Delete From crashtable where _id=" + cursor.getInt(0));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 存储 Crash 信息
    public synchronized boolean saveCrash(CrashRecord cr) {
        // b turns true only when a new row is inserted. A duplicate that only bumps ct returns
        // false, as does any exception.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ContentValues cv = null;
        boolean b = false;
        try {
            db = dbHelper.getWritableDatabase();
            // Matches existing tag 11 rows on msg and et through bound arguments. String.valueOf
            // turns a null msg or et into the text "null", which is what gets compared.
            cursor = db.rawQuery("SELECT _id FROM crashtable where " + "tag=11"
                            + " and " + "msg=?"
                            + " and " + "et=?"
                    , new String[]{String.valueOf(cr.getMsg()), String.valueOf(cr.getEt())});

        /*
         * 如果没有重复则插入新行，否则更新已有行的 Ct 字段
		 */
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A repeat adds one to ct and replaces time with the new crash's time, so the row
                // sorts as newer when trimOldRecords picks the oldest.
                db.execSQL("update crashtable set ct=ct+1 , time="
                        + cr.getTime() + " where _id=" + cursor.getInt(0));
            } else {
                cv = toContentValues(cr);
                // insert returns -1 when it fails, which leaves b false.
                if (db.insert("crashtable", null, cv) != -1) {
                    b = true;
                }
            }
        /*
         * 当超过一定数量后删除最旧的一个元素
		 */
            trimOldRecords();
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != cv) {
                cv.clear();
            }
            if (null != db) {
                db.close();
            }
            if (null != cursor) {
                cursor.close();
            }
        }
        return b;
    }

    // 获取总崩溃数
    public synchronized int getTotalCrashCount() {
        // sum(ct) yields one aggregate row, read back by its expression name. If the query throws,
        // 0 is returned.
        int totalCrashCount = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery(
                    "SELECT sum(ct) FROM crashtable where tag=11",
                    null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                totalCrashCount = cursor.getInt(cursor.getColumnIndex("sum(ct)"));
            }
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != db) {
                db.close();
            }
            if (null != cursor) {
                cursor.close();
            }
        }
        return totalCrashCount;
    }

    // 存储 tag=10 的记录, 达到容量时先删除最旧的一条
    public synchronized boolean insertCrashRecord(CrashRecord cr) {
        // The tag column comes from cr, not from the code here. Only when the tag 10 row count
        // equals the limit exactly is one row deleted, namely the first one the unordered query
        // returns. With a limit of 5, five rows become four and then five again after the insert.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ContentValues cv = null;
        boolean b = false;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM crashtable where tag=10", null);
            /*
             * 已经用完最大容量则清除最旧的一个
			 */
            cursor.moveToFirst();
            if (cursor.getCount() == LimitConfig.getCrashUploadLimit(context)) {
                db.execSQL("Delete From crashtable where _id="
                        + cursor.getInt(0));
            }
            cv = toContentValues(cr);
            if (db.insert("crashtable", null, cv) != -1) {
                b = true;
            }
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != cv) {
                cv.clear();
            }
            if (null != db) {
                db.close();
            }
            if (null != cursor) {
                cursor.close();
            }
        }
        return b;
    }

    // 获取 Crash 信息
    public synchronized List getCrashRecords() {
        // Only tag 11 rows are returned, in no set order, and the list is raw-typed although it
        // holds CrashRecord.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<CrashRecord> list = new ArrayList<CrashRecord>();
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM crashtable where tag=11", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    list.add(cursorToRecord(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != db) {
                db.close();
            }
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    // 获取表中所有记录
    public synchronized List getAllCrashRecords() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<CrashRecord> list = new ArrayList<CrashRecord>();
        try {
            // Returns rows of every tag.
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM crashtable", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    list.add(cursorToRecord(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != db) {
                db.close();
            }
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    // 清空所有数据
    public synchronized void clearAll() {
        try {
            // Besides removing all rows, resetting sqlite_sequence makes the next AUTOINCREMENT
            // _id start again at 1.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL("delete from crashtable;");
            db.execSQL("update sqlite_sequence set seq=0 where name='crashtable';");
        } catch (Exception e) {
            Log2.logException(e);
        }
    }

    // 删除所有 tag=11 的崩溃记录
    public synchronized void clearCrashRecords() {
        SQLiteDatabase readableDatabase = null;
        try {
            readableDatabase = dbHelper.getReadableDatabase();
            // Tag 10 rows are left in place.
            readableDatabase.execSQL("DELETE FROM crashtable where tag=11");
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != readableDatabase) {
                readableDatabase.close();
            }
        }
    }

    // 标识批量上传一次
    public synchronized void markUploadedAndTrim() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            // Only tag 11 rows are incremented, but the delete that follows removes rows of any
            // tag at or above the limit. With a limit of 3, a row at 2 goes to 3 and is deleted.
            db.execSQL("UPDATE crashtable set max_upload_num=max_upload_num+1 where tag=11");
            db.execSQL("DELETE FROM crashtable where max_upload_num>=" + LimitConfig.getCrashUploadLimit(context));
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != db) {
                db.close();
            }
        }
    }

    // 标识批量上传一次
    public synchronized void markAllUploadedAndTrim() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            // Every row is incremented before the same delete, so a row at limit minus one is
            // removed by this call.
            db.execSQL("UPDATE crashtable set max_upload_num=max_upload_num+1");
            db.execSQL("DELETE FROM crashtable where max_upload_num>=" + LimitConfig.getCrashUploadLimit(context));
        } catch (Exception e) {
            Log2.logException(e);
        } finally {
            if (null != db) {
                db.close();
            }
        }
    }
}
