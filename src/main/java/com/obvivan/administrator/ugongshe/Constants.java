/*
 * Gathers the app's fixed values in one class: regular expressions for phone, name, email and
 * password input, string keys, integer flags and event codes, and Chinese messages for validation
 * errors and progress states. Apart from the private TAG and the instance field, every member is
 * public static final and initialized with a literal, so callers read them directly and primitive
 * and string values are inlined where used. getInstance lazily creates one object kept in a public
 * static field, although the class holds no instance state.
 */
package com.obvivan.administrator.ugongshe;

/**
 * 常量类
 */
@SuppressWarnings("ALL")
public class Constants {

    /**
     * Matches exactly eleven digits beginning with 1 whose second digit is 3, 4, 5, 7 or 8; for
     * example 13812345678 matches, while 12812345678 fails at the second digit.
     * Constant.REGEX_MOBILE holds the same text as a separate copy, so editing one leaves the
     * other unchanged.
     */
    public static final String REGEX_MOBILE = "^1[34578](\\d{9})$";
    /**
     * The + needs at least one character, so an empty string fails; the range is the CJK unified
     * ideographs block, so any digit, Latin letter or space makes the whole input fail.
     */
    public static final String REGEX_NAME = "^[\u4e00-\u9fa5]+$";//只能是中文

    private static final String TAG = "Constant";

    /**
     * Stores what getInstance returns; being public and not final, it is null until the first call
     * and can be reassigned from outside.
     */
    public static Constants constants;

    public static final String PASSWORD = "password";

    public static final int A_FLAG_9 = 9;
    public static final int A_FLAG_100 = 100;


    /**
     * Each flag's value is repeated in its name, so changing a value without renaming the constant
     * would make the two disagree.
     */
    public static final int ADMIN_FLAG_10001 = 10001;
    public static final int A_FLAG_11 = 11;
    public static final int A_FLAG_12 = 12;
    public static final int A_FLAG_13 = 13;
    public static final int A_FLAG_14 = 14;
    public static final int A_FLAG_19 = 19;
    public static final int A_FLAG_20 = 20;
    public static final int A_FLAG_21 = 21;
    public static final int A_FLAG_22 = 22;
    public static final int A_FLAG_601 = 601;
    public static final int A_FLAG_602 = 602;
    public static final int A_FLAG_603 = 603;
    public static final int A_FLAG_604 = 604;
    public static final int A_FLAG_605 = 605;
    public static final int A_FLAG_606 = 606;
    public static final int A_FLAG_607 = 607;
    public static final int A_FLAG_608 = 608;
    public static final int A_FLAG_609 = 609;
    public static final int A_FLAG_610 = 610;
    public static final int A_FLAG_611 = 611;
    public static final int A_FLAG_612 = 612;
    public static final int A_FLAG_613 = 613;
    public static final int A_FLAG_614 = 614;

    /**
     * These two codes are strings, not ints, so they must be compared with equals rather than ==.
     */
    public static final String C2_FLAG_201 = "201";
    public static final String C1_FLAG_101 = "101";

    public static final String TYPE = "type";//类型

    public static final String ID1 = "_id1";
    public static final String ID2 = "_id2";
    public static final String CITY = "city_mp";
    public static final String CHOOSE_1 = "choose1";
    public static final String CHOOSE_2 = "choose2";
    public static final String ID = "_id";

    public static final String FROM = "_from";

    public static final String POSITION = "position";
    public static final String CONTENT = "content";

    //登录
    public static final String USERNAME = "username";
    public static final String ISNEWER = "is_newer";
    public static final String QR_PTR = "Nimbus_";

    //email
    public static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    public static final String IS_REMEMBER = "is_remember";


    //RC_token
    public static final String RC_TOKEN = "rc_token";
    public static final String IMAGE = "image";
    public static final String NUM = "num";



    //信息
    public static final String USER_ID = "user_id";
    public static final String NAME = "name";
    public static final String SEX = "sex";

    public static final String SHARE_PREF = "referee";

    public static final String ORG_TYPE = "ORG_TYPE";
    //验证码
    public static final String PHONE_CANNOT_ISNULL = "手机号码不能为空!";
    public static final String CODE_CANNOT_ISNULL = "验证码不能为空!";
    public static final String PWD_CANNOT_ISNULL = "密码不能为空!";
    public static final String PWD_LENGTH_CANNNOT_LESS_THAN_SIX = "密码长度不能小于6位!";
    /**
     * Accepts one or more ASCII letters or digits and nothing else; length is not checked, so
     * "abc12" matches even though it is shorter than the six-character minimum the nearby messages
     * describe, and that limit needs its own test.
     */
    public static final String REG_PWD = "^([A-Za-z]|[0-9])+$";

