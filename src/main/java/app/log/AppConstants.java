package app.log;

/**
 * The app's log level, read (and only read) before each log call.
 */
public final class AppConstants {
    public static int logLevel = 0;
}
