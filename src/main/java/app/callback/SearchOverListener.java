package app.callback;

/**
 * Record search results from the recorder SDK, one call per record or day, called on an SDK thread.
 */
public interface SearchOverListener {
    /**
     * One record as JSON, then the end marker "Day serach over".
     */
    void onDaySearchOver(String param);

    /**
     * One day with records as {"day":"N"}, then the end marker "Month serach over".
     */
    void onMonthSearchOver(String param);
}
