/*
 * Tests the login-record store. DataRepository merges repeated logins of one user into a single
 * row, keeps earlier fields when a later login leaves them null, lists rows newest first and
 * clears the password in the second insert overload. A second test builds a version 1 database by
 * hand and opens it through Room with MIGRATION_1_2 to check that old rows survive and the new
 * account column works.
 */
package com.dalrevex.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.dalrevex.sdk.db.entity.LoginRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    /**
     * Fills only the fields the merge reads; roleId and the other fields stay at their defaults
     * unless a test sets them.
     */
    private static LoginRecordEntity record(String userId, String type, String password, long updatedAt) {
        LoginRecordEntity entity = new LoginRecordEntity();
        entity.userId = userId;
        entity.type = type;
        entity.password = password;
        entity.updatedAt = updatedAt;
        return entity;
    }

    @Test
    public void mergesLoginRecordsAndListsNewestFirst() {
        DataRepository repository = DataRepository.getInstance(RuntimeEnvironment.getApplication());
        // later than any record another test may have left in the shared database
        long t = System.currentTimeMillis() + 1000000L;
        LoginRecordEntity first = record("u1", "visitor", "p1", t);
        first.roleId = "r1";
        repository.insertLoginRecord(first);
        repository.insertLoginRecord(record("u2", "account", "p2", t + 1));
        repository.insertLoginRecord(record("u1", "google", null, t + 2));
        repository.insertLoginRecord(record("u1", "visitor", null, t + 3));

        // Trace: u1 logs in as visitor at t with "p1" and role "r1", u2 logs in at t+1, then u1
        // logs in as google at t+2 and as visitor again at t+3 with no password. u1's row is
        // updated last, so it comes first. Its typeHistory lists each type once, in first-seen
        // order. Its password and role survive the later null values.
        List<LoginRecordEntity> records = repository.getLoginRecords();
        assertEquals("u1", records.get(0).userId);
        assertEquals("u2", records.get(1).userId);
        assertEquals("visitor、google", records.get(0).typeHistory);
        assertEquals("p1", records.get(0).password);
        // a later login keeps the role the record was given
        assertEquals("r1", records.get(0).roleId);

        // With the flag true, the stored password becomes "" instead of keeping the earlier "p2".
        // The new time t+4 moves u2 to the top of the list.
        repository.insertLoginRecord(record("u2", "account", null, t + 4), true);
        assertEquals("", repository.loadLoginRecord("u2").password);
        assertEquals("u2", repository.getLoginRecords().get(0).userId);
        // nor kept at an account's first login on this device
        repository.insertLoginRecord(record("u3", "account", "p3", t + 5), true);
        assertEquals("", repository.loadLoginRecord("u3").password);
    }

    @Test
    public void migratesVersion1Database() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is deleted first so Room opens the hand-made version 1 file rather than a
        // database left by the other test.
        context.deleteDatabase(AppDatabase.DATABASE_NAME);
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(AppDatabase.DATABASE_NAME), null);
        // The raw version 1 schema has no account column; the migration must add it.
        v1.execSQL("CREATE TABLE login_records (user_id TEXT NOT NULL, email TEXT, token TEXT, icon TEXT, type TEXT, name TEXT, nick TEXT, created_at INTEGER, updated_at INTEGER, PRIMARY KEY(user_id))");
        v1.execSQL("INSERT INTO login_records (user_id, token, type, updated_at) VALUES (?, ?, ?, ?)", new Object[]{"u1", "t1", "visitor", 1000L});
        // Setting user_version to 1 makes Room see an old database and run MIGRATION_1_2 when the
        // first DAO call opens it.
        v1.setVersion(1);
        v1.close();

        // Without allowMainThreadQueries, Room would throw on these queries, because the test
        // calls the DAO on the main thread.
        AppDatabase database = Room.databaseBuilder(context, AppDatabase.class, AppDatabase.DATABASE_NAME)
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .allowMainThreadQueries()
                .build();
        LoginRecordEntity migrated = database.loginRecordDao().loadLoginRecord("u1");
        assertEquals("t1", migrated.token);
        // A migrated row gets null in the new column, and the update below shows the column can be
        // written and read back.
        assertNull(migrated.account);

        migrated.account = "a1";
        database.loginRecordDao().update(migrated);
        assertEquals("a1", database.loginRecordDao().loadLoginRecord("u1").account);
        database.close();
    }
}
