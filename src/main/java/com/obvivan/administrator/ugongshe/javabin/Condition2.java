package com.obvivan.administrator.ugongshe.javabin;

import com.google.gson.annotations.SerializedName;

/**
 * A lease type of the 类型 filter (states of homePage/quearyallTerm.do); its status goes back as "state".
 */
public class Condition2 {

    @SerializedName(value = "status", alternate = {"id"})
    private String status;
    @SerializedName(value = "text", alternate = {"name"})
    private String text;

    public Condition2(String status, String text) {
        this.status = status;
        this.text = text;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
