/*
 * Illegal-argument exception for a bad media type. The second form reuses a mime-type exception's
 * message and keeps it as the cause.
 */
package web.http;

public final class InvalidMediaTypeException extends IllegalArgumentException {

    public InvalidMediaTypeException(String mediaType, String message) {
        super("Invalid media type \"" + mediaType + "\": " + message);
    }

    public InvalidMediaTypeException(InvalidMimeTypeException ex) {
        super(ex.getMessage(), ex);
    }

}
