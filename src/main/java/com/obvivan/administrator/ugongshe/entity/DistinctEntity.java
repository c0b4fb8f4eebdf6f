package com.obvivan.administrator.ugongshe.entity;

import java.util.List;

/**
 * A district of the area filter (district of homePage/quearyallTerm.do) with its business areas.
 */
public class DistinctEntity {

    public int id;
    public String name;
    public List<Distinct2Entity> business;

    public DistinctEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
