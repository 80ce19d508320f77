/*
 * Status 405 exception whose message quotes the rejected request method's value inside brackets.
 */
package web.http;

import java.util.List;

import request.RequestMethod;

public final class MethodNotAllowedException extends HttpStatusException {

    public List<RequestMethod> allowedMethods;

    public MethodNotAllowedException(RequestMethod method) {
        super(405, String.format("The request method [%s] is not supported.", method.value));
    }

}
