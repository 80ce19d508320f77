/*
 * Immutable holder for a single text value set at construction.
 */
package com.dallatia.camviewplus.tv.model;

public class Content {

    public final String text;

    public Content(String string) {
        this.text = string;
    }
}
