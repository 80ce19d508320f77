/*
 * Builds the route table for the device HTTP API: four POST routes, each matching its path with
 * and without a trailing slash, each mapped to the handler that serves it. All four handlers share
 * the single DeviceController created here, which is also returned as the host. That controller's
 * constructor clears the static tokens, so every route answers 401 until the server token is
 * assigned.
 */
package device;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;

import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;

import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeviceRoutes extends MappingAdapter {
    /**
     * Insertion-ordered map from each Mapping to its handler, returned as is by getMappingMap.
     */
    public final LinkedHashMap routes;
    public final DeviceController host;

    public DeviceRoutes() {
        // One controller serves all routes, so token state and the authorization result are the
        // same for every handler.
        DeviceController controller = new DeviceController();
        LinkedHashMap map = new LinkedHashMap();

        // Route 1: /api/tv/devices/client(/) + POST
        {
            Mapping routeKey = new Mapping();
            Path pathSet = new Path();
            // Both spellings are registered, so a path with or without the trailing slash reaches
            // the same handler.
            pathSet.addRule("/api/tv/devices/client/");
            pathSet.addRule("/api/tv/devices/client");
            routeKey.setPath(pathSet);

            // Only POST is placed in the method rule list, here and for every other route.
            HttpMethod postMethod = HttpMethod.reverse("POST");
            Method methodList = new Method();
            methodList.getRuleList().add(postMethod);
            routeKey.setMethod(methodList);

            // This handler stores the client token that EncryptedImportHandler folds into its AES
            // key. The token must therefore be posted here before importEncryptData can use it.
            MappingHandler handler = new TokenUpdateHandler(controller, routeKey);
            map.put(routeKey, handler);
        }

        // Route 2: /api/tv/devices/importEncryptData(/) + POST
        {
            Mapping routeKey = new Mapping();
            Path pathSet = new Path();
            pathSet.addRule("/api/tv/devices/importEncryptData/");
            pathSet.addRule("/api/tv/devices/importEncryptData");
            routeKey.setPath(pathSet);

            HttpMethod postMethod = HttpMethod.reverse("POST");
            Method methodList = new Method();
            methodList.getRuleList().add(postMethod);
            routeKey.setMethod(methodList);

            MappingHandler handler = new EncryptedImportHandler(controller, routeKey);
            map.put(routeKey, handler);
        }

        // Route 3: /api/tv/devices/ready(/) + POST
        {
            Mapping routeKey = new Mapping();
            Path pathSet = new Path();
            pathSet.addRule("/api/tv/devices/ready/");
            pathSet.addRule("/api/tv/devices/ready");
            routeKey.setPath(pathSet);

            HttpMethod postMethod = HttpMethod.reverse("POST");
            Method methodList = new Method();
            methodList.getRuleList().add(postMethod);
            routeKey.setMethod(methodList);

            // Mode 1 selects DeviceHandler's ready branch, which posts an event and carries no
            // device data.
            MappingHandler handler = new DeviceHandler(controller, routeKey, 1);
            map.put(routeKey, handler);
        }

        // Route 4: /api/tv/devices/import(/) + POST
        {
            Mapping routeKey = new Mapping();
            Path pathSet = new Path();
            pathSet.addRule("/api/tv/devices/import/");
            pathSet.addRule("/api/tv/devices/import");
            routeKey.setPath(pathSet);

            HttpMethod postMethod = HttpMethod.reverse("POST");
            Method methodList = new Method();
            methodList.getRuleList().add(postMethod);
            routeKey.setMethod(methodList);

            // Mode 0 selects DeviceHandler's plain Base64 import branch.
            MappingHandler handler = new DeviceHandler(controller, routeKey, 0);
            map.put(routeKey, handler);
        }

        this.routes = map;
        this.host = controller;
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return routes;
    }

    @Override
    protected Object getHost() {
        return host;
    }
}
