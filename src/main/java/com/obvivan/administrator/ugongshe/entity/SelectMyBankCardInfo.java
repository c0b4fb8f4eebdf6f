/*
 * Serializable bank card record with the same fields as MyBankCardInfo except bankid, all public
 * and set directly.
 */
package com.obvivan.administrator.ugongshe.entity;

import java.io.Serializable;

public class SelectMyBankCardInfo implements Serializable{
    public int id;
    public String bankName;
    public String name;
    public String bankIcon;
    public String openBank;
    public String time;
    public String account;
    public int type;
}
