package com.obvivan.administrator.ugongshe.javabin;

import java.util.ArrayList;

/**
 * Answer of the house photo upload (Home/Preview/postsImgs): {imgURL: [url, ...]}.
 */
public class ImgBin {

    private ArrayList<String> imgURL;

    public ArrayList<String> getImgURL() {
        return imgURL;
    }
}
