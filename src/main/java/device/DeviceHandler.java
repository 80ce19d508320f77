package device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.widget.h_2;

import com.google.gson.Gson;
import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;

import server.convert.MessageConverter;

import server.handler.RouteHandler;

import server.mapping.RouteKey;

import server.http.HttpMethod;
import server.http.HttpResponse;
import server.http.HttpRequest;

import http.body.TextBody;

import server.request.ExtendedRequest;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Route handler for device import operations.
 * Handles both regular import (mode=0) and ready notification (mode=1).
 */
public final class DeviceHandler extends RouteHandler {
    public final Object controller;
    public final int mode;

    public DeviceHandler(DeviceController controller, RouteKey routeKey, int mode) {
        super(controller, routeKey);
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final h_2 handle(HttpRequest request, HttpResponse response) {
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

                ExtendedRequest extReq = null;
                if (request instanceof ExtendedRequest) {
                    extReq = (ExtendedRequest) request;
                }

                // Read body if needed
                if (method.allowsBody()) {
                    request.getBody();
                }

                processPath(path);

                DeviceController controller = (DeviceController) ctrl;
                if (!controller.isAuthorized(request)) {
                    response.setBody(new TextBody("Authorization failed"));
                    response.setStatus(401);
                } else {
                    String data = request.getParameter("data");
                    if (TextUtils.isEmpty(data)) {
                        response.setBody(new TextBody("Bad Request"));
                        response.setStatus(400);
                    } else {
                        try {
                            byte[] decoded;
                            if (data == null || data.length() == 0) {
                                decoded = new byte[0];
                            } else {
                                decoded = Base64.decode(data, 2);
                            }
                            String decodedStr = new String(decoded, Charset.forName("UTF-8"));

                            Type listType = new ListToken().getType();
                            Gson gson = new Gson();
                            ArrayList devices = (ArrayList) gson.fromJson(decodedStr, listType);
                            if (!(devices == null || devices.isEmpty())) {
                                EventBus.getDefault().post(new ServerListViewEvent(devices));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            response.setBody(new TextBody(e.getMessage()));
                            response.setStatus(602);
                            return new h_2();
                        }
                        response.setBody(new TextBody("OK"));
                        response.setStatus(200);
                    }
                }
                return new h_2();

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
                if (request instanceof ExtendedRequest) {
                    extReq = (ExtendedRequest) request;
                }

                if (method.allowsBody()) {
                    request.getBody();
                }

                processPath(path);

                DeviceController ctrlObj = (DeviceController) ctrl;
                if (!ctrlObj.isAuthorized(request)) {
                    response.setBody(new TextBody("Authorization failed"));
                    response.setStatus(401);
                } else {
                    EventBus.getDefault().post(new ServerListViewEvent(6));
                    response.setBody(new TextBody("OK"));
                    response.setStatus(200);
                }
                return new h_2();
        }
    }
}
