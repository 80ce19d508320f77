package com.dallatia.camviewplus.tv.model.event;

/**
 * 删除文件
 */
public class FileDeleteEvent {
}
