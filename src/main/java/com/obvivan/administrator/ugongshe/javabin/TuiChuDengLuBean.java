/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.obvivan.administrator.ugongshe.javabin;

public class TuiChuDengLuBean {

}
