/*
 * Message quotes the rejected mime type, then the given reason.
 */
package web.http;

public final class InvalidMimeTypeException extends IllegalArgumentException {

    public InvalidMimeTypeException(String mimeType, String message) {
        super("Invalid mime type \"" + mimeType + "\": " + message);
    }

}
