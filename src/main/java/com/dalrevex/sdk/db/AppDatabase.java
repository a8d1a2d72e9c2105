/*
 * Opens the app's Room database, which holds a single login_records table, as a lazily built
 * process-wide singleton. It also publishes a LiveData flag once the database file is known to
 * exist. getInstance builds the database once, and either the creation callback or a file check
 * sets the flag. The insert and delete helpers hand their work to the disk executor stored during
 * the build. The schema is at version 2, reached from version 1 by adding seven text columns.
 */
package com.dalrevex.sdk.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalrevex.sdk.common.utils.AppExecutors;
import com.dalrevex.sdk.db.dao.LoginRecordDao;
import com.dalrevex.sdk.db.entity.LoginRecordEntity;

@Database(entities = {
        LoginRecordEntity.class
}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "union_sdk.db";
    // Volatile so that the double-checked locking in getInstance never gives another thread a
    // reference before the construction is visible.
    private static volatile AppDatabase instance;
    // Assigned inside buildDatabase, so insertRecord and deleteRecord only work after getInstance
    // has run at least once.
    public static AppExecutors executors;
    private final MutableLiveData<Boolean> isDatabaseCreated = new MutableLiveData<>();

    public static AppDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used so the singleton does not keep the caller's
                    // Activity or Service context alive.
                    instance = buildDatabase(context.getApplicationContext(), new AppExecutors());
                    // When the file already exists from an earlier run, Room's onCreate does not
                    // fire, so the flag is set here instead.
                    instance.updateDatabaseCreated(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static AppDatabase buildDatabase(final Context appContext, final AppExecutors executors) {
        AppDatabase.executors = executors;
        return Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // If the build still holds the class lock when this runs, getInstance on
                        // the disk thread waits on that lock until instance is assigned.
                        executors.diskIO().execute(() -> {
                            // onCreate runs inside build(), before instance is assigned, so defer to the disk executor
                            getInstance(appContext).setDatabaseCreated();
                        });
                    }
                }).build();
    }

    private void updateDatabaseCreated(final Context context) {
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated();
        }
    }

    private void setDatabaseCreated() {
        // postValue rather than setValue, because this is reached from the disk executor thread as
        // well as from the caller's thread.
        isDatabaseCreated.postValue(true);
    }

    public LiveData<Boolean> getDatabaseCreated() {
        return isDatabaseCreated;
    }

    public void insertRecord(LoginRecordEntity... entity) {
        // Returns before the rows are written, and the transaction makes an insert of several
        // entities all-or-nothing.
        executors.diskIO().execute(() -> {
            instance.runInTransaction(() -> instance.loginRecordDao().insert(entity));
        });
    }

    public void deleteRecord(LoginRecordEntity... entity) {
        executors.diskIO().execute(() -> {
            instance.runInTransaction(() -> instance.loginRecordDao().delete(entity));
        });
    }

    public abstract LoginRecordDao loginRecordDao();

    @VisibleForTesting
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Each statement adds a nullable TEXT column, so rows carried over from version 1 read
            // null in all seven new fields.
            database.execSQL("ALTER TABLE login_records ADD COLUMN account TEXT");
            database.execSQL("ALTER TABLE login_records ADD COLUMN password TEXT");
            database.execSQL("ALTER TABLE login_records ADD COLUMN type_history TEXT");
            database.execSQL("ALTER TABLE login_records ADD COLUMN server_id TEXT");
            database.execSQL("ALTER TABLE login_records ADD COLUMN server_name TEXT");
            database.execSQL("ALTER TABLE login_records ADD COLUMN role_id TEXT");
            database.execSQL("ALTER TABLE login_records ADD COLUMN role_name TEXT");
        }
    };
}
