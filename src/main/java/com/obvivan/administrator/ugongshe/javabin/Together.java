/*
 * A serializable generic holder for a success flag, a message and a list of T items. The one list
 * is set through setData and read back under nine getter names. toString joins the three fields
 * into one string. The nested DataBean holds three strings, id, topic and num, each with its own
 * getter and setter.
 */
package com.obvivan.administrator.ugongshe.javabin;

import java.io.Serializable;
import java.util.List;

public class Together<T> implements Serializable {

    private boolean success;
    private String message;
    private List<T> datas;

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

    /**
     * All nine list getters below return the same field set by setData, so a change made through
     * one shows through all of them.
     */
    public List<T> getDatas() {
        return datas;
    }
    public List<T> getTunnel() {
        return datas;
    }
    public List<T> getMsg() {
        return datas;
    }
    public List<T> getMsgDetail() {
        return datas;
    }
    public List<T> getUserDetail() {
        return datas;
    }
    public List<T> getUserInfoMsg() {
        return datas;
    }
    public List<T> getCommentPost() {
        return datas;
    }
    public List<T> getCommentListt() {
        return datas;
    }
    public List<T> getYzm() {
        return datas;
    }

    /**
     * Stores the given reference itself, so later changes to that list show through every getter;
     * passing null makes all nine getters return null.
     */
    public void setData(List<T>data) {
        this.datas=data;
    }

    @Override
    public String toString() {
        // The label in the output reads TunnelBean whatever T is, and the list is printed through
        // its own toString, or as "null" when unset.
        return "TunnelBean{" +
                "success=" + success +
                ", message='" + message + '\'' +
                ", data=" + datas +
                '}';
    }

    /**
     * Static, so a DataBean can be created without any Together instance; num is kept as text and
     * never parsed as a number.
     */
    public static class DataBean {
        private String id;
        private String topic;
        private String num;

        public String getTopic() {
            return topic;
        }

        public String getId() {
            return id;
        }


        public String getNum() {
            return num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }


}
