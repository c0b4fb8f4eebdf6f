package com.obvivan.administrator.ugongshe.entity;

/**
 * One item of the share sheets; the id tells ShareUtil2 what to do (2 微博, 3 微信好友, 4 QQ, 5 朋友圈,
 * 10 复制链接, 11 举报, 12 删除, 13 刷新).
 */
public class Share {

    private int id;
    private String name;

    public Share(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }
}
