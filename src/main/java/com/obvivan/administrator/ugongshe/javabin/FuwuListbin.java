package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of service/findMyApply.do (my service orders): {success, message, datas: [fuwubin]}.
 */
public class FuwuListbin extends Together<fuwubin> {
}
