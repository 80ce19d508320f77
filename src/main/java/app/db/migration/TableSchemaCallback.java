package app.db.migration;

import app.db.AppDaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Recreates all application tables during a migration.
 */
public final class TableSchemaCallback implements MigrationUtils.SchemaCallback {

    /**
     * Creates the database schema objects.
     *
     * @param db database being migrated
     */
	@Override
	public final void createTables(Database db) {
		// Runs after dropTables during an upgrade, so every table is created from the current
		// schema.
		AppDaoMaster.createAllTables(db);
	}

    /**
     * Drops existing database schema objects.
     *
     * @param db database being migrated
     */
	@Override
	public final void dropTables(Database db) {
        // IF EXISTS makes a missing table no error. All four tables are dropped, including those
        // whose data onUpgrade does not back up.
        db.execSQL(new StringBuilder("DROP TABLE").append(' ').append("IF EXISTS").append(' ').append("\"CHANNEL_MODEL\"").toString());
        db.execSQL(new StringBuilder("DROP TABLE").append(' ').append("IF EXISTS").append(' ').append("\"DEVICE_MODEL\"").toString());
        db.execSQL(new StringBuilder("DROP TABLE").append(' ').append("IF EXISTS").append(' ').append("\"HOTKEY_MODEL\"").toString());
        db.execSQL(new StringBuilder("DROP TABLE").append(' ').append("IF EXISTS").append(' ').append("\"ONLINE_DEVICE_DETAIL\"").toString());
	}

}
