/*
 * Handles the encrypted import route. After the shared authorization check it reads the data
 * parameter and decrypts it with an AES key derived from the server and client tokens. It then
 * parses the plaintext as a JSON list of DeviceImportBean and posts a non-empty list as a
 * ServerListViewEvent. Because the key includes the client token stored by TokenUpdateHandler,
 * that token has to be posted first. Outcomes: 401 for failed authorization, 400 for missing data,
 * 600 for a decryption error, 602 for any other failure, and 200 otherwise.
 */
package device;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;

import com.google.gson.Gson;
import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;
import com.tencent.mars.xlog.Log;

import com.yanzhenjie.andserver.framework.MessageConverter;

import com.yanzhenjie.andserver.framework.handler.MappingHandler;

import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;

import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;

import com.yanzhenjie.andserver.framework.body.StringBody;

import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

import app.crypto.AesDecryptor;
import app.crypto2.DecryptErrorCode;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Route handler for encrypted device import (AES decrypted).
 */
public final class EncryptedImportHandler extends MappingHandler {
    public final Object controller;

    public EncryptedImportHandler(DeviceController controller, Mapping routeKey) {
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
        // Passing this check guarantees authToken is non-empty, so calling its hashCode below
        // cannot hit a null.
        if (!ctrl.isAuthorized(request)) {
            response.setBody(new StringBody("Authorization failed"));
            response.setStatus(401);
        } else {
            String data = request.getParameter("data");
            if (TextUtils.isEmpty(data)) {
                response.setBody(new StringBody("Bad Request"));
                response.setStatus(400);
            } else {
                // An empty client token is only logged. Processing continues and the key is still
                // derived from it.
                if (TextUtils.isEmpty(DeviceController.clientToken)) {
                    Log.e("DeviceController", "sClientToken is empty");
                }

                // Generate AES key from server token and client token
                String serverToken = DeviceController.authToken;
                String clientToken = DeviceController.clientToken;
                // Each token's String.hashCode is widened to long with sign extension, giving the
                // high and low 64 bits of a UUID. For example, a token "a" hashes to 97 and yields
                // the hex half 0000000000000061, while a hash of -1 yields ffffffffffffffff.
                long mostSigBits = (long) serverToken.hashCode();
                long leastSigBits = (long) clientToken.hashCode();
                String uuid = new UUID(mostSigBits, leastSigBits).toString();
                // UUID.toString gives 36 characters, four of them dashes. Removing the dashes
                // leaves exactly 32 hex digits, so the substring keeps them all: 16 from the
                // server token hash followed by 16 from the client token hash.
                String aesKey = uuid.replaceAll("-", "").substring(0, 32);

                // DecryptErrorCode is caught before the general Exception handler, so decryption
                // failures get their own status.
                try {
                    // Decrypt the data
                    String decryptedData = AesDecryptor.decrypt(data, aesKey);

                    // Logs only the plaintext length, not its content.
                    Log.i("DeviceController", "import data length: " + decryptedData.length());

                    // ImportListToken captures ArrayList<DeviceImportBean> so Gson yields typed
                    // elements.
                    Type listType = new ImportListToken().getType();
                    Gson gson = new Gson();
                    ArrayList devices = (ArrayList) gson.fromJson(decryptedData, listType);

                    // An empty or null list produces no event, but the request still ends with 200
                    // OK.
                    if (!(devices == null || devices.isEmpty())) {
                        EventBus.getDefault().post(new ServerListViewEvent(devices));
                    }
                } catch (DecryptErrorCode e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    Log.e("DeviceController", message, new Object[]{e});
                    int errorCode = DecryptErrorCode.NO_ERROR;
                    response.setBody(new StringBody("decrypt AES error"));
                    // Replies 600 with fixed text instead of the exception message, then returns
                    // early.
                    response.setStatus(600);
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    response.setBody(new StringBody(message));
                    // Any other exception, including a JSON syntax error in the plaintext, replies
                    // 602 with the exception message.
                    response.setStatus(602);
                    return null;
                }
                response.setBody(new StringBody("OK"));
                response.setStatus(200);
            }
        }
        return null;
    }
}
