package device;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.h_2;

import com.google.gson.Gson;
import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;
import com.tencent.mars.xlog.Log;

import server.convert.MessageConverter;

import server.handler.RouteHandler;

import server.mapping.RouteKey;

import server.http.HttpMethod;
import server.http.HttpRequest;
import server.http.HttpResponse;

import http.body.TextBody;

import server.request.ExtendedRequest;

import app.crypto.AesDecryptor;
import app.crypto2.DecryptErrorCode;

import app.log.AppConstants;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Route handler for encrypted device import (AES decrypted).
 */
public final class EncryptedImportHandler extends RouteHandler {
    public final Object controller;

    public EncryptedImportHandler(DeviceController controller, RouteKey routeKey) {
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
            String data = request.getParameter("data");
            if (TextUtils.isEmpty(data)) {
                response.setBody(new TextBody("Bad Request"));
                response.setStatus(400);
            } else {
                if (TextUtils.isEmpty(DeviceController.clientToken)) {
                    int constant = AppConstants.logLevel;
                    Log.e("DeviceController", "sClientToken is empty");
                }

                // Generate AES key from server token and client token
                String serverToken = DeviceController.authToken;
                String clientToken = DeviceController.clientToken;
                long mostSigBits = (long) serverToken.hashCode();
                long leastSigBits = (long) clientToken.hashCode();
                String uuid = new UUID(mostSigBits, leastSigBits).toString();
                String aesKey = uuid.replaceAll("-", "").substring(0, 32);

                try {
                    // Decrypt the data
                    String decryptedData = AesDecryptor.decrypt(data, aesKey);

                    int constant = AppConstants.logLevel;
                    Log.i("DeviceController", "import data length: " + decryptedData.length());

                    Type listType = new ImportListToken().getType();
                    Gson gson = new Gson();
                    ArrayList devices = (ArrayList) gson.fromJson(decryptedData, listType);

                    if (!(devices == null || devices.isEmpty())) {
                        EventBus.getDefault().post(new ServerListViewEvent(devices));
                    }
                } catch (DecryptErrorCode e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    int constant = AppConstants.logLevel;
                    Log.e("DeviceController", message, new Object[]{e});
                    int errorCode = DecryptErrorCode.code;
                    response.setBody(new TextBody("decrypt AES error"));
                    response.setStatus(600);
                    return new h_2();
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    response.setBody(new TextBody(message));
                    response.setStatus(602);
                    return new h_2();
                }
                response.setBody(new TextBody("OK"));
                response.setStatus(200);
            }
        }
        return new h_2();
    }
}
