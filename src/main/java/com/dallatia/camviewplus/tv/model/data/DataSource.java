/*
 * Empty generic marker interface; implementers name their element type as T.
 */
package com.dallatia.camviewplus.tv.model.data;

public interface DataSource<T> {
}
