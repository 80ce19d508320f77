/*
 * Serves two POST routes, and the mode fixed at construction picks between them. Mode 0 reads a
 * Base64 JSON device list from the data parameter and posts it as a ServerListViewEvent. Any other
 * mode only posts a ServerListViewEvent built with 6. Both paths first call
 * DeviceController.isAuthorized and answer 401 when it fails. The client sees results only through
 * the response body and status, since onHandle always returns null.
 */
package device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;

import com.google.gson.Gson;
import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;

import com.yanzhenjie.andserver.framework.MessageConverter;

import com.yanzhenjie.andserver.framework.handler.MappingHandler;

import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;

import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.HttpRequest;

import com.yanzhenjie.andserver.framework.body.StringBody;

import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Route handler for device import operations.
 * Handles both regular import (mode=0) and ready notification (mode=1).
 */
public final class DeviceHandler extends MappingHandler {
    public final Object controller;
    /**
     * Set once by DeviceRoutes: 0 for the import route, 1 for the ready route. Any value other
     * than 0 falls into the ready branch.
     */
    public final int mode;

    public DeviceHandler(DeviceController controller, Mapping routeKey, int mode) {
        super(controller, routeKey, new Addition(), null);
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final View onHandle(HttpRequest request, HttpResponse response) {
        int mode = this.mode;
        Object ctrl = this.controller;
        switch (mode) {
            case 0:
                // Import route
                Context context = (Context) request.getAttribute("android.context");
                String path = request.getPath();
                HttpMethod method = request.getMethod();

                // Get message converter
                Object converterObj = request.getAttribute("http.message.converter");
                MessageConverter converter = null;
                if (converterObj != null && converterObj instanceof MessageConverter) {
                    converter = (MessageConverter) converterObj;
                }

                MultipartRequest extReq = null;
                if (request instanceof MultipartRequest) {
                    extReq = (MultipartRequest) request;
                }

                // Read body if needed
                if (method.allowBody()) {
                    request.getBody();
                }

                getPathVariable(path);

                DeviceController controller = (DeviceController) ctrl;
                // Authorization is checked before the data parameter is read, so an unauthorized
                // request gets 401 even when data is missing.
                if (!controller.isAuthorized(request)) {
                    response.setBody(new StringBody("Authorization failed"));
                    response.setStatus(401);
                } else {
                    String data = request.getParameter("data");
                    // A missing or empty data parameter ends with 400, and no event is posted.
                    if (TextUtils.isEmpty(data)) {
                        response.setBody(new StringBody("Bad Request"));
                        response.setStatus(400);
                    } else {
                        try {
                            byte[] decoded;
                            if (data == null || data.length() == 0) {
                                decoded = new byte[0];
                            } else {
                                // Flag 2 is Base64.NO_WRAP. Malformed Base64 throws
                                // IllegalArgumentException, which the catch below turns into
                                // status 602.
                                decoded = Base64.decode(data, 2);
                            }
                            String decodedStr = new String(decoded, Charset.forName("UTF-8"));

                            // ListToken carries the ArrayList<DeviceImportBean> generic type, so
                            // Gson builds DeviceImportBean elements rather than untyped maps.
                            Type listType = new ListToken().getType();
                            Gson gson = new Gson();
                            ArrayList devices = (ArrayList) gson.fromJson(decodedStr, listType);
                            // A payload of "[]" parses to an empty list and "null" parses to null.
                            // Both still get 200 OK, but no event is posted.
                            if (!(devices == null || devices.isEmpty())) {
                                EventBus.getDefault().post(new ServerListViewEvent(devices));
                            }
                        } catch (Exception e) {
                            // Any failure in decoding or parsing, such as a JSON syntax error,
                            // replies 602 with the exception message and returns before the OK
                            // body is set.
                            e.printStackTrace();
                            response.setBody(new StringBody(e.getMessage()));
                            response.setStatus(602);
                            return null;
                        }
                        // Reached only when decoding and parsing succeeded, whether or not an
                        // event was posted.
                        response.setBody(new StringBody("OK"));
                        response.setStatus(200);
                    }
                }
                return null;

            default:
                // Ready route
                Context ctx = (Context) request.getAttribute("android.context");
                path = request.getPath();
                method = request.getMethod();

                converterObj = request.getAttribute("http.message.converter");
                converter = null;
                if (converterObj != null && converterObj instanceof MessageConverter) {
                    converter = (MessageConverter) converterObj;
                }

                extReq = null;
                if (request instanceof MultipartRequest) {
                    extReq = (MultipartRequest) request;
                }

                if (method.allowBody()) {
                    request.getBody();
                }

                getPathVariable(path);

                DeviceController ctrlObj = (DeviceController) ctrl;
                if (!ctrlObj.isAuthorized(request)) {
                    response.setBody(new StringBody("Authorization failed"));
                    response.setStatus(401);
                } else {
                    // The ready route carries no payload. Once authorized, it only notifies
                    // subscribers with a ServerListViewEvent built with 6.
                    EventBus.getDefault().post(new ServerListViewEvent(6));
                    response.setBody(new StringBody("OK"));
                    response.setStatus(200);
                }
                return null;
        }
    }
}
