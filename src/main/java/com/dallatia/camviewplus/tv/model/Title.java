/*
 * Immutable pair of a numeric id and a name, with a toString that shows both fields.
 */
package com.dallatia.camviewplus.tv.model;

public class Title {
    public final long id;
    public final String name;

    public Title(long id, String string) {
        this.id = id;
        this.name = string;
    }

    @Override
    public final String toString() {
        return "Title{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
