package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of wallet/indexList.do (rent not yet received / received): {success, message, datas: [hetongbin]}.
 */
public class Shoubin extends Together<hetongbin> {
}
