package com.obvivan.administrator.ugongshe.javabin;

/**
 * One push message (pushMsg/findMsg.do). pushtime is in epoch seconds; isread 1 = read.
 */
public class xiaoxibin {

    private int id;
    private String content;
    private String pushtime;
    private int isread;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPushtime() {
        return pushtime;
    }

    public int getIsread() {
        return isread;
    }
}
