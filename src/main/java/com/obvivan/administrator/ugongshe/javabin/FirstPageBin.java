package com.obvivan.administrator.ugongshe.javabin;

/**
 * A house of the home / 整租 / 合租 lists (homePage/getHouse.do), the same house object as the detail.
 */
public class FirstPageBin extends HouseDetial_shiyoufangyuan {

    /**
     * Called after collect/saveInfo.do succeeds, with the state the house had before: it is now collected.
     */
    public void markCollected(int status) {
        setIsCollect(1);
    }

    /**
     * Called after collect/cancel.do succeeds: the house is no longer collected.
     */
    public void markNotCollected(int status) {
        setIsCollect(2);
    }
}
