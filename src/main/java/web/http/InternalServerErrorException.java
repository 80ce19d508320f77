/*
 * Builds status exceptions with preset messages. The message form yields "Server internal error,
 * <message>." The exception form yields "Server internal error." and keeps the cause.
 */
package web.http;

import upload.UploadException;

public final class InternalServerErrorException extends HttpStatusException {

    public InternalServerErrorException(String message) {
        super(500, String.format("%s, %s.", "Server internal error", message));
    }

    public InternalServerErrorException(Exception e) {
        super(500, String.format("%s.", "Server internal error"), e);
    }

    public InternalServerErrorException(UploadException e) {
        super(400, "Failed to parse multipart servlet request.", e);
    }

}
