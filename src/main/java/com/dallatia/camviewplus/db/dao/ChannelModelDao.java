/*
 * greenDAO data access object for the CHANNEL_MODEL table, translating between ChannelModel
 * objects and rows of five columns. The Properties ordinals fix the column order: bindValues
 * writes each field to statement parameter ordinal plus one, and readKey and both readEntity
 * methods read the cursor at offset plus ordinal. After an insert, updateKeyAfterInsert receives
 * the new row id and stores it as the entity key, so getKey and hasKey see it afterwards.
 */
package com.dallatia.camviewplus.db.dao;

import app.db.AppDaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dallatia.camviewplus.tv.model.ChannelModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class ChannelModelDao extends AbstractDao {

	public static final String TABLENAME = "CHANNEL_MODEL";


	/**
	 * Each Property gives ordinal, Java type, field name, primary-key flag and column name. Only
	 * PrimaryKey is flagged as the key, and its column is _id.
	 */
	public static class Properties {
		public final static Property PrimaryKey = new Property(0, Long.class,
				"primaryKey", true, "_id");
		public final static Property DeviceKey = new Property(1, long.class,
				"deviceKey", false, "DEVICE_KEY");
		public final static Property ChannelName = new Property(2,
				String.class, "channelName", false, "CHANNEL_NAME");
		public final static Property ChannelNO = new Property(3, int.class,
				"channelNO", false, "CHANNEL_NO");
		public final static Property StreamType = new Property(4, int.class,
				"streamType", false, "STREAM_TYPE");
	};

	public ChannelModelDao(DaoConfig config, AppDaoSession daoSession) {
		super(config, daoSession);
	}
	
	/** Called to fill the passed in {@link SQLiteStatement} with values from the given entity. */
    @Override
    public final void bindValues(android.database.sqlite.SQLiteStatement stmt, Object o) {
        // Bindings are cleared first so that a null primaryKey or channelName leaves its parameter
        // unbound, which SQLite treats as NULL, rather than keeping the previous entity's value on
        // the reused statement.
        ChannelModel entity = (ChannelModel) o;
        stmt.clearBindings();
 
        Long primaryKey = entity.primaryKey;
        if (primaryKey != null) {
            stmt.bindLong(1, primaryKey);
        }
        // deviceKey, channelNo and streamType are primitives and always bound. For example,
        // ChannelNO has ordinal 3, so channelNo goes to parameter 4.
        stmt.bindLong(2, entity.deviceKey);
 
        String channelName = entity.channelName;
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }
        stmt.bindLong(4, entity.channelNo);
        stmt.bindLong(5, entity.streamType);
    }
    
    /** Called to fill the passed in {@link DatabaseStatement} with values from the given entity. */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object o) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper;
        // a column change must be made in both.
        ChannelModel entity = (ChannelModel) o;
        stmt.clearBindings();
 
        Long primaryKey = entity.primaryKey;
        if (primaryKey != null) {
            stmt.bindLong(1, primaryKey);
        }
        stmt.bindLong(2, entity.deviceKey);
 
        String channelName = entity.channelName;
        if (channelName != null) {
            stmt.bindString(3, channelName);
        }
        stmt.bindLong(4, entity.channelNo);
        stmt.bindLong(5, entity.streamType);
    }
    
    @Override
    public Object readKey(Cursor cursor, int offset) {
        // The column at offset plus 0 is _id; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, so with offset 0 channelName comes from
        // cursor column 2, and with offset 5 from column 7.
        com.dallatia.camviewplus.tv.model.ChannelModel entity = new com.dallatia.camviewplus.tv.model.ChannelModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryKey
            cursor.getLong(offset + 1), // deviceKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelName
            cursor.getInt(offset + 3), // channelNO
            cursor.getInt(offset + 4) // streamType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        // Overwrites every field of an existing instance from the row, which isEntityUpdateable
        // returning true permits.
        ChannelModel entity = (ChannelModel) o;
        entity.primaryKey = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.deviceKey = cursor.getLong(offset + 1);
        entity.channelName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.channelNo = cursor.getInt(offset + 3);
        entity.streamType = cursor.getInt(offset + 4);
     }
    
    /** @inheritdoc */
    @Override
    public final Object updateKeyAfterInsert(Object o, long rowId) {
        ((ChannelModel) o).primaryKey = rowId;
        // The key field was set just above to the SQLite row id, and that same value is returned
        // as the key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Object getKey(Object o) {
        // A null entity gives a null key instead of failing on the field access.
        ChannelModel entity = (ChannelModel) o;
        if(entity != null) {
            return entity.primaryKey;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(Object o) {
        // True once primaryKey holds a value, for example after it is loaded from a row or
        // assigned after insert.
        return ((ChannelModel) o).primaryKey != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
