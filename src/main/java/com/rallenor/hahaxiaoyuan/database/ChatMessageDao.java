/*
 * Maps ChatMessage objects to and from rows of the CHAT_MESSAGE SQLite table for greenDAO.
 * Properties gives each column an ordinal. The ordinal is the column's cursor offset, and ordinal
 * plus one is its statement bind slot; bindValues and both readEntity methods depend on that
 * numbering. Table creation and dropping are static so DaoMaster can run them before any DAO
 * exists. After an insert, updateKeyAfterInsert copies the generated row id into the entity, and
 * getKey/hasKey then report it as stored.
 */
package com.rallenor.hahaxiaoyuan.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE" (entity {@link ChatMessage}).
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msg_id = new Property(1, String.class, "msg_id", false, "MSG_ID");
        public final static Property Msg_name = new Property(2, String.class, "msg_name", false, "MSG_NAME");
        public final static Property Msg_url = new Property(3, String.class, "msg_url", false, "MSG_URL");
        public final static Property Msg_type = new Property(4, String.class, "msg_type", false, "MSG_TYPE");
        public final static Property Msg_time = new Property(5, long.class, "msg_time", false, "MSG_TIME");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public ChatMessageDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MSG_TIME and UPDATE_TIME are NOT NULL because the entity keeps them as primitive longs;
        // the id column uses AUTOINCREMENT so SQLite assigns keys.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MSG_ID\" TEXT," +
                "\"MSG_NAME\" TEXT," +
                "\"MSG_URL\" TEXT," +
                "\"MSG_TYPE\" TEXT," +
                "\"MSG_TIME\" INTEGER NOT NULL ," +
                "\"UPDATE_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Clearing first matters because a statement may be reused: a null field is simply not
        // bound, and without the clear it would keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving the id unbound inserts NULL, which lets AUTOINCREMENT choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(2, msg_id);
        }
        String msg_name = entity.getMsg_name();
        if (msg_name != null) {
            stmt.bindString(3, msg_name);
        }
        String msg_url = entity.getMsg_url();
        if (msg_url != null) {
            stmt.bindString(4, msg_url);
        }
        String msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindString(5, msg_type);
        }
        // Primitive fields are always bound; there is no null case for them.
        stmt.bindLong(6, entity.getMsg_time());
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Adapts a raw SQLiteStatement to the wrapper interface so both overloads share one
        // binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which can be non-zero when
        // the cursor holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Reads columns at offset+0 … offset+6 in Properties order; with offset 3, for example,
        // msg_time comes from cursor column 8.
        ChatMessage entity = new ChatMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msg_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msg_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msg_url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msg_type
                cursor.getLong(offset + 5), // msg_time
                cursor.getLong(offset + 6) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsg_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsg_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsg_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsg_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsg_time(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessage entity) {
        // Returns null for a null entity instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessage entity) {
        // True once the entity has been inserted or loaded, since only then is the id set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
