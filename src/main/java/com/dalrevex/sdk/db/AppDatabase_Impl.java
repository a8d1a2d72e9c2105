/*
 * Implements AppDatabase (union_sdk.db) for one table, login_records, at schema version 2, written
 * by hand in the generated style (no annotation processor). Room loads this class by name.
 */
package com.dalrevex.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalrevex.sdk.db.dao.LoginRecordDao;
import com.dalrevex.sdk.db.dao.LoginRecordDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room opens the database file through the helper built here, creates or checks the single
 * login_records table, and hands out one shared LoginRecordDao.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * This value is written into room_master_table and passed to RoomOpenHelper as both the identity
   * hash and the legacy hash. If the stored and expected hashes differ when the database opens,
   * Room refuses it, so a schema change needs a new hash and a new version together.
   */
  private static final String IDENTITY_HASH = "5d1f6a0c2b7e4e39a8c3f2d1b0e9a7c4";

  /**
   * This field is volatile so the double-checked locking in loginRecordDao never sees a half-built
   * DAO.
   */
  private volatile LoginRecordDao _loginRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. When the file's version differs, Room uses the migrations in
    // the configuration, or drops and recreates the tables through dropAllTables and
    // createAllTables if destructive fallback is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must stay in step with the TableInfo in onValidateSchema
        _db.execSQL("CREATE TABLE IF NOT EXISTS `login_records` (`user_id` TEXT NOT NULL, `email` TEXT, `token` TEXT, `icon` TEXT, `type` TEXT, `account` TEXT, `password` TEXT, `type_history` TEXT, `name` TEXT, `nick` TEXT, `server_id` TEXT, `server_name` TEXT, `role_id` TEXT, `role_name` TEXT, `created_at` INTEGER, `updated_at` INTEGER, PRIMARY KEY(`user_id`))");
        // Room's master table holds the identity hash that is compared on each open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so running create again overwrites the hash
        // instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only login_records is dropped, and the registered callbacks are then told that a
        // destructive migration took place.
        _db.execSQL("DROP TABLE IF EXISTS `login_records`");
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
        // mDatabase is set before the tracker and the callbacks run, so both see the opened
        // database.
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
        // These columns must match createAllTables exactly in type, NOT NULL and primary key
        // position. user_id is the only NOT NULL column and sits at key position 1, and any
        // mismatch makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsLoginRecords = new HashMap<String, TableInfo.Column>(16);
        _columnsLoginRecords.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        for (String _name : new String[] {"email", "token", "icon", "type", "account", "password", "type_history", "name", "nick", "server_id", "server_name", "role_id", "role_name"}) {
          _columnsLoginRecords.put(_name, new TableInfo.Column(_name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        _columnsLoginRecords.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginRecords.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLoginRecords = new TableInfo("login_records", _columnsLoginRecords, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLoginRecords = TableInfo.read(_db, "login_records");
        // TableInfo equality compares the table name, the columns, the foreign keys and the
        // indices. Both expected sets here are empty.
        if (! _infoLoginRecords.equals(_existingLoginRecords)) {
          // The message names the entity and prints the expected and found schemas side by side,
          // which Room reports when validation fails.
          return new RoomOpenHelper.ValidationResult(false, "login_records(com.dalrevex.sdk.db.entity.LoginRecordEntity).\n"
                  + " Expected:\n" + _infoLoginRecords + "\n"
                  + " Found:\n" + _existingLoginRecords);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the configuration, and the factory chosen on the Room builder
    // creates the actual SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so login_records is the only table whose changes are
    // tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "login_records");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `login_records`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and the VACUUM run after the transaction has ended: FULL writes the WAL's
      // changes back into the main file, and VACUUM then shrinks it. VACUUM cannot run inside a
      // transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO reports an empty converter list, so nothing has to be registered for it.
    _typeConvertersMap.put(LoginRecordDao.class, LoginRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty list means version changes rely only on manual migrations or destructive fallback.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public LoginRecordDao loginRecordDao() {
    // The DAO is created once on first use, and later calls read the volatile field without taking
    // the lock.
    if (_loginRecordDao != null) {
      return _loginRecordDao;
    } else {
      synchronized(this) {
        if(_loginRecordDao == null) {
          _loginRecordDao = new LoginRecordDao_Impl(this);
        }
        return _loginRecordDao;
      }
    }
  }
}
