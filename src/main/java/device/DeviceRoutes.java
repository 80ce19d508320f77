package device;

import app.util.MethodList;

import server.handler.RouteHandler;
import server.handler.RouteRegistry;

import server.mapping.PathSet;
import server.mapping.RouteKey;

import server.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.List;

public final class DeviceRoutes extends RouteRegistry {
    public final LinkedHashMap routes;

    public DeviceRoutes() {
        DeviceController controller = new DeviceController();
        LinkedHashMap map = new LinkedHashMap();

        // Route 1: /api/tv/devices/client(/) + POST
        {
            RouteKey routeKey = new RouteKey();
            PathSet pathSet = new PathSet();
            pathSet.add("/api/tv/devices/client/");
            pathSet.add("/api/tv/devices/client");
            routeKey.paths = pathSet;

            HttpMethod postMethod = HttpMethod.fromName("POST");
            MethodList methodList = new MethodList(1);
            ((List) methodList.items).add(postMethod);
            routeKey.methods = methodList;

            RouteHandler handler = new TokenUpdateHandler(controller, routeKey);
            map.put(routeKey, handler);
        }

        // Route 2: /api/tv/devices/importEncryptData(/) + POST
        {
            RouteKey routeKey = new RouteKey();
            PathSet pathSet = new PathSet();
            pathSet.add("/api/tv/devices/importEncryptData/");
            pathSet.add("/api/tv/devices/importEncryptData");
            routeKey.paths = pathSet;

            HttpMethod postMethod = HttpMethod.fromName("POST");
            MethodList methodList = new MethodList(1);
            ((List) methodList.items).add(postMethod);
            routeKey.methods = methodList;

            RouteHandler handler = new EncryptedImportHandler(controller, routeKey);
            map.put(routeKey, handler);
        }

        // Route 3: /api/tv/devices/ready(/) + POST
        {
            RouteKey routeKey = new RouteKey();
            PathSet pathSet = new PathSet();
            pathSet.add("/api/tv/devices/ready/");
            pathSet.add("/api/tv/devices/ready");
            routeKey.paths = pathSet;

            HttpMethod postMethod = HttpMethod.fromName("POST");
            MethodList methodList = new MethodList(1);
            ((List) methodList.items).add(postMethod);
            routeKey.methods = methodList;

            RouteHandler handler = new DeviceHandler(controller, routeKey, 1);
            map.put(routeKey, handler);
        }

        // Route 4: /api/tv/devices/import(/) + POST
        {
            RouteKey routeKey = new RouteKey();
            PathSet pathSet = new PathSet();
            pathSet.add("/api/tv/devices/import/");
            pathSet.add("/api/tv/devices/import");
            routeKey.paths = pathSet;

            HttpMethod postMethod = HttpMethod.fromName("POST");
            MethodList methodList = new MethodList(1);
            ((List) methodList.items).add(postMethod);
            routeKey.methods = methodList;

            RouteHandler handler = new DeviceHandler(controller, routeKey, 0);
            map.put(routeKey, handler);
        }

        this.routes = map;
    }
}
