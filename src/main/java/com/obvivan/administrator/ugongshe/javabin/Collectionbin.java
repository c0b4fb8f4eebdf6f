package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of collect/getCollectHouse.do (my collected houses): {success, message, datas: [HouseDetial_shiyoufangyuan]}.
 */
public class Collectionbin extends Together<HouseDetial_shiyoufangyuan> {
}
