/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.obvivan.administrator.ugongshe.javabin;

public class FaBuFangYuanEntity {
}
