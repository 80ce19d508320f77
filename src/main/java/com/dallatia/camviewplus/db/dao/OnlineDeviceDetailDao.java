/*
 * greenDAO data access object for the ONLINE_DEVICE_DETAIL table, whose nine columns are all text.
 * Its key is the device name rather than a numeric row id. bindValues writes each non-null field
 * at ordinal plus one, readEntity reads columns at offset plus ordinal, and getKey, hasKey and
 * readKey all work on deviceName. Because the key is a String, updateKeyAfterInsert keeps the
 * entity's own name as its key, and the insert's row id is not stored.
 */
package com.dallatia.camviewplus.db.dao;

import app.db.AppDaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dallatia.camviewplus.tv.model.OnlineDeviceDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class OnlineDeviceDetailDao extends AbstractDao {

	public static final String TABLENAME = "ONLINE_DEVICE_DETAIL";


	/**
	 * Only DeviceName carries the primary-key flag, and its column is DEVICE_NAME, not _id.
	 */
	public static class Properties {
		public final static Property DeviceName = new Property(0, String.class,
				"deviceName", true, "DEVICE_NAME");
		public final static Property DeviceType = new Property(1, String.class,
				"deviceType", false, "DEVICE_TYPE");
		public final static Property DeviceP2P = new Property(2, String.class,
				"deviceP2P", false, "DEVICE_P2_P");
		public final static Property DeviceIp = new Property(3, String.class,
				"deviceIp", false, "DEVICE_IP");
		/**
		 * devicePort is held as text, unlike the int PORT column of DEVICE_MODEL.
		 */
		public final static Property DevicePort = new Property(4, String.class,
				"devicePort", false, "DEVICE_PORT");
		public final static Property MacAddress = new Property(5, String.class,
				"macAddress", false, "MAC_ADDRESS");
		public final static Property DevVersion = new Property(6, String.class,
				"devVersion", false, "DEV_VERSION");
		public final static Property NetMask = new Property(7, String.class,
				"netMask", false, "NET_MASK");
		public final static Property Gateway = new Property(8, String.class,
				"gateway", false, "GATEWAY");
	};


	public OnlineDeviceDetailDao(DaoConfig config, AppDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Called to fill the passed in {@link SQLiteStatement} with values from the
	 * given entity.
	 */
	@Override
	public final void bindValues(android.database.sqlite.SQLiteStatement stmt,
			Object o) {
		// All nine fields are nullable Strings, so every bind is guarded. Clearing first makes
		// each skipped field NULL rather than a value left on the reused statement.
		OnlineDeviceDetail entity = (OnlineDeviceDetail) o;
		stmt.clearBindings();

		// The key goes to parameter 1. If deviceName is null nothing is bound, so the key column
		// receives NULL.
		String deviceName = entity.deviceName;
		if (deviceName != null) {
			stmt.bindString(1, deviceName);
		}

		String deviceType = entity.deviceType;
		if (deviceType != null) {
			stmt.bindString(2, deviceType);
		}

		String deviceP2P = entity.deviceP2P;
		if (deviceP2P != null) {
			stmt.bindString(3, deviceP2P);
		}

		String deviceIp = entity.deviceIp;
		if (deviceIp != null) {
			stmt.bindString(4, deviceIp);
		}

		String devicePort = entity.devicePort;
		if (devicePort != null) {
			stmt.bindString(5, devicePort);
		}

		String macAddress = entity.macAddress;
		if (macAddress != null) {
			stmt.bindString(6, macAddress);
		}

		String devVersion = entity.devVersion;
		if (devVersion != null) {
			stmt.bindString(7, devVersion);
		}

		String netMask = entity.netMask;
		if (netMask != null) {
			stmt.bindString(8, netMask);
		}

		String gateway = entity.gateway;
		if (gateway != null) {
			stmt.bindString(9, gateway);
		}
	}

	/**
	 * Called to fill the passed in {@link DatabaseStatement} with values from
	 * the given entity.
	 */
	@Override
	public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt,
			Object o) {
		// Same guarded bindings for the DatabaseStatement wrapper; both overloads must use the
		// same indices.
		OnlineDeviceDetail entity = (OnlineDeviceDetail) o;
		stmt.clearBindings();

		String deviceName = entity.deviceName;
		if (deviceName != null) {
			stmt.bindString(1, deviceName);
		}

		String deviceType = entity.deviceType;
		if (deviceType != null) {
			stmt.bindString(2, deviceType);
		}

		String deviceP2P = entity.deviceP2P;
		if (deviceP2P != null) {
			stmt.bindString(3, deviceP2P);
		}

		String deviceIp = entity.deviceIp;
		if (deviceIp != null) {
			stmt.bindString(4, deviceIp);
		}

		String devicePort = entity.devicePort;
		if (devicePort != null) {
			stmt.bindString(5, devicePort);
		}

		String macAddress = entity.macAddress;
		if (macAddress != null) {
			stmt.bindString(6, macAddress);
		}

		String devVersion = entity.devVersion;
		if (devVersion != null) {
			stmt.bindString(7, devVersion);
		}

		String netMask = entity.netMask;
		if (netMask != null) {
			stmt.bindString(8, netMask);
		}

		String gateway = entity.gateway;
		if (gateway != null) {
			stmt.bindString(9, gateway);
		}
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		// The key is read as a String from DEVICE_NAME, the first column relative to offset.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public Object readEntity(Cursor cursor,
			int offset) {
		// Constructor arguments follow columns 0 to 8. For example, with offset 0 deviceIp comes
		// from column 3 and gateway from column 8, and a NULL column becomes null.
		com.dallatia.camviewplus.tv.model.OnlineDeviceDetail entity = new com.dallatia.camviewplus.tv.model.OnlineDeviceDetail( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceName
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceType
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceP2P
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceIp
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // devicePort
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // macAddress
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // devVersion
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // netMask
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // gateway
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor,
			Object o, int offset) {
		// Reloads every field of an existing instance from the same positions.
		OnlineDeviceDetail entity = (OnlineDeviceDetail) o;
		entity.deviceName = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
		entity.deviceType = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.deviceP2P = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.deviceIp = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.devicePort = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		entity.macAddress = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
		entity.devVersion = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
		entity.netMask = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
		entity.gateway = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
	}

	/** @inheritdoc */
	@Override
	public final Object updateKeyAfterInsert(Object o,
			long rowId) {
		// rowId is ignored because the key is deviceName, which the entity already carried into
		// the insert, so it is returned unchanged.
		return ((OnlineDeviceDetail) o).deviceName;
	}

	/** @inheritdoc */
	@Override
	public Object getKey(Object o) {
		// A null entity yields a null key.
		OnlineDeviceDetail entity = (OnlineDeviceDetail) o;
		if (entity != null) {
			return entity.deviceName;
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public final boolean hasKey(Object o) {
		// A detail with no deviceName counts as having no key.
		return ((OnlineDeviceDetail) o).deviceName != null;
	}

	/** @inheritdoc */
	@Override
	public final boolean isEntityUpdateable() {
		// Lets readEntity(cursor, entity, offset) refresh existing instances in place.
		return true;
	}
}
