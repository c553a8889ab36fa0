/*
 * Maps AppConfig objects to and from the APP_CONFIG SQLite table through greenDAO. Several places
 * follow one column order: the Properties ordinals, the column list in createTable, the parameter
 * indexes in both bindValues overloads and the cursor offsets in both readEntity methods. As a
 * result, a column at ordinal n is bound at index n+1 and read at offset+n. Writes go through
 * bindValues and reads through readEntity; after an insert, updateKeyAfterInsert copies SQLite's
 * row id into the entity. DaoSession creates instances, each with a per-session DaoConfig.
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
 * DAO for table "APP_CONFIG".
*/
public class AppConfigDao extends AbstractDao<AppConfig, Long> {

    /**
     * Must agree with the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "APP_CONFIG";

    /**
     * Properties of entity AppConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * Other flags: UNIQUE
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the column is named _id. Every ordinal here is
         * also the cursor offset and one less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Zid = new Property(1, String.class, "zid", false, "ZID");
        public final static Property Qq = new Property(2, String.class, "qq", false, "QQ");
        public final static Property BuyUrl = new Property(3, String.class, "buyUrl", false, "BUY_URL");
        public final static Property GwUrl = new Property(4, String.class, "gwUrl", false, "GW_URL");
        public final static Property HtUrl = new Property(5, String.class, "htUrl", false, "HT_URL");
        public final static Property QtUrl = new Property(6, String.class, "qtUrl", false, "QT_URL");
        public final static Property Notice = new Property(7, String.class, "notice", false, "NOTICE");
        /**
         * Ordinal 8, so bindValues binds it at index 9 and readEntity reads it at offset+8; it is
         * a primitive long, which is why no null check surrounds it.
         */
        public final static Property NoticeStamp = new Property(8, long.class, "noticeStamp", false, "NOTICE_STAMP");
        public final static Property BanType = new Property(9, int.class, "banType", false, "BAN_TYPE");
        public final static Property BanText = new Property(10, String.class, "banText", false, "BAN_TEXT");
        public final static Property Version = new Property(11, String.class, "version", false, "VERSION");
        public final static Property VersionText = new Property(12, String.class, "versionText", false, "VERSION_TEXT");
        public final static Property XzUrl = new Property(13, String.class, "xzUrl", false, "XZ_URL");
    }


    public AppConfigDao(DaoConfig config) {
        super(config);
    }
    
    public AppConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement below, so with ifNotExists true both
        // statements are skipped on an existing schema instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so in SQLite it aliases the row id, and an insert that
        // leaves it NULL gets a new id assigned. NOTICE_STAMP and BAN_TYPE are NOT NULL because
        // their Java fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: id
                "\"ZID\" TEXT," + // 1: zid
                "\"QQ\" TEXT," + // 2: qq
                "\"BUY_URL\" TEXT," + // 3: buyUrl
                "\"GW_URL\" TEXT," + // 4: gwUrl
                "\"HT_URL\" TEXT," + // 5: htUrl
                "\"QT_URL\" TEXT," + // 6: qtUrl
                "\"NOTICE\" TEXT," + // 7: notice
                "\"NOTICE_STAMP\" INTEGER NOT NULL ," + // 8: noticeStamp
                "\"BAN_TYPE\" INTEGER NOT NULL ," + // 9: banType
                "\"BAN_TEXT\" TEXT," + // 10: banText
                "\"VERSION\" TEXT," + // 11: version
                "\"VERSION_TEXT\" TEXT," + // 12: versionText
                "\"XZ_URL\" TEXT);"); // 13: xzUrl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "zid ON \"APP_CONFIG\"" +
                " (\"ZID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail; DaoMaster.DevOpenHelper
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppConfig entity) {
        // Clearing first matters for a statement reused across entities: any parameter skipped
        // below for a null field is then bound as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String zid = entity.getZid();
        if (zid != null) {
            stmt.bindString(2, zid);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(3, qq);
        }
 
        String buyUrl = entity.getBuyUrl();
        if (buyUrl != null) {
            stmt.bindString(4, buyUrl);
        }
 
        String gwUrl = entity.getGwUrl();
        if (gwUrl != null) {
            stmt.bindString(5, gwUrl);
        }
 
        String htUrl = entity.getHtUrl();
        if (htUrl != null) {
            stmt.bindString(6, htUrl);
        }
 
        String qtUrl = entity.getQtUrl();
        if (qtUrl != null) {
            stmt.bindString(7, qtUrl);
        }
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(8, notice);
        }
        // Primitive fields are bound unconditionally; banType is widened from int to long for
        // bindLong.
        stmt.bindLong(9, entity.getNoticeStamp());
        stmt.bindLong(10, entity.getBanType());
 
        String banText = entity.getBanText();
        if (banText != null) {
            stmt.bindString(11, banText);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(12, version);
        }
 
        String versionText = entity.getVersionText();
        if (versionText != null) {
            stmt.bindString(13, versionText);
        }
 
        String xzUrl = entity.getXzUrl();
        if (xzUrl != null) {
            stmt.bindString(14, xzUrl);
        }
    }

    /**
     * Makes the same bindings as the Database overload, but for a raw Android statement; change
     * the two together or writes will differ by path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppConfig entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String zid = entity.getZid();
        if (zid != null) {
            stmt.bindString(2, zid);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(3, qq);
        }
 
        String buyUrl = entity.getBuyUrl();
        if (buyUrl != null) {
            stmt.bindString(4, buyUrl);
        }
 
        String gwUrl = entity.getGwUrl();
        if (gwUrl != null) {
            stmt.bindString(5, gwUrl);
        }
 
        String htUrl = entity.getHtUrl();
        if (htUrl != null) {
            stmt.bindString(6, htUrl);
        }
 
        String qtUrl = entity.getQtUrl();
        if (qtUrl != null) {
            stmt.bindString(7, qtUrl);
        }
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(8, notice);
        }
        stmt.bindLong(9, entity.getNoticeStamp());
        stmt.bindLong(10, entity.getBanType());
 
        String banText = entity.getBanText();
        if (banText != null) {
            stmt.bindString(11, banText);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(12, version);
        }
 
        String versionText = entity.getVersionText();
        if (versionText != null) {
            stmt.bindString(13, versionText);
        }
 
        String xzUrl = entity.getXzUrl();
        if (xzUrl != null) {
            stmt.bindString(14, xzUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, without building an entity; a NULL _id
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppConfig readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset, so this table's columns may sit
        // after other columns in a wider result. Nullable columns become null via isNull, while
        // offsets 8 and 9 are read directly because their columns are NOT NULL. Example: with
        // offset 3, notice is read from column 10.
        AppConfig entity = new AppConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // zid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // qq
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // buyUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gwUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // htUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // qtUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // notice
            cursor.getLong(offset + 8), // noticeStamp
            cursor.getInt(offset + 9), // banType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // banText
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // version
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // versionText
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // xzUrl
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, using the same order and null
     * handling as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, AppConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setZid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQq(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuyUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGwUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHtUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQtUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNotice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNoticeStamp(cursor.getLong(offset + 8));
        entity.setBanType(cursor.getInt(offset + 9));
        entity.setBanText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVersionText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setXzUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AppConfig entity, long rowId) {
        // Stores the SQLite row id as the entity's id; because _id aliases the row id, this equals
        // the primary key just written.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppConfig entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppConfig entity) {
        // False means the entity has no id yet, as with a freshly constructed AppConfig.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits stored rows to be updated from entities.
        return true;
    }
    
}
