/*
 * Checks what the Application's start leaves behind: the appdata.db tables, every AppPaths folder
 * and the ids stored in the "config" prefs. The ids include those written by ConfigProvider, which
 * AppTestRunner creates before the Application.
 */
package com.dallatia.camviewplus.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.db.migration.DatabaseHolder;
import app.support.AppPaths;

/** The Application as Android starts it from the manifest: providers, database, folders, phone id. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void startCreatesDatabaseTablesAndFolders() {
        DallaTiaApplication app = (DallaTiaApplication) RuntimeEnvironment.getApplication();

        assertEquals("appdata.db", new File(DatabaseHolder.database.getPath()).getName());
        List<String> tables = new ArrayList<>();
        // Android's own android_ tables are excluded, and the names are sorted so the list can be
        // compared exactly.
        Cursor cursor = DatabaseHolder.database.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? ORDER BY name",
                new String[]{"table", "android_%"});
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        assertEquals(Arrays.asList("CHANNEL_MODEL", "DEVICE_MODEL", "HOTKEY_MODEL", "ONLINE_DEVICE_DETAIL"), tables);

        // Every AppPaths folder must exist as a directory once the Application has started.
        for (String path : new String[]{AppPaths.glidePath, AppPaths.imagesPath, AppPaths.videoPath, AppPaths.coverPath,
                AppPaths.wirelessPath, AppPaths.logPath, AppPaths.tempPath, AppPaths.faceIntelligencePath,
                AppPaths.qrCodePath, AppPaths.sharePath}) {
            assertTrue(path, new File(path).isDirectory());
        }

        // phoneUid is 32 characters and equals the value saved under KEY_PHONE_UID.
        assertEquals(32, app.phoneUid.length());
        assertEquals(app.phoneUid, app.getSharedPreferences("config", 0).getString("KEY_PHONE_UID", ""));
        assertTrue(app.deviceLevel >= 1 && app.deviceLevel <= 3);
        // ConfigProvider ran before the Application: install time and uuid are stored.
        assertTrue(app.getSharedPreferences("config", 0).getLong("app_install_time", 0L) > 0L);
        // 36 is the length of a UUID's standard text form: 32 hex digits plus four hyphens.
        assertEquals(36, app.getSharedPreferences("config", 0).getString("app_uuid", "").length());
    }
}
