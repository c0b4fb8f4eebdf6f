/*
 * Collects the server endpoint addresses as public string constants, with no methods or state.
 * Most are built as BASE_URL followed by a relative path. Such a concatenation of constants is
 * itself a compile-time constant, so the compiler folds it into one string and copies it into
 * every class that reads it; after editing a value, the classes that use it must be recompiled
 * too. A few addresses are full literals, either on other hosts or on the BASE_URL host outside
 * its service path. Some names give the same address: FirstPage and GETHOUSE, REND_PAY and
 * ZHIFUYEMIAN, and ALIPAY_TRADE_NO and WX_PAY_TRADE_NO.
 */
package com.obvivan.administrator.ugongshe.http;

/**
 * Only static constants are declared and no constructor, so Java supplies a public no-argument
 * one, and an instance carries no fields of its own.
 */
public class HttpUrl {

    /**
     * Ends with a slash because every relative path appended below starts without one; if either
     * slash were dropped, the service segment and the next path segment would run together into
     * one word.
     */
    public static final String BASE_URL = "https://app.service-host.example/UgsServers/";
    /**
     * A complete address on its own host, not built from BASE_URL, so it does not follow edits to
     * BASE_URL; it differs from UPLOADIMG in both host and path.
     */
    public static final String UPLOADIMGS = "https://www.preview-host.example/Home/Preview/postsImgs";
    /**
     * Same host as BASE_URL but stops at its root, one path segment shorter; it is a separate
     * literal, so a host change needs editing here and in BASE_URL.
     */
    public static final String IMG_URL = "https://app.service-host.example/";
    /**
     * Spelled out in full and resolves to the same address as XIAOQU; only XIAOQU is built from
     * BASE_URL, so an edit to BASE_URL moves XIAOQU but leaves this one where it was.
     */
    public static final String get_xiaoqu_infor = "https://app.service-host.example/UgsServers/house/getPlot.do";
    /**
     * Already carries a query parameter, so any further parameter has to be joined with an
     * ampersand rather than a question mark.
     */
    public static final String banbenUri = "https://app.service-host.example/VersionUpdate/CheckVersion?app_name=ugs_app";

    /**
     * Worked example: BASE_URL followed by "icon/getUrl.do" gives an address ending in
     * "UgsServers/icon/getUrl.do"; every BASE_URL constant below is formed the same way.
     */
    public static final String TTFDOWN = BASE_URL + "icon/getUrl.do";
    //微信获取签名
    public static final String WX_PAY_SIGN = BASE_URL + "wechat/sign.do";
    //支付宝获取签名
    public static final String ALIPAY_SIGN = BASE_URL + "alipay/sign.do";
    //获取支付订单号
    public static final String ALIPAY_TRADE_NO = BASE_URL + "pay/getOutTradeNo.do";
    //获取支付订单号
    public static final String WX_PAY_TRADE_NO = BASE_URL + "pay/getOutTradeNo.do";

    //取城市列表
    public static final String CITYLIST = BASE_URL + "homePage/queryDistricts.do";
    //首页获取房源列表
    public static final String FirstPage = BASE_URL + "homePage/getHouse.do";
    //取房源的所有筛选条件
    public static final String OPTIONS = BASE_URL + "homePage/quearyallTerm.do";
    //取房源列表
    public static final String GETHOUSE = BASE_URL + "homePage/getHouse.do";
    //上传图片
    public static final String UPLOADIMG = BASE_URL + "upload/uploadImages.do";
    //登录
    public static final String LOGIN = BASE_URL + "user/userLogin.do";
    //注册
    public static final String REGIST = BASE_URL + "user/registered.do";
    //验证码
    public static final String YANZHENGMA = BASE_URL + "user/sendSms.do";
    //验证码验证
    public static final String CONFIRMYZM = BASE_URL + "user/validateCode.do";
    //修改密码
    public static final String UPDATEPWD = BASE_URL + "user/updateUserPwd.do";
    //修改用户信息
    public static final String MODIFYUSER = BASE_URL + "user/updateUser.do";
    //保存密码
    public static final String MODIFYPWD = BASE_URL + "user/saveUserPwd.do";
    //设置提现密码
    public static final String SETTING_PAY_PASSWORD_BY_MESSAGE = BASE_URL + "user/setWithdrawPwd.do";
    //修改提现密码
    public static final String SETTING_PAY_PASSWORD_BY_PASSWORD = BASE_URL + "user/updateWithdrawPwd.do";
    //意见反馈
    public static final String YIJIANFANGKUI = BASE_URL + "user/feedback.do";
    //注销接口
    public static final String LOGOUT = BASE_URL + "user/logout.do";

    /**
     * The last segment confirm.do recurs under apartLook in DAIKAN and under service in
     * SERVICE_CONFIRM; only the module segment before it tells the three apart.
     */
    public static final String CONFIRM = BASE_URL + "contract/confirm.do";
    /**
     * Shares the house module with RE1 to RE3 and XIAOQU, so a change to that module's path
     * touches all of them.
     */
    public static final String EDITHOUSE = BASE_URL + "house/editHouse.do";

