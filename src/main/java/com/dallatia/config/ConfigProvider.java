package com.dallatia.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import prefs.PreferenceNameProvider;

public class ConfigProvider extends ContentProvider {

    /**
     * Android creates content providers before Application.onCreate, so the install time and UUID
     * exist before app code reads them.
     */
    @Override
    public final boolean onCreate() {
        Log.e("ConfigProvider","onCreate, to init Configuration");
        Context context = getContext();
        // Resets PreferenceNameProvider.preferenceName before any preference lookup below.
        new ConfigSettings.PrefsInitializer(context);
        String prefsName = PreferenceNameProvider.getPreferenceName();
        // A null context reads as 0, which looks like a first install, but nothing is then
        // written.
        long timeStamp = context != null ? context.getSharedPreferences(prefsName, 0).getLong("app_install_time", 0L) : 0L;
        // Written only when missing, so later starts keep the first recorded time.
        if (timeStamp == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String installPrefsName = PreferenceNameProvider.getPreferenceName();
            if (context != null) {
                context.getSharedPreferences(installPrefsName, 0).edit().putLong("app_install_time", currentTimeMillis).apply();
            }
        }
        String uuidPrefsName = PreferenceNameProvider.getPreferenceName();
        String storedUuid = context != null ? context.getSharedPreferences(uuidPrefsName, 0).getString("app_uuid", "") : "";
        // A missing or empty UUID gets a new random one; once saved it stays fixed until app data
        // is cleared.
        if (TextUtils.isEmpty(storedUuid)) {
            String uuid = UUID.randomUUID().toString();
            String savePrefsName = PreferenceNameProvider.getPreferenceName();
            if (context != null) {
                context.getSharedPreferences(savePrefsName, 0).edit().putString("app_uuid", uuid).apply();
            }
        }

        // Creates the shared ConfigSettings once, even if another thread gets here at the same
        // time.
        if (ConfigSettings.instance == null) {
            synchronized (ConfigSettings.class) {
                if (ConfigSettings.instance == null) {
                    ConfigSettings.instance = new ConfigSettings();
                }
            }
        }

        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Implement this to handle query requests from clients.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // TODO: Implement this to handle requests to insert a new row.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // TODO: Implement this to handle requests to update one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Implement this to handle requests to delete one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final String getType(Uri uri) {
        // TODO: Implement this to handle requests for the MIME type of the data
        // at the given URI.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
