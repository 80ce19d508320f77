package contract;

/**
 * The screen that starts month searches and shows their results (PlaybackSettingFragment).
 */
public interface MonthSearchView {
}
