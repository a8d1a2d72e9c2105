/*
 * Builds and hands out one shared Room database file named pre_report_task, holding the
 * PreReportTaskEntity table, and exposes its DAO. getInstance creates it lazily with
 * double-checked locking, so every caller shares one instance. Schema version 2 adds the
 * request_id column, and the 1-to-2 migration adds it to databases created at version 1 without
 * losing rows.
 */
package com.dalrevex.sdk.event.storage;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalrevex.sdk.Logger;

/**
 * The version must match the highest migration target; raising it needs a matching Migration, or
 * opening an older database fails.
 */
@Database(entities = {PreReportTaskEntity.class}, version = 2, exportSchema = false)
public abstract class PreReportTaskDatabase extends RoomDatabase {
    // volatile so that a thread seeing a non-null value after the first unsynchronized check also
    // sees the fully built database.
    private static volatile PreReportTaskDatabase INSTANCE;


    public abstract PreReportTaskDao getTaskDao();


    // Returns null if building failed; the next call then tries to build again, so callers must
    // check for null.
    public static PreReportTaskDatabase getInstance(Context context) {
        if(INSTANCE == null) {
            synchronized (PreReportTaskDatabase.class) {
                if(INSTANCE == null) {
                    try {
                        // The application context is used so the singleton does not keep a
                        // shorter-lived context, such as an Activity, alive.
                        INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                PreReportTaskDatabase.class, "pre_report_task")
                                .addMigrations(MIGRATION_1_2)
                                .allowMainThreadQueries()
                                .build();
                    } catch (Exception e) {
                        // The failure is only logged and INSTANCE stays null, so the exception
                        // never reaches the caller.
                        e.printStackTrace();
                        Log.e("PreReportTaskDatabase", "build database error");
                    }
                }
            }
        }
        return INSTANCE;
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.print("PreReportTaskDatabase", "migrate");
            // The new column is nullable TEXT, so existing rows get NULL, which reads back as a
            // null requestId.
            database.execSQL("ALTER TABLE pre_report_task " +
                    " ADD COLUMN request_id TEXT");
        }
    };

    // Placeholder implementations; the Room-generated subclass provides the real ones.
    @Override
    public void clearAllTables() {
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        return null;
    }
}
