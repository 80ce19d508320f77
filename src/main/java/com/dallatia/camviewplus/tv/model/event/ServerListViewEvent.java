/*
 * Carries either a view type or a server list; the list constructor always sets viewType to 5, and
 * the int constructor leaves serverList null.
 */
package com.dallatia.camviewplus.tv.model.event;

import java.util.ArrayList;

/**
 * 服务器列表显示
 */
public class ServerListViewEvent {
    public final int viewType;
    public Object serverList;

    public ServerListViewEvent(int viewType) {
        this.viewType = viewType;
    }

    public ServerListViewEvent(ArrayList serverList) {
        this.viewType = 5;
        this.serverList = serverList;
    }
}
