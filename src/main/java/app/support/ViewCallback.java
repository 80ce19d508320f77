package app.support;

import java.util.regex.Pattern;

/**
 * VIEW_URL_REGEX matches URLs (scheme://... up to a space or quote), which are cut from logged
 * device messages.
 */
public final class ViewCallback {
    public static final Pattern VIEW_URL_REGEX = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s\"]*");
}
