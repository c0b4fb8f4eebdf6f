/*
 * Plain serializable record of one bank card: the account, holder name, bank, icon, type and ids,
 * all as public fields.
 */
package com.obvivan.administrator.ugongshe.entity;

import java.io.Serializable;

public class MyBankCardInfo implements Serializable{
    public int id;
    public String name;
    public String time;
    public String openBank;
    public String account;
    public String bankName;
    public String bankIcon;
    public int bankid;
    public int type;
}
