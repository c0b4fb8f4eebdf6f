/*
 * Holds one service order as the parser fills it; only status has a setter, so a screen can change
 * an order's state in place after acting on it, without reloading the list.
 */
package com.obvivan.administrator.ugongshe.javabin;

/**
 * One of my service orders (service/findMyApply.do). Times are epoch seconds.
 */
public class fuwubin {

    private int id;
    private String title;
    /**
     * addtime and apartmentTime are kept as text, so callers parse them before formatting a date.
     */
    private String addtime;
    private int status;
    private String apartmentTime;
    private double money;
    private String name;
    private String phone;
    private String repairPhone;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApartmentTime() {
        return apartmentTime;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRepairPhone() {
        return repairPhone;
    }
}
