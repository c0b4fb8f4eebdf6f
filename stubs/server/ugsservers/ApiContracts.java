// Part of the stand-in for the app's backend: leases, their rent bills and renewals (contract/*), preview pages.
package ugsservers;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static ugsservers.BackendServer.obj;
import static ugsservers.BackendServer.ok;

/**
 * The tenant applies (status 1); the landlord (the listing's owner, also for managed listings) signs
 * with name, ID card, rent and pay type (2); the tenant confirms and the back-office review passes
 * at once: 9 signed, the unit becomes rented (3) and the bills are made (a deposit of one month,
 * then one bill per pay period of 1/3/6/12 months). Renewal: the tenant asks for n months
 * (renewStatus 1), the landlord agrees (3, the term and the bills are extended) or refuses (4).
 * Each step stores a 签约 message (type 3) for the other party. In lists, state 1 = the caller is
 * the landlord, 2 = the tenant.
 */
public class ApiContracts implements BackendServer.Api {

    public static void register(BackendServer s) {
        ApiContracts api = new ApiContracts();
        s.route(api, "contract/contractApply.do", "contract/getContract.do", "contract/confirm.do",
                "contract/renewApply.do", "contract/handleRenew.do", "contract/getRental.do",
                "contract/contractDetail.do");
        s.prefix(api, "Home/Preview/preview");
    }

