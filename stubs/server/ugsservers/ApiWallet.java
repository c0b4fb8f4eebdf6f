// Part of the stand-in for the app's backend: the wallet ledger, rent bills and payments (wallet/*, pay/*, wechat/alipay sign).
package ugsservers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static ugsservers.BackendServer.obj;
import static ugsservers.BackendServer.ok;

/**
 * The balance is the sum of the user's ledger records. Paying from the wallet checks the withdraw
 * password and the balance, marks the bills paid (the tenant's 支付房租 record, the landlord's 房款收入
 * record) or the service order paid (服务费用). WeChat and Alipay only get order data: no payment
 * through them ever completes. A bill is due when it is the deposit or its period has begun.
 */
public class ApiWallet implements BackendServer.Api {

    public static void register(BackendServer s) {
        s.route(new ApiWallet(), "wallet/index.do", "wallet/findList.do", "wallet/indexList.do", "wallet/remind.do",
                "wallet/payPage.do", "wallet/doPay.do", "pay/doPayForWallet.do", "pay/getOutTradeNo.do",
                "wechat/sign.do", "alipay/sign.do");
    }

    /** What a payment covers: a service order, or bills of a contract. */
    static class Due {
        Db.ServiceApply apply;
        Db.Contract contract;
        List<Db.Bill> bills = new ArrayList<Db.Bill>();
        double fee;
    }

