/*
 * Provides a shared precompiled pattern that matches whitespace runs, including empty ones.
 */
package app.support;

import java.util.regex.Pattern;

public final class WhitespacePatterns {
    /**
     * Whitespace pattern
    */
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s*|\t|\r|\n");

    static {
        Pattern.compile("\\s{2,}|\t|\r|\n");
    }
}
