package com.dallatia.config;

import android.content.Context;

import java.util.Arrays;

import prefs.PreferenceNameProvider;

public final class ConfigSettings {

    /**
     * Assigned by ConfigProvider.onCreate under the ConfigSettings.class lock; null before that
     * runs.
     */
    public static ConfigSettings instance;

    /**
     * preference keys used to store global values for the app
     */
    static {
        Arrays.asList("app_uuid", "first_install_flag", "app_install_time");
    }

    /**
     * resets the shared preference name when the configuration is initialized
     */
    public static final class PrefsInitializer {
        public PrefsInitializer(final Context context) {
            PreferenceNameProvider.preferenceName = "";
        }
    }
}
