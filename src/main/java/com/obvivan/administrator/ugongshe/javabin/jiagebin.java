package com.obvivan.administrator.ugongshe.javabin;

/**
 * A price range of the 价格 filter (jiage of homePage/quearyallTerm.do); its id goes back as "jiage".
 */
public class jiagebin {

    private int id;
    private String name;
    private int min;
    private int max;

    public jiagebin(int id, String name, int min, int max) {
        this.id = id;
        this.name = name;
        this.min = min;
        this.max = max;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
