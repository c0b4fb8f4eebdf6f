package com.obvivan.administrator.ugongshe.javabin;

/**
 * One picture of a house (imageList of homePage/houseDetail.do).
 */
public class homedetailimage {

    private String imgpath;

    public String getImgpath() {
        return imgpath;
    }
}
