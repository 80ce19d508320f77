/*
 * Maps each root path to a list of HTTP handler adapters. When the framework calls onRegister, it
 * hands that path's adapters, plus those kept under the "default" key, to the given Register. The
 * constructor fills the map once, and that is the only place it is filled.
 */
package com.client.satvision.tv.andserver.processor.generator;

import android.content.Context;

import device.DeviceRoutes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

/**
 * 适配器注册器，注册所有的适配器。
 *
 */
public final class AdapterRegister implements OnRegister {

    /**
     * 当前registry应用的所有path适配器，根据rootPath生成的。
     */
    private Map<String, List<HandlerAdapter>> mMap;

    /**
     * Only the "default" entry is created here. Any other rootPath finds no list and gets the
     * default adapters alone.
     */
    public AdapterRegister() {
        mMap = new HashMap<>();
        List<HandlerAdapter> baseAdapters = new ArrayList<>();
        baseAdapters.add(new DeviceRoutes());
        mMap.put("default", baseAdapters);
    }

    /**
     * 注册适配器。
     */
    @Override
    public void onRegister(Context context, String rootPath, Register addition) {
        List<HandlerAdapter> routes = mMap.get(rootPath);
        if (routes == null) routes = new ArrayList<>();
        // 加入通用的route。
        List<HandlerAdapter> baseRoutes = mMap.get("default");
        if (baseRoutes != null && !baseRoutes.isEmpty()) {
            routes.addAll(baseRoutes);
        }
        if (!routes.isEmpty()) {
            for (HandlerAdapter itemAdapter : routes) {
                Register listener = addition;
                // A null entry aborts registration partway through, after the earlier adapters in
                // the list have already been added to the Register.
                if (itemAdapter == null) {
                    throw new IllegalArgumentException("The adapter cannot be null.");
                }
                listener.addAdapter(itemAdapter);
            }
        }
    }
}
