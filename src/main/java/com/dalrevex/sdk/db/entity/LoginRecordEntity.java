/*
 * Maps one row of login_records, keyed by user id. A row holds the identity, token, login type,
 * optional credentials, last chosen server and role, and timestamps. The constructors fill it from
 * a user object alone or combined with a login type or an account object; each stamps updated_at
 * with the current time and most stamp created_at too. toString prints every field but hides the
 * token and password.
 */
package com.dalrevex.sdk.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.feature.FeatureLaunch;
import com.dalrevex.sdk.storage.UIDataStorage;

@Entity(tableName = "login_records")
public class LoginRecordEntity {
    /**
     * Room needs a non-null primary key; every constructor that takes a user copies its id here,
     * and REPLACE inserts use it to find the row to overwrite.
     */
    @NonNull
    @PrimaryKey()
    @ColumnInfo(name = "user_id")
    public String userId;
    @ColumnInfo(name = "email")
    public String email;
    @ColumnInfo(name = "token")
    public String token;

    @ColumnInfo(name = "icon")
    public String icon;

    @ColumnInfo(name = "type")
    public String type;
    @ColumnInfo(name = "account")
    public String account;
    @ColumnInfo(name = "password")
    public String password;
    /**
     * The login types this user has used, joined with the "、" character by the repository's merge.
     */
    @ColumnInfo(name = "type_history")
    public String typeHistory;
    @ColumnInfo(name = "name")
    public String name;
    // 昵称

    @ColumnInfo(name = "nick")
    public String nick;

    @ColumnInfo(name = "server_id")
    public String serverId;
    @ColumnInfo(name = "server_name")
    public String serverName;

    @ColumnInfo(name = "role_id")
    public String roleId;
    @ColumnInfo(name = "role_name")
    public String roleName;

    /**
     * A boxed Long, so a row without a value reads null; the no-argument and user-only
     * constructors leave it unset.
     */
    @ColumnInfo(name = "created_at")
    public Long createdAt;
    /**
     * The DAO orders by this column for both ten-record lists, and every constructor sets it to
     * the current time.
     */
    @ColumnInfo(name = "updated_at")
    public Long updatedAt;

    /**
     * Only updated_at is stamped; all other fields stay null until they are assigned.
     */
    public LoginRecordEntity(){
        updatedAt = System.currentTimeMillis();
    }

    public LoginRecordEntity(UnionUser unionUser) {
        this.userId = unionUser.getUserId();
        this.token = unionUser.getToken();
        this.email = FeatureLaunch.getTypeEmail(unionUser.allBind, type);
        this.updatedAt = System.currentTimeMillis();
    }

    /**
     * The stored type and the email lookup use the translated type, while icon and name are looked
     * up with the raw type passed in.
     */
    public LoginRecordEntity(UnionUser unionUser, String type) {
        this.userId = unionUser.getUserId();
        this.token = unionUser.getToken();
        this.type = UIDataStorage.translateType(type);
        this.email = FeatureLaunch.getTypeEmail(unionUser.allBind, this.type);
        this.icon = UIDataStorage.getThirdIcon(type);
        this.name = UIDataStorage.getThirdName(type);
        this.createdAt = System.currentTimeMillis();
        this.updatedAt = System.currentTimeMillis();
    }

    public LoginRecordEntity(UnionAccount unionAccount, UnionUser unionUser) {
        this.email = unionAccount.email;
        this.icon = unionAccount.icon;
        this.type = unionAccount.type;
        this.name = unionAccount.name;
        this.nick = unionAccount.nick;
        this.userId = unionUser.getUserId();
        this.token = unionUser.getToken();
        this.createdAt = System.currentTimeMillis();
        this.updatedAt = System.currentTimeMillis();
    }

    /**
     * Same as the account-and-user constructor, except that the email comes from the argument
     * instead of the account.
     */
    public LoginRecordEntity(UnionAccount unionAccount, UnionUser unionUser, String email) {
        this.email = email;
        this.icon = unionAccount.icon;
        this.type = unionAccount.type;
        this.name = unionAccount.name;
        this.nick = unionAccount.nick;
        this.userId = unionUser.getUserId();
        this.token = unionUser.getToken();
        this.createdAt = System.currentTimeMillis();
        this.updatedAt = System.currentTimeMillis();
    }

    /**
     * Adds the saved login name and password to the account and user fields; the repository may
     * still blank the password when it writes the row.
     */
    public LoginRecordEntity(UnionAccount unionAccount, UnionUser unionUser, String account, String password) {
        this.email = unionAccount.email;
        this.icon = unionAccount.icon;
        this.type = unionAccount.type;
        this.name = unionAccount.name;
        this.nick = unionAccount.nick;
        this.account = account;
        this.password = password;
        this.userId = unionUser.getUserId();
        this.token = unionUser.getToken();
        this.createdAt = System.currentTimeMillis();
        this.updatedAt = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "LoginRecordEntity{" +
                "userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", token='" + mask(token) + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", nick='" + nick + '\'' +
                ", account='" + account + '\'' +
                ", password='" + mask(password) + '\'' +
                ", typeHistory='" + typeHistory + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", createdAt=" + createdAt + '\'' +
                ", updatedAt=" + updatedAt +
                '}';
    }

    /**
     * Null and empty values print unchanged and anything else prints as three asterisks, so a log
     * shows whether a secret is present without showing its content.
     */
    private static String mask(String value) {
        return value == null || value.isEmpty() ? value : "***";
    }
}
