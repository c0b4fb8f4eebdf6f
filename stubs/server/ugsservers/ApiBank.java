// Part of the stand-in for the app's backend: banks, a user's bank cards and withdrawals (withdraw/*).
package ugsservers;

import java.util.ArrayList;
import java.util.List;

import static ugsservers.BackendServer.obj;
import static ugsservers.BackendServer.ok;

/** A withdrawal takes the sum from the balance at once (提现 record) and waits for the back office. */
public class ApiBank implements BackendServer.Api {

    public static void register(BackendServer s) {
        s.route(new ApiBank(), "withdraw/queryBanks.do", "withdraw/queryUserBanks.do", "withdraw/saveUserBank.do",
                "withdraw/delUserBankById.do", "withdraw/saveWithdrawRecord.do");
    }

    @Override
    public Object handle(BackendServer.Req r) {
        Db db = r.db;
        if (r.path.equals("withdraw/queryBanks.do")) {
            List<Object> list = new ArrayList<Object>();
            for (Db.Bank b : db.banks) {
                list.add(obj("id", b.id, "name", b.name, "icon", b.icon));
            }
            return BackendServer.page(r, list);
        }
        Db.User u = r.user();
        switch (r.path) {
            case "withdraw/queryUserBanks.do": {
                List<Object> list = new ArrayList<Object>();
                for (Db.Card c : db.cards) {
                    if (c.userId == u.id) {
                        Db.Bank b = Db.byId(db.banks, c.bankId);
                        list.add(obj("id", c.id, "name", c.name, "bankid", b.id, "bankName", b.name, "bankIcon", b.icon,
                                "account", c.account, "openBank", c.openBank, "time", String.valueOf(c.time),
                                "type", c.type));
                    }
                }
                if (list.isEmpty()) {
                    return obj("success", false, "message", "未绑定银行卡", "datas", list);
                }
                return BackendServer.page(r, list);
            }
            case "withdraw/saveUserBank.do": {
                Db.Bank b = Db.byId(db.banks, r.i("bankId", 0));
                if (b == null) {
                    throw new BackendServer.Fail("请选择银行");
                }
                if (!r.has("name")) {
                    throw new BackendServer.Fail("请输入持卡人姓名");
                }
                String number = r.s("bankNumber").replace(" ", "");
                if (!number.matches("\\d{16,19}")) {
                    throw new BackendServer.Fail("银行卡号格式不正确");
                }
                for (Db.Card c : db.cards) {
                    if (c.userId == u.id && c.account.equals(number)) {
                        throw new BackendServer.Fail("该银行卡已绑定");
                    }
                }
                Db.Card c = new Db.Card();
                c.id = db.nextId();
                c.userId = u.id;
                c.bankId = b.id;
                c.name = r.s("name");
                c.account = number;
                c.openBank = b.name;
                c.time = Db.now();
                db.cards.add(c);
                return ok("绑定成功");
            }
            case "withdraw/delUserBankById.do": {
                Db.Card c = card(db, u, r.i("withdrawBankId", 0));
                db.cards.remove(c);
                return ok("删除成功");
            }
            case "withdraw/saveWithdrawRecord.do": {
                Db.Card c = card(db, u, r.i("withdrawId", 0));
                if (u.withdrawPwd == null) {
                    throw new BackendServer.Fail("请先设置提现密码");
                }
                if (!u.withdrawPwd.equals(r.s("withdrawPwd"))) {
                    throw new BackendServer.Fail("提现密码错误");
                }
                double sum = Db.round2(r.d("withdrawSum"));
                if (sum <= 0) {
                    throw new BackendServer.Fail("请输入正确的提现金额");
                }
                if (sum > db.balance(u.id)) {
                    throw new BackendServer.Fail("余额不足");
                }
                Db.Withdrawal w = new Db.Withdrawal();
                w.id = db.nextId();
                w.userId = u.id;
                w.cardId = c.id;
                w.sum = sum;
                w.addtime = Db.now();
                db.withdrawals.add(w);
                db.record(u.id, 2, -sum);
                String account = c.account;
                db.message(u.id, 4, "您申请提现" + ApiListings.money(sum) + "元到尾号" + account.substring(account.length() - 4)
                        + "的银行卡，等待后台审核");
                return ok("提交成功");
            }
        }
        return null;
    }

    private static Db.Card card(Db db, Db.User u, int id) {
        Db.Card c = Db.byId(db.cards, id);
        if (c == null || c.userId != u.id) {
            throw new BackendServer.Fail("银行卡不存在");
        }
        return c;
    }
}
