/*
 * Plain record of one service item with its price, texts and image path; getters cover five
 * fields, while status and isChecked are read directly and isChecked starts false.
 */
package com.obvivan.administrator.ugongshe.entity;

public class ServeDetailInfo {
    public int id;
    public double money;
    public String title;
    public String slogan;
    public String imgpath;
    public int status;
    public boolean isChecked = false;

    public int getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getImgpath() {
        return imgpath;
    }
}
