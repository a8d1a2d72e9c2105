/*
 * Room DAO for login_records, written by hand in the generated style (no annotation processor).
 * Inserts replace a row with the same user_id; update and delete match rows by user_id. Every read
 * maps rows through one cursor converter.
 */
package com.dalrevex.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrevex.sdk.db.entity.LoginRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All writes go through Room's statement adapters inside one transaction per call. All reads go
 * through queryList, which maps each row with __entityCursorConverter and returns rows to the
 * statement pool.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoginRecordDao_Impl implements LoginRecordDao {
  // This is the database that every adapter is bound to and that each write method opens its
  // transaction on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoginRecordEntity> __insertionAdapterOfLoginRecordEntity;

  private final EntityDeletionOrUpdateAdapter<LoginRecordEntity> __deletionAdapterOfLoginRecordEntity;

  private final EntityDeletionOrUpdateAdapter<LoginRecordEntity> __updateAdapterOfLoginRecordEntity;

  public LoginRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginRecordEntity = new EntityInsertionAdapter<LoginRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an entity whose user_id already exists replaces the whole row. All 16
        // columns are rewritten, so any field left null in the entity becomes NULL in the stored
        // row.
        return "INSERT OR REPLACE INTO `login_records` (`user_id`,`email`,`token`,`icon`,`type`,`account`,`password`,`type_history`,`name`,`nick`,`server_id`,`server_name`,`role_id`,`role_name`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginRecordEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__deletionAdapterOfLoginRecordEntity = new EntityDeletionOrUpdateAdapter<LoginRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion binds only user_id, so every other field of the passed entity is ignored.
        return "DELETE FROM `login_records` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginRecordEntity value) {
        bindString(stmt, 1, value.userId);
      }
    };
    this.__updateAdapterOfLoginRecordEntity = new EntityDeletionOrUpdateAdapter<LoginRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // The statement has 17 placeholders: 1 to 16 are the new values and 17 is the user_id to
        // match. Because user_id is both set and matched from the same field, an update can't move
        // a row to a new key, and an entity whose user_id has no row changes nothing.
        return "UPDATE OR ABORT `login_records` SET `user_id` = ?,`email` = ?,`token` = ?,`icon` = ?,`type` = ?,`account` = ?,`password` = ?,`type_history` = ?,`name` = ?,`nick` = ?,`server_id` = ?,`server_name` = ?,`role_id` = ?,`role_name` = ?,`created_at` = ?,`updated_at` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginRecordEntity value) {
        bindEntity(stmt, value);
        // Index 17 is the WHERE placeholder that follows the 16 SET values.
        bindString(stmt, 17, value.userId);
      }
    };
  }

  // Binds the 16 columns in table order, starting at index 1
  private static void bindEntity(SupportSQLiteStatement stmt, LoginRecordEntity value) {
    // The order must match the column lists of both the INSERT and the UPDATE statements, where a
    // shift would store each value in the wrong column.
    bindString(stmt, 1, value.userId);
    bindString(stmt, 2, value.email);
    bindString(stmt, 3, value.token);
    bindString(stmt, 4, value.icon);
    bindString(stmt, 5, value.type);
    bindString(stmt, 6, value.account);
    bindString(stmt, 7, value.password);
    bindString(stmt, 8, value.typeHistory);
    bindString(stmt, 9, value.name);
    bindString(stmt, 10, value.nick);
    bindString(stmt, 11, value.serverId);
    bindString(stmt, 12, value.serverName);
    bindString(stmt, 13, value.roleId);
    bindString(stmt, 14, value.roleName);
    // The timestamps are boxed Longs, so an unset time is stored as NULL rather than 0.
    bindLong(stmt, 15, value.createdAt);
    bindLong(stmt, 16, value.updatedAt);
  }

  // A null value is bound as SQL NULL instead of being passed to bindString.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindLong(SupportSQLiteStatement stmt, int index, Long value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  @Override
  public void insert(final LoginRecordEntity... loginRecordEntityList) {
    // Every entity in one call is written in a single transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoginRecordEntity.insert(loginRecordEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<LoginRecordEntity> loginRecordEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoginRecordEntity.insert(loginRecordEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LoginRecordEntity... loginRecordEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity, all inside this call's transaction.
      __updateAdapterOfLoginRecordEntity.handleMultiple(loginRecordEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LoginRecordEntity... loginRecordEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLoginRecordEntity.handleMultiple(loginRecordEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LoginRecordEntity> loadAllLoginRecords() {
    // This returns the 10 most recently updated rows. In SQLite a NULL updated_at sorts last under
    // DESC, so such rows appear only when fewer than 10 rows have a time.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM login_records ORDER BY updated_at DESC LIMIT 10", 0));
  }

  @Override
  public List<LoginRecordEntity> loadLoginRecordsWithTypeIsCommon() {
    // A row with a NULL type is not returned, because NULL <> 'W' is not true in SQL. This query
    // has no ORDER BY and no LIMIT, so it returns every matching row in no set order.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM login_records WHERE type <>'W'", 0));
  }

  @Override
  public List<LoginRecordEntity> loadLoginRecordsWithTypeIsG() {
    // This is the counterpart of the query above for type 'W' only, limited to the 10 newest rows
    // by updated_at.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM login_records WHERE type ='W' ORDER BY updated_at DESC LIMIT 10", 0));
  }

  @Override
  public LoginRecordEntity loadLoginRecord(final String userId) {
    // This method and loadLoginRecordSync run the same blocking lookup.
    return queryOne(userId);
  }

  @Override
  public LoginRecordEntity loadLoginRecordSync(final String userId) {
    return queryOne(userId);
  }

  // The first row for the user id, or null
  private LoginRecordEntity queryOne(String userId) {
    // The statement is taken from Room's pool with room for one argument, and queryList releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM login_records WHERE user_id =?", 1);
    // A null id is bound as NULL. Since user_id = NULL never matches, the result is then empty and
    // the method returns null.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final List<LoginRecordEntity> _result = queryList(_statement);
    // user_id is the primary key, so there is at most one row, and an empty result gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  private List<LoginRecordEntity> queryList(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so a query can't be cancelled once it starts.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the cursor's row count so that it never has to grow.
      final List<LoginRecordEntity> _result = new ArrayList<LoginRecordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in every case, including when mapping
      // throws. A released statement goes back to the pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  // Each column is found by name, so the mapping doesn't depend on the order of SELECT *. A
  // missing column throws instead of giving a wrong value.
  private LoginRecordEntity __entityCursorConverter(Cursor _cursor) {
    final LoginRecordEntity _entity = new LoginRecordEntity();
    _entity.userId = getString(_cursor, "user_id");
    _entity.email = getString(_cursor, "email");
    _entity.token = getString(_cursor, "token");
    _entity.icon = getString(_cursor, "icon");
    _entity.type = getString(_cursor, "type");
    _entity.account = getString(_cursor, "account");
    _entity.password = getString(_cursor, "password");
    _entity.typeHistory = getString(_cursor, "type_history");
    _entity.name = getString(_cursor, "name");
    _entity.nick = getString(_cursor, "nick");
    _entity.serverId = getString(_cursor, "server_id");
    _entity.serverName = getString(_cursor, "server_name");
    _entity.roleId = getString(_cursor, "role_id");
    _entity.roleName = getString(_cursor, "role_name");
    _entity.createdAt = getLong(_cursor, "created_at");
    _entity.updatedAt = getLong(_cursor, "updated_at");
    return _entity;
  }

  private static String getString(Cursor _cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  private static Long getLong(Cursor _cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    // The isNull check is needed because Cursor.getLong returns 0 for NULL, which would turn a
    // missing time into 0.
    return _cursor.isNull(_index) ? null : _cursor.getLong(_index);
  }

  public static List<Class<?>> getRequiredConverters() {
    // The DAO uses no type converters, and AppDatabase_Impl registers this empty list for it.
    return Collections.emptyList();
  }
}
