/*
 * Generic one-argument click callback; ShareUtil2 passes it null.
 */
package com.obvivan.administrator.ugongshe.utils;

public interface OnItemClickL<T> {

    void onItemClickL(T object);
}