    @Override
    public Object handle(BackendServer.Req r) {
        Db db = r.db;
        if (r.path.equals("wechat/sign.do")) {
            Db.PayOrder o = order(db, r.s("out_trade_no"));
            o.channel = "wechat";
            return ok("成功", "datas", obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109",
                    "prepayid", "wx" + o.outTradeNo, "package", "Sign=WXPay", "noncestr", nonce(),
                    "out_trade_no", o.outTradeNo, "total_fee", ApiListings.money(o.fee)));
        }
        Db.User u = r.user();
        switch (r.path) {
            case "wallet/index.do":
                return ok("成功", "money", db.balance(u.id), "C1", rents(db, u, 1), "C2", rents(db, u, 2));
            case "wallet/findList.do": {
                List<Object> list = new ArrayList<Object>();
                for (int i = db.records.size() - 1; i >= 0; i--) {
                    Db.Record rec = db.records.get(i);
                    if (rec.userId == u.id && (r.i("status", 0) == 0 || rec.status == r.i("status", 0))) {
                        list.add(obj("id", rec.id, "status", rec.status, "money", rec.money,
                                "addtime", String.valueOf(rec.addtime), "state", rec.money >= 0 ? 1 : 2));
                    }
                }
                return BackendServer.page(r, list);
            }
            case "wallet/indexList.do":
                return ok("成功", "datas", rents(db, u, r.i("type", 1)));
            case "wallet/remind.do": {
                for (Db.Contract c : db.contracts) {
                    if (c.landlordId == u.id && c.renterId == r.i("userId", 0) && c.status == 9 && !due(db, c).isEmpty()) {
                        db.message(c.renterId, 4, "房东" + c.landlordName + "提醒您缴纳"
                                + ApiListings.title(db, db.house(c.houseId)) + "的房租");
                        return ok("已提醒");
                    }
                }
                throw new BackendServer.Fail("该租客没有待缴的房租");
            }
            case "wallet/payPage.do": {
                Db.Contract c = ApiContracts.mine(db, r.i("contractId", 0), u);
                double money = 0;
                for (Db.Bill b : due(db, c)) {
                    money += b.money;
                }
                return ok("成功", "rent", ApiListings.money(c.plotRent), "pay", Db.payTypeName(c.plotRentType),
                        "money", ApiListings.money(money), "list", ApiContracts.bills(db, c));
            }
            case "wallet/doPay.do": {
                Due d = new Due();
                d.contract = ApiContracts.mine(db, r.i("contractId", 0), u);
                d.bills = due(db, d.contract);
                if (d.contract.renterId != u.id || d.bills.isEmpty()) {
                    throw new BackendServer.Fail("没有待支付的房租");
                }
                for (Db.Bill b : d.bills) {
                    d.fee += b.money;
                }
                pay(db, u, d);
                return ok("支付成功");
            }
            case "pay/doPayForWallet.do": {
                if (u.withdrawPwd == null) {
                    throw new BackendServer.Fail("请先设置提现密码");
                }
                if (!u.withdrawPwd.equals(r.s("withdrawPwd"))) {
                    throw new BackendServer.Fail("支付密码错误");
                }
                pay(db, u, items(r, u));
                return ok("支付成功");
            }
            case "pay/getOutTradeNo.do":
                return ok("成功", "out_trade_no", newOrder(r, u).outTradeNo);
            case "alipay/sign.do": {
                Db.PayOrder o = r.has("out_trade_no") ? order(db, r.s("out_trade_no")) : newOrder(r, u);
                o.channel = "alipay";
                String biz = "{\"out_trade_no\":\"" + o.outTradeNo + "\",\"total_amount\":\"" + ApiListings.money(o.fee)
                        + "\",\"subject\":\"U公舍支付\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
                return ok("成功", "out_trade_no", o.outTradeNo, "datas", "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay"
                        + "&charset=utf-8&biz_content=" + biz + "&sign_type=RSA2&sign=" + nonce());
            }
        }
        return null;
    }

    /** The landlord's signed leases: type 1 with rent due (未收), type 2 with rent received (已收). */
    static List<Object> rents(Db db, Db.User u, int type) {
        List<Object> list = new ArrayList<Object>();
        for (Db.Contract c : db.contracts) {
            if (c.landlordId == u.id && c.status == 9 && (type == 1 ? !due(db, c).isEmpty() : c.transtime > 0)) {
                list.add(ApiContracts.json(db, c, u.id));
            }
        }
        return list;
    }

    /** Unpaid bills that are due; when none is due yet, the next unpaid one. */
    static List<Db.Bill> due(Db db, Db.Contract c) {
        List<Db.Bill> list = new ArrayList<Db.Bill>();
        Db.Bill next = null;
        for (Db.Bill b : db.bills) {
            if (b.contractId == c.id && b.state == 1) {
                if (b.start == null || b.start <= Db.now()) {
                    list.add(b);
                } else if (next == null) {
                    next = b;
                }
            }
        }
        if (list.isEmpty() && next != null) {
            list.add(next);
        }
        return list;
    }

    /** The service order (type 1) or the bills (payListId of contractId) a payment request names. */
    static Due items(BackendServer.Req r, Db.User u) {
        Due d = new Due();
        if (r.i("type", 0) == 1) {
            d.apply = ApiServices.own(r, r.i("serviceApplyId", 0));
            if (d.apply.paid || d.apply.status != 1) {
                throw new BackendServer.Fail("该订单无需支付");
            }
            d.fee = d.apply.money;
            return d;
        }
        d.contract = ApiContracts.mine(r.db, r.i("contractId", 0), u);
        if (d.contract.renterId != u.id) {
            throw new BackendServer.Fail("只有租客可以支付房租");
        }
        for (int id : BackendServer.ids(r.s("payListId"))) {
            Db.Bill b = Db.byId(r.db.bills, id);
            if (b == null || b.contractId != d.contract.id) {
                throw new BackendServer.Fail("账单不存在");
            }
            if (b.state != 1) {
                throw new BackendServer.Fail("房租已支付");
            }
            d.bills.add(b);
            d.fee += b.money;
        }
        if (d.bills.isEmpty()) {
            throw new BackendServer.Fail("至少选择一项");
        }
        return d;
    }

    /** Pays from the wallet: balance check, ledger records, bills or order marked paid, messages. */
    static void pay(Db db, Db.User u, Due d) {
        double fee = Db.round2(d.fee);
        if (db.balance(u.id) < fee) {
            throw new BackendServer.Fail("余额不足");
        }
        if (d.apply != null) {
            db.record(u.id, 5, -fee);
            ApiServices.paid(db, d.apply);
            db.message(u.id, 4, "您已支付" + d.apply.title + "服务费用" + ApiListings.money(fee) + "元");
            return;
        }
        long t = Db.now();
        for (Db.Bill b : d.bills) {
            b.state = 2;
            b.paytime = t;
        }
        d.contract.paytime = t;
        d.contract.transtime = t;
        String title = ApiListings.title(db, db.house(d.contract.houseId));
        db.record(u.id, 3, -fee);
        db.record(d.contract.landlordId, 4, fee);
        db.message(u.id, 4, "您已支付" + title + "的房租" + ApiListings.money(fee) + "元");
        db.message(d.contract.landlordId, 4, d.contract.renterName + "已支付" + title + "的房租"
                + ApiListings.money(fee) + "元，已存入钱包");
    }

    private static Db.PayOrder newOrder(BackendServer.Req r, Db.User u) {
        Due d = items(r, u);
        Db.PayOrder o = new Db.PayOrder();
        o.id = r.db.nextId();
        o.userId = u.id;
        o.type = d.apply != null ? 1 : 2;
        o.serviceApplyId = d.apply != null ? d.apply.id : 0;
        o.contractId = d.contract != null ? d.contract.id : 0;
        o.payListId = r.s("payListId");
        o.fee = Db.round2(d.fee);
        o.outTradeNo = "UGS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        r.db.payOrders.add(o);
        return o;
    }

    private static Db.PayOrder order(Db db, String outTradeNo) {
        for (Db.PayOrder o : db.payOrders) {
            if (o.outTradeNo.equals(outTradeNo)) {
                return o;
            }
        }
        throw new BackendServer.Fail("订单不存在");
    }

    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
