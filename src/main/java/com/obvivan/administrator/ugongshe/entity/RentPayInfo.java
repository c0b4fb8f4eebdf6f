/*
 * Plain record of one rent payment period with its amount and state; isChecked starts false.
 */
package com.obvivan.administrator.ugongshe.entity;

public class RentPayInfo {
    public int id;
    public String starttime;
    public String endtime;
    public int type;
    public double money; //需要的钱
    public int state; //当前状态
    public boolean isChecked = false;
}
