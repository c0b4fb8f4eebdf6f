package com.obvivan.administrator.ugongshe.entity;

/**
 * A business area of a district; its id goes back as "businessId".
 */
public class Distinct2Entity {

    public int id;
    public String name;
}
