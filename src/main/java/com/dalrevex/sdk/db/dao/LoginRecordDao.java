/*
 * Declares the Room queries and writes on the login_records table, keyed by user_id, that the
 * repository and the database helpers call.
 */
package com.dalrevex.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dalrevex.sdk.db.entity.LoginRecordEntity;

import java.util.List;

@Dao
public interface LoginRecordDao {

    /**
     * Only the ten most recently updated rows come back, so older records stay in the table but
     * never appear here.
     */
    @Query("SELECT * FROM login_records ORDER BY updated_at DESC LIMIT 10")
    List<LoginRecordEntity> loadAllLoginRecords();

    /**
     * Unordered and unlimited; rows whose type is NULL are also left out, since a comparison with
     * NULL is never true in SQL.
     */
    @Query("SELECT * FROM login_records WHERE type <>'W'")
    List<LoginRecordEntity> loadLoginRecordsWithTypeIsCommon();

    @Query("SELECT * FROM login_records WHERE type ='W' ORDER BY updated_at DESC LIMIT 10")
    List<LoginRecordEntity> loadLoginRecordsWithTypeIsG();

    @Query("SELECT * FROM login_records WHERE user_id =:userId")
    LoginRecordEntity loadLoginRecord(String userId);

    @Query("SELECT * FROM login_records WHERE user_id =:userId")
    LoginRecordEntity loadLoginRecordSync(String userId);

    /**
     * REPLACE deletes any row with the same user_id and inserts the new one, so every column takes
     * the new entity's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LoginRecordEntity... loginRecordEntityList);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<LoginRecordEntity> loginRecordEntityList);

    @Update
    void update(LoginRecordEntity... loginRecordEntityList);

    @Delete
    void delete(LoginRecordEntity... loginRecordEntityList);
}
