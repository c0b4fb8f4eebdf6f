package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of contract/getRentHouse.do (houses I posted): {success, message, datas: [HouseDetial_shiyoufangyuan]}.
 */
public class zfdd extends Together<HouseDetial_shiyoufangyuan> {
}
