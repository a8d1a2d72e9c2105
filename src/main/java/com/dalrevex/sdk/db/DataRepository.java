/*
 * Wraps the login-record DAO in a singleton that reads records and merges new login data into the
 * stored row before writing it back. Every method calls the DAO synchronously on the caller's
 * thread. insertLoginRecord loads the existing row for the same user id, fills blanks in the
 * incoming entity from it, extends the login-type history, and then replaces the row. The role and
 * token updates follow the same load, modify and write pattern on the stored row.
 */
package com.dalrevex.sdk.db;

import android.content.Context;
import android.text.TextUtils;

import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.db.entity.LoginRecordEntity;

import java.util.List;

public class DataRepository {
    private static volatile DataRepository instance;

    private final AppDatabase database;

    public static DataRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    // The database singleton is obtained here, so the first call to either
                    // getInstance builds the database.
                    instance = new DataRepository(AppDatabase.getInstance(context));
                }
            }
        }
        return instance;
    }

    private DataRepository(final AppDatabase database) {
        this.database = database;
    }

    public List<LoginRecordEntity> getLoginRecords() {
        return database.loginRecordDao().loadAllLoginRecords();
    }

    public List<LoginRecordEntity> loadLoginRecordsWithTypeIsCommon() {
        return database.loginRecordDao().loadLoginRecordsWithTypeIsCommon();
    }

    public List<LoginRecordEntity> loadLoginRecordsWithTypeIsG() {
        return database.loginRecordDao().loadLoginRecordsWithTypeIsG();
    }

    public LoginRecordEntity loadLoginRecord(final String userId) {
        return database.loginRecordDao().loadLoginRecord(userId);
    }

    public void insertLoginRecord(LoginRecordEntity loginRecordEntity) {
        insertLoginRecord(loginRecordEntity, false);
    }

    public void insertLoginRecord(LoginRecordEntity loginRecordEntity, boolean hiddenPassword) {

        // The incoming entity is the one that gets written, so each field it leaves blank takes
        // the stored value instead of wiping it.
        LoginRecordEntity record = database.loginRecordDao().loadLoginRecord(loginRecordEntity.userId);
        if (record != null) {
            if (TextUtils.isEmpty(loginRecordEntity.email)) {
                loginRecordEntity.email = record.email;
            }
            if (TextUtils.isEmpty(loginRecordEntity.nick)) {
                loginRecordEntity.nick = record.nick;
            }
            if (TextUtils.isEmpty(loginRecordEntity.account)) {
                loginRecordEntity.account = record.account;
            }
            if (TextUtils.isEmpty(loginRecordEntity.password)) {
                loginRecordEntity.password = record.password;
            }
            // Role and server fields fall back only when null, so an explicit empty string
            // overwrites the stored value; the email, nick, account and password fields above also
            // fall back when empty.
            if (loginRecordEntity.roleId == null) {
                loginRecordEntity.roleId = record.roleId;
            }
            if (loginRecordEntity.roleName == null) {
                loginRecordEntity.roleName = record.roleName;
            }
            if (loginRecordEntity.serverId == null) {
                loginRecordEntity.serverId = record.serverId;
            }
            if (loginRecordEntity.serverName == null) {
                loginRecordEntity.serverName = record.serverName;
            }
            if (!TextUtils.isEmpty(record.typeHistory)) {
                // The history is joined with the "、" character and checked by substring match.
                // With history "A、B", type "B" keeps it unchanged and type "C" gives "A、B、C".
                if (!record.typeHistory.contains(loginRecordEntity.type)) {
                    loginRecordEntity.typeHistory = record.typeHistory + "、" + loginRecordEntity.type;
                } else {
                    loginRecordEntity.typeHistory = record.typeHistory;
                }
            } else {
                loginRecordEntity.typeHistory = loginRecordEntity.type;
            }
        } else {
            // With no stored row, the history starts as just the current type.
            loginRecordEntity.typeHistory = loginRecordEntity.type;
        }
        // Applied after the merge, so the stored password is cleared even when the earlier row had
        // one.
        if (hiddenPassword){
            loginRecordEntity.password = "";
        }
        // The REPLACE insert overwrites the whole row with the same user id, so fields not merged
        // above, such as token, icon and created_at, come from the incoming entity.
        database.loginRecordDao().insert(loginRecordEntity);
    }

    public void updateLoginRecordRole(String userId, UnionRole role) {
        LoginRecordEntity record = database.loginRecordDao().loadLoginRecord(userId);
        // Does nothing when the user has no stored row or the role is null; otherwise all four
        // role and server fields take whatever the role's getters return.
        if (record != null && role != null) {
            record.roleId = role.getRoleId();
            record.roleName = role.getRoleName();
            record.serverId = role.getServerId();
            record.serverName = role.getServerName();
            database.loginRecordDao().insert(record);
        }
    }

    public void updateLoginRecordToken(final String userId, final String newToken) {
        LoginRecordEntity entity = database.loginRecordDao().loadLoginRecord(userId);
        if (entity != null) {
            entity.token = newToken;
            // Update only touches an existing row keyed by user id, which the null check has
            // already confirmed.
            database.loginRecordDao().update(entity);
        }
    }

    public void deleteLoginRecord(LoginRecordEntity loginRecordEntity) {
        database.loginRecordDao().delete(loginRecordEntity);
    }

    public void deleteLoginRecordByUserId(String uid) {
        // A user id with no stored row is ignored without any signal to the caller.
        LoginRecordEntity record = loadLoginRecord(uid);
        if(record != null){
            database.loginRecordDao().delete(record);
        }
    }
}
