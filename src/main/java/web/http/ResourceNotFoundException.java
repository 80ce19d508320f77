/*
 * Status exceptions whose text names the missing resource in brackets.
 */
package web.http;

import upload.UploadParser;

public final class ResourceNotFoundException extends HttpStatusException {

    /**
     * With no URL the brackets stay empty: "The resource [] is not found."
     */
    public ResourceNotFoundException() {
        super(404, String.format("The resource [%s] is not found.", ""));
    }

    public ResourceNotFoundException(String url) {
        super(404, String.format("The resource [%s] is not found.", url));
    }

    public ResourceNotFoundException(long maxSize, UploadParser.SizeLimitException e) {
        super(413, "Maximum upload size of " + maxSize + " bytes exceeded", e);
    }

}
