/*
 * Maps LoginUser objects to and from the LOGIN_USER SQLite table, keyed by the qq string instead
 * of a row id. Property ordinals 0 to 2 match the column order in createTable, the bind indexes 1
 * to 3 in both bindValues overloads and the cursor offsets in both readEntity methods. Because the
 * key comes from the entity, the caller must set qq before inserting, and the row id SQLite
 * assigns is ignored.
 */
package com.melnotix.adg.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN_USER".
*/
public class LoginUserDao extends AbstractDao<LoginUser, String> {

    public static final String TABLENAME = "LOGIN_USER";

    /**
     * Properties of entity LoginUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag is set on a String, which is why this DAO is typed with String
         * keys.
         */
        public final static Property Qq = new Property(0, String.class, "qq", true, "QQ");
        public final static Property Pwd = new Property(1, String.class, "pwd", false, "PWD");
        public final static Property TimeStamp = new Property(2, Long.class, "timeStamp", false, "TIME_STAMP");
    }


    public LoginUserDao(DaoConfig config) {
        super(config);
    }
    
    public LoginUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // QQ is NOT NULL, so an entity with a null qq leaves parameter 1 as NULL after
        // clearBindings, and its insert fails with a constraint error. TIME_STAMP allows NULL to
        // match the boxed Long field.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_USER\" (" + //
                "\"QQ\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: qq
                "\"PWD\" TEXT," + // 1: pwd
                "\"TIME_STAMP\" INTEGER);"); // 2: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginUser entity) {
        // Clearing first ensures a null pwd or timeStamp is written as SQL NULL rather than a
        // value left from an earlier binding.
        stmt.clearBindings();
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(1, qq);
        }
 
        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(2, pwd);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(3, timeStamp);
        }
    }

    /**
     * Mirrors the Database overload for a raw Android statement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginUser entity) {
        stmt.clearBindings();
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(1, qq);
        }
 
        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(2, pwd);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(3, timeStamp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LoginUser readEntity(Cursor cursor, int offset) {
        // Unlike in AppConfigDao, every column is null-checked here, because timeStamp is a boxed
        // Long; with offset 0, timeStamp comes from column 2.
        LoginUser entity = new LoginUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // qq
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pwd
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // timeStamp
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place, using the same column mapping.
     */
    @Override
    public void readEntity(Cursor cursor, LoginUser entity, int offset) {
        entity.setQq(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPwd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeStamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(LoginUser entity, long rowId) {
        // Returns qq rather than rowId, since the key is the text primary key and was already set
        // on the entity before the insert.
        return entity.getQq();
    }
    
    @Override
    public String getKey(LoginUser entity) {
        if(entity != null) {
            return entity.getQq();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginUser entity) {
        // False for an entity whose qq is unset; such an entity cannot be stored.
        return entity.getQq() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
