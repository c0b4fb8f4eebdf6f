package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of pushMsg/findMsg.do (messages of one type): {success, message, datas: [xiaoxibin]}.
 */
public class XiaoxiBin1 extends Together<xiaoxibin> {
}
