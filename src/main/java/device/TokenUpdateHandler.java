package device;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.h_2;

import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;

import server.convert.MessageConverter;

import server.handler.RouteHandler;

import server.mapping.RouteKey;

import server.http.HttpMethod;
import server.http.HttpRequest;
import server.http.HttpResponse;

import http.body.TextBody;

import server.request.ExtendedRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Route handler for client token update.
 */
public final class TokenUpdateHandler extends RouteHandler {
    public final Object controller;

    public TokenUpdateHandler(DeviceController controller, RouteKey routeKey) {
        super(controller, routeKey);
        this.controller = controller;
    }

    @Override
    public final h_2 handle(HttpRequest request, HttpResponse response) {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        Object converterObj = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (converterObj != null && converterObj instanceof MessageConverter) {
            converter = (MessageConverter) converterObj;
        }

        ExtendedRequest extReq = null;
        if (request instanceof ExtendedRequest) {
            extReq = (ExtendedRequest) request;
        }

        if (method.allowsBody()) {
            request.getBody();
        }

        processPath(path);

        DeviceController ctrl = (DeviceController) controller;
        if (!ctrl.isAuthorized(request)) {
            response.setBody(new TextBody("Authorization failed"));
            response.setStatus(401);
        } else {
            String token = request.getParameter("token");
            if (TextUtils.isEmpty(token)) {
                response.setBody(new TextBody("Bad Request"));
                response.setStatus(400);
            } else {
                DeviceController.clientToken = token;
                EventBus.getDefault().post(new ServerListViewEvent(6));
                response.setBody(new TextBody("OK"));
                response.setStatus(200);
            }
        }
        return new h_2();
    }
}
