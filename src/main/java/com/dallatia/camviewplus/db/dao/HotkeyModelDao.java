/*
 * greenDAO data access object for the HOTKEY_MODEL table, mapping each HotkeyModel to an _id key,
 * an int KEY_VALUE column and a text FUNCATION column. Fields are bound at ordinal plus one and
 * read at offset plus ordinal. The row id from an insert is written back as the key.
 */
package com.dallatia.camviewplus.db.dao;

import app.db.AppDaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dallatia.camviewplus.tv.model.HotkeyModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class HotkeyModelDao extends AbstractDao {

	public static final String TABLENAME = "HOTKEY_MODEL";


	/**
	 * Ordinals 0 to 2 set the column order that every bind and read below relies on.
	 */
	public static class Properties {
		public final static Property PrimaryKey = new Property(0, Long.class,
				"primaryKey", true, "_id");
		public final static Property KeyValue = new Property(1, int.class,
				"keyValue", false, "KEY_VALUE");
		public final static Property Funcation = new Property(2, String.class,
				"funcation", false, "FUNCATION");
	};


	public HotkeyModelDao(DaoConfig config, AppDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Called to fill the passed in {@link SQLiteStatement} with values from the
	 * given entity.
	 */
	@Override
	public final void bindValues(SQLiteStatement stmt, Object o) {
		// Bindings are cleared so that a null key or a null funcation is inserted as NULL.
		// keyValue, an int, always goes to parameter 2.
		HotkeyModel entity = (HotkeyModel) o;
		stmt.clearBindings();

		Long primaryKey = entity.primaryKey;
		if (primaryKey != null) {
			stmt.bindLong(1, primaryKey);
		}
		stmt.bindLong(2, entity.keyValue);

		String funcation = entity.funcation;
		if (funcation != null) {
			stmt.bindString(3, funcation);
		}
	}

	/**
	 * Called to fill the passed in {@link DatabaseStatement} with values from
	 * the given entity.
	 */
	@Override
	public final void bindValues(DatabaseStatement stmt, Object o) {
		// Same three bindings for the DatabaseStatement wrapper; keep it in step with the overload
		// above.
		HotkeyModel entity = (HotkeyModel) o;
		stmt.clearBindings();

		Long primaryKey = entity.primaryKey;
		if (primaryKey != null) {
			stmt.bindLong(1, primaryKey);
		}
		stmt.bindLong(2, entity.keyValue);

		String funcation = entity.funcation;
		if (funcation != null) {
			stmt.bindString(3, funcation);
		}
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public Object readEntity(
			Cursor cursor, int offset) {
		// With offset 0, keyValue comes from column 1 and funcation from column 2; a NULL
		// funcation becomes null.
		com.dallatia.camviewplus.tv.model.HotkeyModel entity = new com.dallatia.camviewplus.tv.model.HotkeyModel( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primaryKey
				cursor.getInt(offset + 1), // key
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) //funcation
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Object o, int offset) {
		// Overwrites the fields of an existing instance using the same column positions.
		HotkeyModel entity = (HotkeyModel) o;
		entity.primaryKey = cursor.isNull(offset + 0) ? null : cursor
				.getLong(offset + 0);
		entity.keyValue = cursor.getInt(offset + 1);
		entity.funcation = cursor.isNull(offset + 2) ? null : cursor
				.getString(offset + 2);
	}

	/** @inheritdoc */
	@Override
	public final Object updateKeyAfterInsert(
			Object o, long rowId) {
		((HotkeyModel) o).primaryKey = rowId;
		// Returns the row id that was just stored as primaryKey.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Object getKey(Object o) {
		// A null entity returns null instead of failing.
		HotkeyModel entity = (HotkeyModel) o;
		if (entity != null) {
			return entity.primaryKey;
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public final boolean hasKey(Object o) {
		// True once primaryKey has a value.
		return ((HotkeyModel) o).primaryKey != null;
	}

	/** @inheritdoc */
	@Override
	public final boolean isEntityUpdateable() {
		return true;
	}
}