    @Override
    public Object handle(BackendServer.Req r) {
        Db db = r.db;
        if (r.path.startsWith("Home/Preview/preview")) {
            return preview(r);
        }
        if (r.path.equals("contract/contractDetail.do")) {
            Db.Contract c = Db.byId(db.contracts, r.i("id", 0));
            if (c == null) {
                throw new BackendServer.Fail("合同不存在");
            }
            return ok("成功", "datas", json(db, c, 0));
        }
        Db.User u = r.user();
        switch (r.path) {
            case "contract/contractApply.do": {
                Db.House h = ApiListings.house(db, r.i("houseId", 0));
                if (h.ownerId == u.id) {
                    throw new BackendServer.Fail("不能签约自己的房源");
                }
                if (h.status != 1) {
                    throw new BackendServer.Fail("该房源暂不可签约");
                }
                if (!r.has("name") || !r.s("phone").matches(ApiAccount.MOBILE)) {
                    throw new BackendServer.Fail("请输入正确的姓名和手机号");
                }
                if (!r.s("idcard").matches(ApiAccount.IDCARD)) {
                    throw new BackendServer.Fail("身份证号格式不正确");
                }
                if (r.i("starttime", 0) <= 0 || r.i("overtime", 0) <= r.i("starttime", 0)) {
                    throw new BackendServer.Fail("租期结束时间须晚于开始时间");
                }
                for (Db.Contract c : db.contracts) {
                    if (c.houseId == h.id && c.renterId == u.id && c.status <= 3) {
                        throw new BackendServer.Fail("您已提交过该房源的签约申请");
                    }
                }
                Db.User owner = db.user(h.ownerId);
                Db.Contract c = new Db.Contract();
                c.id = db.nextId();
                c.houseId = h.id;
                c.landlordId = owner.id;
                c.renterId = u.id;
                c.renterName = r.s("name");
                c.renterPhone = r.s("phone");
                c.renterIdcard = r.s("idcard");
                c.landlordName = owner.name;
                c.landlordPhone = owner.phone;
                c.landlordIdcard = owner.idcard;
                c.plotRent = h.rent;
                c.plotRentType = h.payType;
                c.signedStar = r.i("starttime", 0);
                c.signedOver = r.i("overtime", 0);
                c.type = db.flat(h).type == 1 ? 0 : 1;
                c.addtime = Db.now();
                c.number = "UGS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + c.id;
                db.contracts.add(c);
                db.message(c.landlordId, 3, c.renterName + "申请签约" + ApiListings.title(db, h) + "，请审核合同");
                return ok("申请成功");
            }
            case "contract/getContract.do": {
                List<Integer> statuses = r.i("status", 1) == 2 ? Arrays.asList(9, 4) : Arrays.asList(1, 2, 3, 5, 6, 7);
                List<Object> list = new ArrayList<Object>();
                for (int i = db.contracts.size() - 1; i >= 0; i--) {
                    Db.Contract c = db.contracts.get(i);
                    if ((c.landlordId == u.id || c.renterId == u.id) && statuses.contains(c.status)) {
                        list.add(json(db, c, u.id));
                    }
                }
                return BackendServer.page(r, list);
            }
            case "contract/getRental.do": {
                List<Object> list = new ArrayList<Object>();
                for (int i = db.contracts.size() - 1; i >= 0; i--) {
                    Db.Contract c = db.contracts.get(i);
                    if (c.renterId == u.id && c.status == 9) {
                        list.add(json(db, c, u.id));
                    }
                }
                return BackendServer.page(r, list);
            }
            case "contract/confirm.do": {
                Db.Contract c = mine(db, r.i("contractId", 0), u);
                String title = ApiListings.title(db, db.house(c.houseId));
                if (c.landlordId == u.id && c.status == 1) {
                    if (!r.has("name") || !r.s("phone").matches(ApiAccount.MOBILE)
                            || !r.s("idcard").matches(ApiAccount.IDCARD)) {
                        throw new BackendServer.Fail("请输入正确的姓名、手机号和身份证号");
                    }
                    double rent = r.has("rent") ? r.d("rent") : 0;
                    if (rent <= 0) {
                        throw new BackendServer.Fail("请输入租金");
                    }
                    c.landlordName = r.s("name");
                    c.landlordPhone = r.s("phone");
                    c.landlordIdcard = r.s("idcard");
                    c.plotRent = rent;
                    c.plotRentType = r.i("payType", 194);
                    c.landlordTime = Db.now();
                    c.status = 2;
                    db.message(c.renterId, 3, "房东已确认" + title + "的合同，请复核");
                } else if (c.renterId == u.id && c.status == 2) {
                    c.renterTime = Db.now();
                    c.passtime = c.renterTime;
                    c.status = 9;
                    db.house(c.houseId).status = 3;
                    addBills(db, c, c.signedStar, c.signedOver, true);
                    db.message(c.landlordId, 3, c.renterName + "已确认" + title + "的合同，签约完成");
                    db.message(c.renterId, 3, title + "的合同已签约，请按时支付房租");
                } else {
                    throw new BackendServer.Fail("合同当前状态不能确认");
                }
                return ok("确认成功");
            }
            case "contract/renewApply.do": {
                Db.Contract c = mine(db, r.i("contractId", 0), u);
                if (c.renterId != u.id || c.status != 9 || c.renewStatus == 1 || c.renewStatus == 2) {
                    throw new BackendServer.Fail("当前合同不能申请续租");
                }
                int month = r.s("month").matches("\\d{1,2}") ? Integer.parseInt(r.s("month")) : 0;
                if (month < 1 || month > 36) {
                    throw new BackendServer.Fail("请输入正确的续租月数");
                }
                c.renewMonths = month;
                c.renewStatus = 1;
                db.message(c.landlordId, 3, c.renterName + "申请续租" + month + "个月，请审核");
                return ok("申请成功");
            }
            case "contract/handleRenew.do": {
                Db.Contract c = mine(db, r.i("contractId", 0), u);
                if (c.landlordId != u.id || (c.renewStatus != 1 && c.renewStatus != 2)) {
                    throw new BackendServer.Fail("没有待审核的续租申请");
                }
                if (r.i("state", 0) == 1) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(c.signedOver * 1000);
                    cal.add(Calendar.MONTH, c.renewMonths);
                    long over = cal.getTimeInMillis() / 1000;
                    addBills(db, c, c.signedOver, over, false);
                    c.signedOver = over;
                    c.renewStatus = 3;
                    db.message(c.renterId, 3, "您的续租申请已通过，租期延长至" + ApiListings.date(over));
                    return ok("已同意续租");
                }
                c.renewStatus = 4;
                db.message(c.renterId, 3, "您的续租申请未通过");
                return ok("已拒绝续租");
            }
        }
        return null;
    }

    /** A contract of the caller (as landlord or tenant). */
    static Db.Contract mine(Db db, int id, Db.User u) {
        Db.Contract c = Db.byId(db.contracts, id);
        if (c == null || (c.landlordId != u.id && c.renterId != u.id)) {
            throw new BackendServer.Fail("合同不存在");
        }
        return c;
    }

    /** Makes the bills of a term: the deposit (when asked), then one bill per pay period. */
    static void addBills(Db db, Db.Contract c, long from, long to, boolean deposit) {
        if (deposit) {
            bill(db, c, 1, null, null, c.plotRent);
        }
        int step = Db.payMonths(c.plotRentType);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(from * 1000);
        while (cal.getTimeInMillis() / 1000 < to) {
            long start = cal.getTimeInMillis() / 1000;
            int months = 0;
            while (months < step && cal.getTimeInMillis() / 1000 < to) {
                cal.add(Calendar.MONTH, 1);
                months++;
            }
            bill(db, c, 2, start, Math.min(to, cal.getTimeInMillis() / 1000), c.plotRent * months);
        }
    }

    private static void bill(Db db, Db.Contract c, int type, Long start, Long end, double money) {
        Db.Bill b = new Db.Bill();
        b.id = db.nextId();
        b.contractId = c.id;
        b.type = type;
        b.start = start;
        b.end = end;
        b.money = Db.round2(money);
        db.bills.add(b);
    }

    static String ts(long t) {
        return t == 0 ? "" : String.valueOf(t);
    }

    /** A contract (hetongbin) as seen by a user, with its bills in "list". */
    public static Map<String, Object> json(Db db, Db.Contract c, int userId) {
        Db.House h = db.house(c.houseId);
        Db.Plot p = db.plot(db.flat(h).plotId);
        return obj("id", c.id, "number", c.number, "houseId", c.houseId, "houseTokenId", String.format("UGS%05d", h.id),
                "plotId", p.id, "plotName", p.name, "plotAddress", p.address, "plotHouse", ApiListings.title(db, h),
                "plotNum", h.bedroom, "plotRent", ApiListings.money(c.plotRent),
                "plotRentType", c.plotRentType, "plotRentUnit", "198",
                "landlordId", c.landlordId, "landlordName", c.landlordName, "landlordPhone", c.landlordPhone,
                "landlordIdcard", c.landlordIdcard, "landlordTime", ts(c.landlordTime),
                "renterId", c.renterId, "renterName", c.renterName, "renterPhone", c.renterPhone,
                "renterIdcard", c.renterIdcard, "renterTime", ts(c.renterTime),
                "signedStar", String.valueOf(c.signedStar), "signedOver", String.valueOf(c.signedOver),
                "addtime", String.valueOf(c.addtime), "passtime", ts(c.passtime), "paytime", ts(c.paytime),
                "transtime", ts(c.transtime), "content", "", "status", c.status, "type", c.type,
                "renewStatus", c.renewStatus, "state", c.landlordId == userId ? 1 : 2, "list", bills(db, c));
    }

    /** A contract's bills (the deposit first; its times are null), as RentPayInfo and hetongbin.LIST read them. */
    static List<Object> bills(Db db, Db.Contract c) {
        List<Object> list = new ArrayList<Object>();
        for (Db.Bill b : db.bills) {
            if (b.contractId == c.id) {
                String start = b.start == null ? null : String.valueOf(b.start);
                String end = b.end == null ? null : String.valueOf(b.end);
                list.add(obj("id", b.id, "type", b.type, "money", b.money, "starttime", start, "endtime", end,
                        "overtime", end, "payType", b.type == 1 ? "押金" : Db.payTypeName(c.plotRentType),
                        "state", b.state));
            }
        }
        return list;
    }

    /** The PHP preview: POST answers JSON; GET renders the contract from /key/value path info and the stored contract. */
    private Object preview(BackendServer.Req r) {
        String[] parts = r.path.substring("Home/Preview/preview".length()).split("/");
        for (int i = 1; i + 1 < parts.length; i += 2) {
            r.p.put(parts[i], parts[i + 1]);
        }
        if (r.method.equals("POST")) {
            return ok("成功");
        }
        Db.Contract c = Db.byId(r.db.contracts, r.i("id", 0));
        Map<String, Object> v = c == null ? obj() : json(r.db, c, 0);
        String landlord = pick(r, "chuzu", v.get("landlordName"));
        String renter = pick(r, "chengzu", v.get("renterName"));
        String house = pick(r, "houseName", v.get("plotName") == null ? null : v.get("plotName") + " " + v.get("plotAddress"));
        String rent = pick(r, "money", v.get("plotRent"));
        String start = day(pick(r, "startTime", v.get("signedStar")));
        String end = day(pick(r, "endTime", v.get("signedOver")));
        String html = "<html><head><meta charset=\"utf-8\"><title>房屋租赁合同</title></head><body>"
                + "<h2>房屋租赁合同</h2>"
                + "<p>出租方（甲方）：" + esc(landlord) + "，电话：" + esc(pick(r, "f_phone", v.get("landlordPhone")))
                + "，身份证号：" + esc(pick(r, "f_card", v.get("landlordIdcard"))) + "</p>"
                + "<p>承租方（乙方）：" + esc(renter) + "，电话：" + esc(pick(r, "phone", v.get("renterPhone")))
                + "，身份证号：" + esc(pick(r, "card", v.get("renterIdcard"))) + "</p>"
                + "<p>房屋：" + esc(house) + "</p>"
                + "<p>租期：" + esc(start) + " 至 " + esc(end) + "</p>"
                + "<p>租金：" + esc(rent) + " 元/月" + (c == null ? "" : "，付款方式：" + Db.payTypeName(c.plotRentType)) + "</p>"
                + (c == null ? "" : "<p>合同编号：" + esc(c.number) + "</p>") + "</body></html>";
        try {
            return new BackendServer.Raw(200, "text/html;charset=utf-8", html.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String pick(BackendServer.Req r, String key, Object stored) {
        return r.has(key) ? r.s(key) : stored == null ? "" : String.valueOf(stored);
    }

    private static String day(String seconds) {
        return seconds.matches("\\d{9,10}") ? ApiListings.date(Long.parseLong(seconds)) : seconds;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
