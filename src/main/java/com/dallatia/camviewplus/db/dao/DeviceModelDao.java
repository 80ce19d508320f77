/*
 * greenDAO data access object for the DEVICE_MODEL table, mapping DeviceModel objects to ten
 * columns: a Long key in _id, six text columns, two more int columns and one more text column
 * after them. Writing goes through the two bindValues overloads and reading through readKey and
 * the two readEntity methods. All of them depend on the Properties ordinals matching the column
 * positions. The framework calls updateKeyAfterInsert with the new row id so the entity carries
 * its key afterwards.
 */
package com.dallatia.camviewplus.db.dao;

import app.db.AppDaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dallatia.camviewplus.tv.model.DeviceModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DeviceModelDao extends AbstractDao {

	public static final String TABLENAME = "DEVICE_MODEL";


	/**
	 * Ordinals 0 to 9 are the column positions used both for binding (ordinal plus one) and for
	 * reading (offset plus ordinal). Reordering one entry means changing every method below.
	 */
	public static class Properties {
		public final static Property PrimaryKey = new Property(0, Long.class, "primaryKey", true, "_id");
		public final static Property DevName = new Property(1, String.class, "devName", false, "DEV_NAME");
		public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
		public final static Property Port = new Property(3, int.class, "port",
				false, "PORT");
		public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
		public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
		public final static Property PushID = new Property(6, String.class, "pushID", false, "PUSH_ID");
		public final static Property PushType = new Property(7, int.class, "pushType", false, "PUSH_TYPE");
		public final static Property PushOn = new Property(8, int.class, "pushOn", false, "PUSH_ON");
		public final static Property Protocol = new Property(9, String.class, "protocol", false, "PROTOCOL");
	};


	public DeviceModelDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }
    	

    /** Called to fill the passed in {@link SQLiteStatement} with values from the given entity. */
    @Override
    public final void bindValues(android.database.sqlite.SQLiteStatement stmt, Object o) {
        // Clearing first makes a null key or a skipped null text field end up NULL, rather than
        // keeping the previous entity's value on the reused statement.
        DeviceModel entity = (DeviceModel) o;
        stmt.clearBindings();
 
        Long primaryKey = entity.primaryKey;
        if (primaryKey != null) {
            stmt.bindLong(1, primaryKey);
        }
 
        String devName = entity.devName;
        if (devName != null) {
            stmt.bindString(2, devName);
        }
 
        String address = entity.address;
        if (address != null) {
            stmt.bindString(3, address);
        }
        // port is an int, so it is always bound and this path never writes NULL to PORT.
        stmt.bindLong(4, entity.port);
 
        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String password = entity.password;
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        // The entity field is pushId, while the property and column are named pushID and PUSH_ID.
        // Bind index 7 comes from ordinal 6.
        String pushID = entity.pushId;
        if (pushID != null) {
            stmt.bindString(7, pushID);
        }
        // pushType and pushOn are ints and always bound, to parameters 8 and 9.
        stmt.bindLong(8, entity.pushType);
        stmt.bindLong(9, entity.pushOn);
 
        String protocol = entity.protocol;
        if (protocol != null) {
            stmt.bindString(10, protocol);
        }
    }
    
    /** Called to fill the passed in {@link DatabaseStatement} with values from the given entity. */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object o) {
        // Mirror of the SQLiteStatement overload for the DatabaseStatement wrapper; both must keep
        // identical indices.
        DeviceModel entity = (DeviceModel) o;
        stmt.clearBindings();
 
        Long primaryKey = entity.primaryKey;
        if (primaryKey != null) {
            stmt.bindLong(1, primaryKey);
        }
 
        String devName = entity.devName;
        if (devName != null) {
            stmt.bindString(2, devName);
        }
 
        String address = entity.address;
        if (address != null) {
            stmt.bindString(3, address);
        }
        stmt.bindLong(4, entity.port);
 
        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String password = entity.password;
        if (password != null) {
            stmt.bindString(6, password);
        }

        String pushID = entity.pushId;
        if (pushID != null) {
            stmt.bindString(7, pushID);
        }
        stmt.bindLong(8, entity.pushType);
        stmt.bindLong(9, entity.pushOn);
        
        String protocol = entity.protocol;
        if (protocol != null) {
            stmt.bindString(10, protocol);
        }
    }
    
    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset, returning null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
    	// Argument order matches columns 0 to 9. With offset 0, port is read from column 3 and
    	// protocol from column 9, and NULL text columns become null.
    	com.dallatia.camviewplus.tv.model.DeviceModel entity = new com.dallatia.camviewplus.tv.model.DeviceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // devName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.getInt(offset + 3), // port
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pushID
            cursor.getInt(offset + 7), // pushType
            cursor.getInt(offset + 8), //pushOn            
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) //protocol
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        // Refreshes an existing instance in place, reading the same columns in the same order as
        // the constructor path above.
        DeviceModel entity = (DeviceModel) o;
        entity.primaryKey = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.devName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.address = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.port = cursor.getInt(offset + 3);
        entity.userName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.password = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.pushId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.pushType = cursor.getInt(offset + 7);
        entity.pushOn = cursor.getInt(offset + 8);
        entity.protocol = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
     }
    
    /** @inheritdoc */
    @Override
    public final Object updateKeyAfterInsert(Object o, long rowId) {
        ((DeviceModel) o).primaryKey = rowId;
        // primaryKey now holds the row id SQLite assigned, and that id is also the returned key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Object getKey(Object o) {
        // A null entity yields a null key.
        DeviceModel entity = (DeviceModel) o;
        if(entity != null) {
            return entity.primaryKey;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(Object o) {
        // False while primaryKey is null, for example for a new device that has not been inserted.
        return ((DeviceModel) o).primaryKey != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Allows readEntity(cursor, entity, offset) to overwrite existing DeviceModel instances.
        return true;
    }
}