    //房源详情
    public static final String HomeDetail = BASE_URL + "homePage/houseDetail.do";
    //收藏列表
    public static final String MYCOLLECT = BASE_URL + "collect/getCollectHouse.do";
    //预约看房列表
    public static final String MYORDER = BASE_URL + "apartLook/getApply.do";
    //消息中心列表
    public static final String XIAOXILIST = BASE_URL + "pushMsg/findMsg.do";
    //预约看房
    public static final String YUYUE = BASE_URL + "apartLook/lookApply.do";
    //拒绝代看
    public static final String JUJUEDAIKAN = BASE_URL + "apartLook/refuse.do";
    //同意代看
    public static final String DAIKAN = BASE_URL + "apartLook/confirm.do";
    //添加收藏
    public static final String COLLECTION = BASE_URL + "collect/saveInfo.do";
    //取消收藏
    public static final String NOCOLLECTION = BASE_URL + "collect/cancel.do";
    //钱包交易列表
    public static final String QBLIST = BASE_URL + "wallet/findList.do";
    //钱包首页
    public static final String QIANBAOHOME = BASE_URL + "wallet/index.do";
    //付款页面
    public static final String REND_PAY = BASE_URL + "wallet/payPage.do";
    //钱包支付
    public static final String WALLET_PAY = BASE_URL + "pay/doPayForWallet.do";
    //钱包提醒
    public static final String REMIND = BASE_URL + "wallet/remind.do";
    //支付页面
    public static final String ZHIFUYEMIAN = BASE_URL + "wallet/payPage.do";
    //续租申请
    public static final String XUZUSHENQING = BASE_URL + "contract/renewApply.do";
    //续租审核
    public static final String XUZUSHENHE = BASE_URL + "contract/handleRenew.do";
    //合同预览
    public static final String HTYY = "https://www.contract-host.example/Home/Preview/preview";

    //添加房源1
    public static final String RE1 = BASE_URL + "house/releaseHouse_1.do";
    //添加房源2
    public static final String RE2 = BASE_URL + "house/releaseHouse_2.do";
    //添加房源3
    public static final String RE3 = BASE_URL + "house/releaseHouse_3.do";

    /**
     * Contract module, separate from ZUFANG (getRental.do) and ZUFANGXQ (contractDetail.do), which
     * use the same prefix.
     */
    public static final String ZUFANGDINGDAN = BASE_URL + "contract/getRentHouse.do";

    /**
     * Same pushMsg module as XIAOXILIST and READ; only the final segment differs.
     */
    public static final String XIAOXI = BASE_URL + "pushMsg/index.do";

    /**
     * Third pushMsg address, next to XIAOXI and XIAOXILIST.
     */
    public static final String READ = BASE_URL + "pushMsg/isread.do";
    //取小区信息
    public static final String XIAOQU = BASE_URL + "house/getPlot.do";
    /**
     * Uses wallet/doPay.do, which is not the same as WALLET_PAY's pay/doPayForWallet.do, so the
     * two names reach different addresses.
     */
    public static final String XHIFU = BASE_URL + "wallet/doPay.do";
    /**
     * Sits in the homePage module, like CITYLIST, OPTIONS, GETHOUSE and HomeDetail.
     */
    public static final String SHANPINGTUPIAN = BASE_URL + "homePage/getImage.do";

    //预约服务
    public static final String FUWUYUYUE = BASE_URL + "service/serviceApply.do";
    // 服务列表
    public static final String FUWULIST = BASE_URL + "service/findMyApply.do";
    // 服务列表取消
    public static final String FUWUQUXIAO = BASE_URL + "service/serviceCancel.do";
    // 服务列表详情
    public static final String SERVICE_DETAIL = BASE_URL + "service/serviceDetail.do";
    // 签约列表
    public static final String HTTONGLIST = BASE_URL + "contract/getContract.do";
    // 租房
    public static final String ZUFANG = BASE_URL + "contract/getRental.do";
    //租房详情
    public static final String ZUFANGXQ = BASE_URL + "contract/contractDetail.do";
    //服务确认
    public static final String SERVICE_CONFIRM = BASE_URL + "service/confirm.do";
    // 银行卡类型
    public static final String BANK_TYPE = BASE_URL + "withdraw/queryBanks.do";

    //查询用户银行卡
    public static final String USER_BANK = BASE_URL + "withdraw/queryUserBanks.do";
    //绑定银行卡
    public static final String BIND_BANK_CARD = BASE_URL + "withdraw/saveUserBank.do";
    //提现
    public static final String WITHDRAW = BASE_URL + "withdraw/saveWithdrawRecord.do";
    //删除银行卡
    public static final String BANK_DELETE = BASE_URL + "withdraw/delUserBankById.do";


//申请服务
    public static final String SERVICE = BASE_URL + "service/findService.do";

    /**
     * Contract module; CONFIRM, XUZUSHENQING, XUZUSHENHE and HTTONGLIST use the same prefix.
     */
    public static final String QIANYUE = BASE_URL + "contract/contractApply.do";
    /**
     * Uses wallet/indexList.do, which differs from QIANBAOHOME's wallet/index.do only in the last
     * path segment.
     */
    public static final String YISHOU = BASE_URL + "wallet/indexList.do";

}
