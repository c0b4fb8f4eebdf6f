/*
 * Mirrors the JSON reply: success and message at the top, and datas holding, for each of four
 * message kinds, a MsgBean and a count. fastjson fills it through the no-arg constructors and the
 * setters. The field and accessor names therefore have to keep matching the reply's keys, such as
 * xtxx_obj and xtxx_count.
 */
package com.obvivan.administrator.ugongshe.entity;

/**
 * Answer of pushMsg/index.do, parsed with fastjson: per message type (xt 系统, yy 预约, qy 签约, qb 钱包)
 * the latest message or null and the number of unread ones.
 */
public class MessageEntity {

    private boolean success;
    private String message;
    /**
     * Stays null when the reply has no datas key, so callers check it before reading any message
     * or count.
     */
    private DatasBean datas;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        /**
         * Each *_obj field pairs with the *_count field of the same prefix, so xtxx_obj goes with
         * xtxx_count.
         */
        private MsgBean xtxx_obj;
        private MsgBean yyxx_obj;
        private MsgBean qyxx_obj;
        private MsgBean qbxx_obj;
        /**
         * A count missing from the reply keeps the int default of 0.
         */
        private int xtxx_count;
        private int yyxx_count;
        private int qyxx_count;
        private int qbxx_count;

        public MsgBean getXtxx_obj() {
            return xtxx_obj;
        }

        public void setXtxx_obj(MsgBean xtxx_obj) {
            this.xtxx_obj = xtxx_obj;
        }

        public MsgBean getYyxx_obj() {
            return yyxx_obj;
        }

        public void setYyxx_obj(MsgBean yyxx_obj) {
            this.yyxx_obj = yyxx_obj;
        }

        public MsgBean getQyxx_obj() {
            return qyxx_obj;
        }

        public void setQyxx_obj(MsgBean qyxx_obj) {
            this.qyxx_obj = qyxx_obj;
        }

        public MsgBean getQbxx_obj() {
            return qbxx_obj;
        }

        public void setQbxx_obj(MsgBean qbxx_obj) {
            this.qbxx_obj = qbxx_obj;
        }

        public int getXtxx_count() {
            return xtxx_count;
        }

        public void setXtxx_count(int xtxx_count) {
            this.xtxx_count = xtxx_count;
        }

        public int getYyxx_count() {
            return yyxx_count;
        }

        public void setYyxx_count(int yyxx_count) {
            this.yyxx_count = yyxx_count;
        }

        public int getQyxx_count() {
            return qyxx_count;
        }

        public void setQyxx_count(int qyxx_count) {
            this.qyxx_count = qyxx_count;
        }

        public int getQbxx_count() {
            return qbxx_count;
        }

        public void setQbxx_count(int qbxx_count) {
            this.qbxx_count = qbxx_count;
        }
    }

    public static class MsgBean {

        private String content;
        /**
         * Kept as the string the server sent; nothing here parses it into a time.
         */
        private String pushtime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPushtime() {
            return pushtime;
        }

        public void setPushtime(String pushtime) {
            this.pushtime = pushtime;
        }
    }
}
