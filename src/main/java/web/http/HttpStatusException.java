/*
 * Unchecked exception that carries an HTTP status code along with its message and an optional
 * cause.
 */
package web.http;

public class HttpStatusException extends RuntimeException {
    public final int statusCode;

    public HttpStatusException(int statusCode, String description) {
        super(description);
        this.statusCode = statusCode;
    }

    public HttpStatusException(int statusCode, String description, Exception e) {
        super(description, e);
        this.statusCode = statusCode;
    }

}
