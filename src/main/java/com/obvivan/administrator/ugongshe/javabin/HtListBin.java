package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of contract/getContract.do and contract/getRental.do: {success, message, datas: [hetongbin]}.
 */
public class HtListBin extends Together<hetongbin> {
}
