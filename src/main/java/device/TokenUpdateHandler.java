/*
 * Handles the client token route. After the shared authorization check it takes the token
 * parameter and stores it in DeviceController.clientToken, where EncryptedImportHandler later uses
 * it in key derivation. It then posts a ServerListViewEvent built with 6. A failed check gives
 * 401, a missing token gives 400, and success gives 200 "OK"; the return value is always null.
 */
package device;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;

import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;

import com.yanzhenjie.andserver.framework.MessageConverter;

import com.yanzhenjie.andserver.framework.handler.MappingHandler;

import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;

import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;

import com.yanzhenjie.andserver.framework.body.StringBody;

import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Route handler for client token update.
 */
public final class TokenUpdateHandler extends MappingHandler {
    public final Object controller;

    public TokenUpdateHandler(DeviceController controller, Mapping routeKey) {
        super(controller, routeKey, new Addition(), null);
        this.controller = controller;
    }

    @Override
    public final View onHandle(HttpRequest request, HttpResponse response) {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        Object converterObj = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (converterObj != null && converterObj instanceof MessageConverter) {
            converter = (MessageConverter) converterObj;
        }

        MultipartRequest extReq = null;
        if (request instanceof MultipartRequest) {
            extReq = (MultipartRequest) request;
        }

        if (method.allowBody()) {
            request.getBody();
        }

        getPathVariable(path);

        DeviceController ctrl = (DeviceController) controller;
        // Only a caller that already sends the server token can replace the client token.
        if (!ctrl.isAuthorized(request)) {
            response.setBody(new StringBody("Authorization failed"));
            response.setStatus(401);
        } else {
            String token = request.getParameter("token");
            // An empty token is rejected, so this route never clears clientToken. Each success
            // overwrites the previous value.
            if (TextUtils.isEmpty(token)) {
                response.setBody(new StringBody("Bad Request"));
                response.setStatus(400);
            } else {
                // The field is static and shared by every handler, so the new value applies to the
                // next encrypted import from any client.
                DeviceController.clientToken = token;
                EventBus.getDefault().post(new ServerListViewEvent(6));
                response.setBody(new StringBody("OK"));
                response.setStatus(200);
            }
        }
        return null;
    }
}
