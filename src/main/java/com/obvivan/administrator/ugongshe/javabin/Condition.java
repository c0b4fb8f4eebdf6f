/*
 * Holds one selectable option as an id and a name, plus a checked flag, with toString giving the
 * name.
 */
package com.obvivan.administrator.ugongshe.javabin;

import com.google.gson.annotations.SerializedName;

public class Condition {

    /**
     * Gson fills name from either a "name" or a "topic" key but writes it back only as "name".
     */
    @SerializedName(value = "name", alternate = {"topic"})
    public String name;
    /**
     * id : 1
     */

    @SerializedName("id")
    public int id;

    public boolean checked;

    public Condition(int id, String name) {
        this.name = name;
        this.id = id;
    }

    public Condition() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Returns null for an instance made with the no-argument constructor until name is set.
        return name;
    }
}
