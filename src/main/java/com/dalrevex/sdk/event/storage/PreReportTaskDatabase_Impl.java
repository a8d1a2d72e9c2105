/*
 * Implements PreReportTaskDatabase for one table, pre_report_task, at schema version 2.
 * createOpenHelper wraps a delegate that creates, drops, validates and opens the schema in a
 * RoomOpenHelper, and passes it to the configured SQLite open-helper factory. onOpen stores the
 * connection and starts the invalidation tracker, which watches only pre_report_task. getTaskDao
 * lazily builds one DAO bound to this database, and clearAllTables empties the table off the main
 * thread.
 */
package com.dalrevex.sdk.event.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PreReportTaskDatabase_Impl extends PreReportTaskDatabase {
  /**
   * Written once under the lock in getTaskDao and read without it; volatile makes a fully built
   * DAO visible to other threads on the unlocked fast path.
   */
  private volatile PreReportTaskDao _preReportTaskDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version; RoomOpenHelper compares it with the stored version to choose
    // between create, migrate or destructive drop.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must stay in step with the TableInfo built in
        // onValidateSchema, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pre_report_task` (`taskId` TEXT NOT NULL, `eventType` INTEGER NOT NULL, `eventName` TEXT, `reportState` INTEGER NOT NULL, `request_id` TEXT, `appsflyer` TEXT, `facebook` TEXT, `firebase` TEXT, PRIMARY KEY(`taskId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here must equal the first hash passed to RoomOpenHelper below;
        // a file whose stored hash matches neither passed hash is rejected on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de98e8977aa64a30f8fe6eadadaeda5c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `pre_report_task`");
        // Callbacks are told only after the table is dropped; mCallbacks is null when none were
        // registered, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the base class can use this connection from here on; user
        // onOpen callbacks run last, after tracking is in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPreReportTask = new HashMap<String, TableInfo.Column>(8);
        // Arguments are name, type, notNull, primary-key position (1 for taskId, 0 for every
        // non-key column) and default value.
        _columnsPreReportTask.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreReportTask.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreReportTask.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreReportTask.put("reportState", new TableInfo.Column("reportState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreReportTask.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreReportTask.put("appsflyer", new TableInfo.Column("appsflyer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreReportTask.put("facebook", new TableInfo.Column("facebook", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreReportTask.put("firebase", new TableInfo.Column("firebase", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreReportTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreReportTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreReportTask = new TableInfo("pre_report_task", _columnsPreReportTask, _foreignKeysPreReportTask, _indicesPreReportTask);
        // Reads the live table's columns, foreign keys and indices from the file; equals compares
        // all of them, so an extra index or a changed NOT NULL flag both count as a mismatch.
        final TableInfo _existingPreReportTask = TableInfo.read(_db, "pre_report_task");
        if (! _infoPreReportTask.equals(_existingPreReportTask)) {
          // Returning false makes RoomOpenHelper fail the open with this Expected/Found text
          // rather than run against a mismatched table.
          return new RoomOpenHelper.ValidationResult(false, "pre_report_task(com.dalrevex.sdk.event.storage.PreReportTaskEntity).\n"
                  + " Expected:\n" + _infoPreReportTask + "\n"
                  + " Found:\n" + _existingPreReportTask);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "de98e8977aa64a30f8fe6eadadaeda5c", "3e32b38f8a43531d73552cddfc48d5d1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so the tracker reports changes for pre_report_task alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pre_report_task");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete, checkpoint and VACUUM all do disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pre_report_task`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends a full WAL checkpoint runs, and VACUUM follows only when no
      // outer transaction is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PreReportTaskDao.class, PreReportTaskDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set and the migration list are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public PreReportTaskDao getTaskDao() {
    // Double-checked lazy creation: the first caller builds the DAO under the lock, later callers
    // get the cached instance without locking.
    if (_preReportTaskDao != null) {
      return _preReportTaskDao;
    } else {
      synchronized(this) {
        if(_preReportTaskDao == null) {
          _preReportTaskDao = new PreReportTaskDao_Impl(this);
        }
        return _preReportTaskDao;
      }
    }
  }
}
