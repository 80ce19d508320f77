/*
 * IOException whose message adds the status code, e.g. "Not Found, status code: 404".
 */
package app.option;

import java.io.IOException;

public final class HttpException extends IOException {
  private static final long serialVersionUID = 1L;

  public HttpException(int statusCode, String message, IOException e) {
    super(message + ", status code: " + statusCode, e);
  }
}
