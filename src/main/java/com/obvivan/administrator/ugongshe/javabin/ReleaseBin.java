/*
 * Holds one listing summary as six Strings, set together through a single constructor and changed
 * afterwards through setters.
 */
package com.obvivan.administrator.ugongshe.javabin;

public class ReleaseBin {
    /**
     * Rent, area and bedroom are kept as text like the others, so any arithmetic needs parsing,
     * which fails on null or non-numeric values.
     */
    String img;//图片
    String chaoxiang;//朝向
    String zujing;//租金
    String woshi;//卧室
    String mianji;//面积
    String zhifufangshi;//支付方式

    /**
     * The only constructor, so every instance needs all six values; all are Strings, so passing
     * two in the wrong order still compiles and swaps them silently.
     */
    public ReleaseBin(String img, String chaoxiang, String zujing, String woshi, String mianji, String zhifufangshi) {
        this.img = img;
        this.chaoxiang = chaoxiang;
        this.zujing = zujing;
        this.woshi = woshi;
        this.mianji = mianji;
        this.zhifufangshi = zhifufangshi;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getChaoxiang() {
        return chaoxiang;
    }

    public void setChaoxiang(String chaoxiang) {
        this.chaoxiang = chaoxiang;
    }

    public String getZujing() {
        return zujing;
    }

    public void setZujing(String zujing) {
        this.zujing = zujing;
    }

    public String getWoshi() {
        return woshi;
    }

    public void setWoshi(String woshi) {
        this.woshi = woshi;
    }

    public String getMianji() {
        return mianji;
    }

    public void setMianji(String mianji) {
        this.mianji = mianji;
    }

    public String getZhifufangshi() {
        return zhifufangshi;
    }

    public void setZhifufangshi(String zhifufangshi) {
        this.zhifufangshi = zhifufangshi;
    }
}
