/*
 * Type with no fields, so Gson ignores every key of any object it is read from.
 */
package com.dallatia.network.dallatia.base;

public class NoAttributeBean {
}
