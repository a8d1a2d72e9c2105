/*
 * Stores, updates, deletes and queries rows of the pre_report_task SQLite table through Room,
 * turning each row to and from a PreReportTaskEntity. Insert, update and delete each run a whole
 * list inside one transaction, so a list is applied completely or not at all. Every read follows
 * one pattern: acquire a pooled query, open a cursor, find column indexes by name, map each row,
 * then close the cursor and release the query. Three columns hold JSON text that the shared
 * JsonObjectConverter turns into JsonObject values on read and back into strings on write.
 */
package com.dalrevex.sdk.event.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All reads are blocking calls on the caller's thread, with no observable or async variants, so
 * callers pick the thread; the database builder allows main-thread use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PreReportTaskDao_Impl implements PreReportTaskDao {
  // Database every statement runs against; the three adapters below are bound to it, so they
  // compile their SQL against this same connection.
  private final RoomDatabase __db;

  // Compiles the insert SQL once and reuses it for every entity in a list.
  private final EntityInsertionAdapter<PreReportTaskEntity> __insertionAdapterOfPreReportTaskEntity;

  // Deletes rows by matching each entity's taskId.
  private final EntityDeletionOrUpdateAdapter<PreReportTaskEntity> __deletionAdapterOfPreReportTaskEntity;

  // Rewrites every column of the row whose taskId matches the entity's.
  private final EntityDeletionOrUpdateAdapter<PreReportTaskEntity> __updateAdapterOfPreReportTaskEntity;

  // One converter instance shared by all adapters and reads; it holds no per-call state, so
  // sharing it across calls has no effect on the result.
  private final JsonObjectConverter __jsonObjectConverter = new JsonObjectConverter();

  public PreReportTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: binds the eight columns of one entity in the order of the column list in
    // createQuery.
    this.__insertionAdapterOfPreReportTaskEntity = new EntityInsertionAdapter<PreReportTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a table constraint, such as one whose key already
        // exists, is dropped silently and the stored row is kept, so re-adding a known task
        // neither fails nor overwrites it.
        return "INSERT OR IGNORE INTO `pre_report_task` (`taskId`,`eventType`,`eventName`,`reportState`,`request_id`,`appsflyer`,`facebook`,`firebase`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreReportTaskEntity value) {
        // A String field can be null, and null must be bound with bindNull rather than bindString;
        // the same check guards every String and JSON column below.
        if (value.taskId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.taskId);
        }
        // eventType and reportState are primitive ints, so they are never null and are always
        // bound as integers.
        stmt.bindLong(2, value.eventType);
        if (value.eventName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventName);
        }
        stmt.bindLong(4, value.reportState);
        if (value.requestId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.requestId);
        }
        // The JSON object goes through the converter first; a null result is stored as SQL NULL,
        // so the converter decides whether a missing object becomes NULL or text.
        final String _tmp;
        _tmp = __jsonObjectConverter.jsonToString(value.appsflyer);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __jsonObjectConverter.jsonToString(value.facebook);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __jsonObjectConverter.jsonToString(value.firebase);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
      }
    };
    // Delete adapter: only taskId is bound, so every other field of the entity is ignored.
    this.__deletionAdapterOfPreReportTaskEntity = new EntityDeletionOrUpdateAdapter<PreReportTaskEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pre_report_task` WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreReportTaskEntity value) {
        // A null taskId binds NULL, and "taskId = NULL" matches nothing in SQL, so such an entity
        // deletes no row.
        if (value.taskId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.taskId);
        }
      }
    };
    // Update adapter: nine placeholders, eight for the new values and a ninth for the WHERE key.
    this.__updateAdapterOfPreReportTaskEntity = new EntityDeletionOrUpdateAdapter<PreReportTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw; inside the list transaction that exception
        // skips setTransactionSuccessful, so every update in the list is rolled back.
        return "UPDATE OR ABORT `pre_report_task` SET `taskId` = ?,`eventType` = ?,`eventName` = ?,`reportState` = ?,`request_id` = ?,`appsflyer` = ?,`facebook` = ?,`firebase` = ? WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreReportTaskEntity value) {
        if (value.taskId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.taskId);
        }
        stmt.bindLong(2, value.eventType);
        if (value.eventName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventName);
        }
        stmt.bindLong(4, value.reportState);
        if (value.requestId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.requestId);
        }
        final String _tmp;
        _tmp = __jsonObjectConverter.jsonToString(value.appsflyer);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __jsonObjectConverter.jsonToString(value.facebook);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __jsonObjectConverter.jsonToString(value.firebase);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        // The WHERE key comes from the same taskId bound as the first value, so the row is found
        // by its current id and the key itself never changes through this call.
        if (value.taskId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.taskId);
        }
      }
    };
  }

  // Inserts every entity in one transaction; an empty list opens and commits a transaction that
  // writes nothing.
  @Override
  public void addPreReportTaskList(final List<PreReportTaskEntity> taskList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Conflicting rows are skipped by OR IGNORE rather than thrown, so one duplicate does not
      // abort the rest of the list.
      __insertionAdapterOfPreReportTaskEntity.insert(taskList);
      // Marked successful only after every insert returned; if one throws, endTransaction rolls
      // back the whole list.
      __db.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction always ends, committing or rolling back, even when an
      // insert throws.
      __db.endTransaction();
    }
  }

  // Deletes all given entities by taskId in one transaction; entities with no matching row are
  // skipped without error.
  @Override
  public void deletePreReportTaskList(final List<PreReportTaskEntity> taskList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPreReportTaskEntity.handleMultiple(taskList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates all given entities in one transaction; any entity whose taskId has no row changes
  // nothing and raises no error.
  @Override
  public void updatePreReportTaskList(final List<PreReportTaskEntity> taskList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPreReportTaskEntity.handleMultiple(taskList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every row in the table, whatever its reportState; an empty table gives an empty list,
  // never null.
  @Override
  public List<PreReportTaskEntity> getAllPreReportTaskList() {
    final String _sql = "SELECT * from pre_report_task";
    // The second argument is the number of placeholders; zero here because the SQL has no
    // parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no cursor copy, so the cursor reads straight from the database
    // and must be closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once before the loop; a column missing from the table, for
      // example request_id in a table that was never migrated, throws here before any row is read.
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfReportState = CursorUtil.getColumnIndexOrThrow(_cursor, "reportState");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfAppsflyer = CursorUtil.getColumnIndexOrThrow(_cursor, "appsflyer");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfFirebase = CursorUtil.getColumnIndexOrThrow(_cursor, "firebase");
      // Presized to the row count so the list does not grow while rows are added.
      final List<PreReportTaskEntity> _result = new ArrayList<PreReportTaskEntity>(_cursor.getCount());
      // moveToNext returns false at once on an empty cursor, so no rows gives an empty list.
      while (_cursor.moveToNext()) {
        final PreReportTaskEntity _item;
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final int _tmpEventType;
        // getInt on an SQL NULL returns 0, so a NULL eventType or reportState reads back as 0.
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        final int _tmpReportState;
        _tmpReportState = _cursor.getInt(_cursorIndexOfReportState);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        // The JSON column is read as text first, with NULL kept as null, then handed to the
        // converter, so what a NULL becomes depends on stringToJson.
        final String _string;
        if (_cursor.isNull(_cursorIndexOfAppsflyer)) {
          _string = null;
        } else {
          _string = _cursor.getString(_cursorIndexOfAppsflyer);
        }
        final JsonObject _tmpAppsflyer;
        _tmpAppsflyer = __jsonObjectConverter.stringToJson(_string);
        final String _string_1;
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _string_1 = null;
        } else {
          _string_1 = _cursor.getString(_cursorIndexOfFacebook);
        }
        final JsonObject _tmpFacebook;
        _tmpFacebook = __jsonObjectConverter.stringToJson(_string_1);
        final String _string_2;
        if (_cursor.isNull(_cursorIndexOfFirebase)) {
          _string_2 = null;
        } else {
          _string_2 = _cursor.getString(_cursorIndexOfFirebase);
        }
        final JsonObject _tmpFirebase;
        _tmpFirebase = __jsonObjectConverter.stringToJson(_string_2);
        // Argument order differs from column order: requestId goes last, after the three JSON
        // objects, to match the constructor.
        _item = new PreReportTaskEntity(_tmpTaskId,_tmpEventType,_tmpEventName,_tmpReportState,_tmpAppsflyer,_tmpFacebook,_tmpFirebase,_tmpRequestId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when a column
      // lookup or conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose reportState equals the given value, with the same mapping as the full
  // read.
  @Override
  public List<PreReportTaskEntity> findAllByState(final int reportState) {
    final String _sql = "SELECT * from pre_report_task WHERE reportState = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1; the single placeholder takes reportState as a long.
    _statement.bindLong(_argIndex, reportState);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfReportState = CursorUtil.getColumnIndexOrThrow(_cursor, "reportState");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfAppsflyer = CursorUtil.getColumnIndexOrThrow(_cursor, "appsflyer");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfFirebase = CursorUtil.getColumnIndexOrThrow(_cursor, "firebase");
      final List<PreReportTaskEntity> _result = new ArrayList<PreReportTaskEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PreReportTaskEntity _item;
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        final int _tmpReportState;
        _tmpReportState = _cursor.getInt(_cursorIndexOfReportState);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        final String _string;
        if (_cursor.isNull(_cursorIndexOfAppsflyer)) {
          _string = null;
        } else {
          _string = _cursor.getString(_cursorIndexOfAppsflyer);
        }
        final JsonObject _tmpAppsflyer;
        _tmpAppsflyer = __jsonObjectConverter.stringToJson(_string);
        final String _string_1;
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _string_1 = null;
        } else {
          _string_1 = _cursor.getString(_cursorIndexOfFacebook);
        }
        final JsonObject _tmpFacebook;
        _tmpFacebook = __jsonObjectConverter.stringToJson(_string_1);
        final String _string_2;
        if (_cursor.isNull(_cursorIndexOfFirebase)) {
          _string_2 = null;
        } else {
          _string_2 = _cursor.getString(_cursorIndexOfFirebase);
        }
        final JsonObject _tmpFirebase;
        _tmpFirebase = __jsonObjectConverter.stringToJson(_string_2);
        _item = new PreReportTaskEntity(_tmpTaskId,_tmpEventType,_tmpEventName,_tmpReportState,_tmpAppsflyer,_tmpFacebook,_tmpFirebase,_tmpRequestId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a list of at most one row whose reportState is 0.
  @Override
  public List<PreReportTaskEntity> getPreReportTaskList() {
    // No ORDER BY, so SQL does not fix which unreported row comes back when there are several;
    // callers must not rely on one being chosen over another.
    final String _sql = "SELECT * from pre_report_task WHERE reportState = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfReportState = CursorUtil.getColumnIndexOrThrow(_cursor, "reportState");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfAppsflyer = CursorUtil.getColumnIndexOrThrow(_cursor, "appsflyer");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfFirebase = CursorUtil.getColumnIndexOrThrow(_cursor, "firebase");
      final List<PreReportTaskEntity> _result = new ArrayList<PreReportTaskEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PreReportTaskEntity _item;
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        final int _tmpReportState;
        _tmpReportState = _cursor.getInt(_cursorIndexOfReportState);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        final String _string;
        if (_cursor.isNull(_cursorIndexOfAppsflyer)) {
          _string = null;
        } else {
          _string = _cursor.getString(_cursorIndexOfAppsflyer);
        }
        final JsonObject _tmpAppsflyer;
        _tmpAppsflyer = __jsonObjectConverter.stringToJson(_string);
        final String _string_1;
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _string_1 = null;
        } else {
          _string_1 = _cursor.getString(_cursorIndexOfFacebook);
        }
        final JsonObject _tmpFacebook;
        _tmpFacebook = __jsonObjectConverter.stringToJson(_string_1);
        final String _string_2;
        if (_cursor.isNull(_cursorIndexOfFirebase)) {
          _string_2 = null;
        } else {
          _string_2 = _cursor.getString(_cursorIndexOfFirebase);
        }
        final JsonObject _tmpFirebase;
        _tmpFirebase = __jsonObjectConverter.stringToJson(_string_2);
        _item = new PreReportTaskEntity(_tmpTaskId,_tmpEventType,_tmpEventName,_tmpReportState,_tmpAppsflyer,_tmpFacebook,_tmpFirebase,_tmpRequestId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose reportState is 1, the same result as findAllByState(1).
  @Override
  public List<PreReportTaskEntity> getAllReportedTaskList() {
    final String _sql = "SELECT * from pre_report_task WHERE reportState = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfReportState = CursorUtil.getColumnIndexOrThrow(_cursor, "reportState");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfAppsflyer = CursorUtil.getColumnIndexOrThrow(_cursor, "appsflyer");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfFirebase = CursorUtil.getColumnIndexOrThrow(_cursor, "firebase");
      final List<PreReportTaskEntity> _result = new ArrayList<PreReportTaskEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PreReportTaskEntity _item;
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        final int _tmpReportState;
        _tmpReportState = _cursor.getInt(_cursorIndexOfReportState);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        final String _string;
        if (_cursor.isNull(_cursorIndexOfAppsflyer)) {
          _string = null;
        } else {
          _string = _cursor.getString(_cursorIndexOfAppsflyer);
        }
        final JsonObject _tmpAppsflyer;
        _tmpAppsflyer = __jsonObjectConverter.stringToJson(_string);
        final String _string_1;
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _string_1 = null;
        } else {
          _string_1 = _cursor.getString(_cursorIndexOfFacebook);
        }
        final JsonObject _tmpFacebook;
        _tmpFacebook = __jsonObjectConverter.stringToJson(_string_1);
        final String _string_2;
        if (_cursor.isNull(_cursorIndexOfFirebase)) {
          _string_2 = null;
        } else {
          _string_2 = _cursor.getString(_cursorIndexOfFirebase);
        }
        final JsonObject _tmpFirebase;
        _tmpFirebase = __jsonObjectConverter.stringToJson(_string_2);
        _item = new PreReportTaskEntity(_tmpTaskId,_tmpEventType,_tmpEventName,_tmpReportState,_tmpAppsflyer,_tmpFacebook,_tmpFirebase,_tmpRequestId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the converter is created directly in the field above rather than supplied by the
  // database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
