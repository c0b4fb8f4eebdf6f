/*
 * Holds one wallet record as the parser fills it; the amount is a double and the time stays as
 * text for the caller to convert.
 */
package com.obvivan.administrator.ugongshe.javabin;

/**
 * One wallet record (wallet/findList.do). addtime is in epoch seconds.
 */
public class qianbaobin {

    private int status;
    private int state;
    private double money;
    private String addtime;

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    public double getMoney() {
        return money;
    }

    public String getAddtime() {
        return addtime;
    }
}
