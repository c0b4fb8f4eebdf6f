package com.obvivan.administrator.ugongshe.entity;

import java.io.Serializable;

/**
 * A bank of withdraw/queryBanks.do (fastjson), handed back to AddBankCardActivity in a Bundle.
 */
public class SelectBankInfo implements Serializable {

    public int id;
    public String name;
    public String icon;
}