    public static final String CONFIRM_PWD_CANNOT_ISNULL = "确认密码不能为空!";
    public static final String CONFIRM_PWD_LENGTH_CANNNOT_LESS_THAN_SIX = "确认密码长度不能小于6位!";
    public static final String CONFIRMPWD_DIFFE_PWD = "确认密码与输入密码不同!";

    public static final String NEW_PWD_CANNOT_ISNULL = "新密码不能为空!";
    public static final String NEW_PWD_LENGTH_CANNNOT_LESS_THAN_SIX = "新密码长度不能小于6位!";

    public static final String PHONE_UNMATCH = "手机号码不匹配!";


    public static final String CODE_ERROR = "验证码错误!";

    /**
     * The event codes run consecutively from 0x0101 to 0x0107, that is 257 to 263, so a new code
     * should take the next unused value to keep every code distinct.
     */
    public static final int EVENT_CODE_HOME_REFRESH = 0x0101;
    public static final int EVENT_CODE_FOLLOW_REFRESH = 0x0102;
    public static final int EVENT_CODE_DEAL_TASK = 0x0103;

    //各各个页面刷新事件
    public final static int EVENT_CODE_REFRESH_U1 = 0x0104;
    public final static int EVENT_CODE_REFRESH_U2 = 0x0105;
    public final static int EVENT_CODE_REFRESH_U3 = 0x0106;
    public final static int EVENT_CODE_REFRESH_U4 = 0x0107;

    public final static String FACEURL = "faceurl";

    public static final String ERROR = "error";
    public static final String SUCCESS = "success";

    public static final String IS_NEED_UPDATE = "is_need_update";
    public static final String IMPORTING = "导入中...";
    public static final String IMPORT_CONTACT_FAIL = "无法获取手机通讯录";
    public static final String IMPORT_CONTACT_FAIL_OPEN = "请开启相应权限，以便能正常使用销邦";
    public static final String INTRODUCEING = "推荐中..";
    public static final String ISIMPORTCONTACTFAIL = "is_import_fail";
    public static final String ISIMPORTED = "is_imported";
    public static final String LOADING_MSG = "正在加载...";
    public static final String LOCATIONING = "定位中...";
    public static final String LOCATION_FAIL = "定位失败！";
    public static final String LOGINING = "登陆中...";
    public static final String LOGINOUTING = "正在退出中...";
    public static final String NET_ERROR = "网络异常";
    public static final String POSTMSG = "发帖中...";
    public static final String RECOMD_CODE = "recomd_code";
    public static final String IS_LOCATIONED = "is_locationed";
    public static final String LOCATION_CITY = "location_city";
    public static final String LOCATION_CITY_ID = "location_city_id";

    public static final String DISTRICT_ID = "district_id";

    public static final String STRING = "string";

    public static final String ISFC = "isfc";
    /**
     * IDENTIFY is the one-character string "0", so an int zero never equals it without a
     * conversion.
     */
    public static final String IDENTIFY = "0";
    public static final String NEW_ORG_TYPE = "new_org_type";

    public static final String NOMOREDATA = "没有更多数据了";

    public static final String ENTITY = "entity";

    public static final String TOKEN = "token";
    public static final String IS_FIRST = "is_first";
    public static final int ADD = 111;
    public static final int DEl = 112;
    public static final String ISSWPWD = "isswpwd";

    public static final String ORGCODE = "orgcode";
    public static final String ORGNAME = "orgname";
    public static final String IS_SHOW_MATCH = "is_show_match";
    public static final String IS_SHOW_MATCH_POS = "is_show_match_pos";
    public static final String IS_MUTIL_CHOICE = "is_mutil_choice";
    public static final String IS_SET_WITHDRAW = "is_set_withdraw";

    // 懒加载的单例，非线程安全
    public static Constants getInstance() {
        // Only a call that finds the field null creates an object; later calls return the stored
        // one, and if outside code sets the field back to null, the next call makes a new object.
        if (constants == null) {
            constants = new Constants();
        }
        return constants;
    }
}
