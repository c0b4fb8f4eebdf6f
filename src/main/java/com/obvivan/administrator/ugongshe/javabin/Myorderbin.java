/*
 * Wraps an order-list result as a boolean message, a String success and a list of myorderitem
 * entries, with toString showing all three.
 */
package com.obvivan.administrator.ugongshe.javabin;

import java.util.List;

public class Myorderbin {


    /**
     * These fields have no access modifier, so other classes in the same package can read and
     * write them directly, bypassing the accessors.
     */
    boolean message;
    String success;
    List<myorderitem> datas;

    public boolean isMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public List<myorderitem> getDatas() {
        return datas;
    }

    public void setDatas(List<myorderitem> datas) {
        this.datas = datas;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // Prints datas through the list's own toString, which calls each element's toString, and
        // prints "null" when the list is unset.
        return "Myorderbin{" +
                "message=" + message +
                ", success='" + success + '\'' +
                ", datas=" + datas +
                '}';
    }
}
