/*
 * Shared constants: an array of five ascending float weights and three string identifiers of map
 * coordinate systems.
 */
package com.obvivan.administrator.ugongshe.baiduLocationService;

public class Utils {
	public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
	public static final String CoorType_BD09LL="bd09ll"; //百度公用的定位坐标系
	public static final String CoorType_BD09MC="bd09"; //百度米制坐标系
	public static final String CoorType_GCJ02="gcj02"; //“火星坐标”
}
