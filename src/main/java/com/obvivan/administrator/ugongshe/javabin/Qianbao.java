package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of wallet/findList.do (wallet records): {success, message, datas: [qianbaobin]}.
 */
public class Qianbao extends Together<qianbaobin> {
}
