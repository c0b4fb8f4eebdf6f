package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of homePage/getHouse.do as HezuZhengzuActivity parses it: {success, message, datas: [FirstPageBin]}.
 */
public class FirstPageBin2 extends Together<FirstPageBin> {
}
