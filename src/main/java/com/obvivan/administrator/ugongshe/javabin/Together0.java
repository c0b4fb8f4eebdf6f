/*
 * Holds a success flag, a message and one value of type T rather than a list, with getters only
 * and no setters or constructor.
 */
package com.obvivan.administrator.ugongshe.javabin;

import java.io.Serializable;

public class Together0<T> implements Serializable {
    /**
     *
     * @return
     * The success
     */
    public boolean isSuccess() {
        return success;
    }


    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }




    /**
     *
     * @return
     * The data
     */
    public T getData() {
        return datas;
    }



    /**
     * Nothing shown assigns these, so they keep false and null unless filled by reflection or
     * deserialization.
     */
    private boolean success;
    private String message;
    private T datas;

}
