// Part of the stand-in for the app's backend: the service catalogue and service orders (service/*).
package ugsservers;

import java.util.ArrayList;
import java.util.List;

import static ugsservers.BackendServer.obj;
import static ugsservers.BackendServer.ok;

/**
 * An order costs the sum of its chosen sub-items and starts unpaid at status 1 (待处理). Paying it
 * (pay/doPayForWallet.do) dispatches it: status 2 (进行中) with the service's phone as repairPhone;
 * the user then confirms it done (3). serviceCancel.do (token, serviceApplyId; id and serviceId are
 * accepted too) cancels a status-1 order (5) and refunds a paid one to the wallet (记录 6 服务退款).
 */
public class ApiServices implements BackendServer.Api {

    public static void register(BackendServer s) {
        s.route(new ApiServices(), "service/findService.do", "service/serviceDetail.do", "service/serviceApply.do",
                "service/findMyApply.do", "service/confirm.do", "service/serviceCancel.do");
    }

    @Override
    public Object handle(BackendServer.Req r) {
        Db db = r.db;
        switch (r.path) {
            case "service/findService.do": {
                List<Object> list = new ArrayList<Object>();
                for (Db.Service s : db.services) {
                    list.add(obj("id", s.id, "title", s.title, "slogan", s.slogan, "money", s.money,
                            "imgpath", s.imgpath));
                }
                return BackendServer.page(r, list);
            }
            case "service/serviceDetail.do": {
                List<Object> list = new ArrayList<Object>();
                for (Db.SubService s : db.subServices) {
                    if (s.serviceId == r.i("serviceId", 0)) {
                        list.add(obj("id", s.id, "money", s.money, "title", s.title, "slogan", s.slogan,
                                "imgpath", s.imgpath, "status", s.status));
                    }
                }
                if (list.isEmpty()) {
                    throw new BackendServer.Fail("服务不存在");
                }
                return ok("成功", "datas", list);
            }
            case "service/serviceApply.do": {
                Db.User u = r.user();
                Db.Service s = Db.byId(db.services, r.i("serviceId", 0));
                if (s == null) {
                    throw new BackendServer.Fail("服务不存在");
                }
                double money = 0;
                List<Integer> ids = BackendServer.ids(r.s("sonServiceIds"));
                for (int id : ids) {
                    Db.SubService sub = Db.byId(db.subServices, id);
                    if (sub == null || sub.serviceId != s.id) {
                        throw new BackendServer.Fail("请选择服务项目");
                    }
                    money += sub.money;
                }
                if (ids.isEmpty()) {
                    throw new BackendServer.Fail("请选择服务项目");
                }
                if (!r.has("name")) {
                    throw new BackendServer.Fail("请输入联系人");
                }
                if (!r.s("phone").matches("\\d{11}")) {
                    throw new BackendServer.Fail("请输入11位手机号");
                }
                if (r.i("apartmentTime", 0) <= 0) {
                    throw new BackendServer.Fail("请选择预约时间");
                }
                if (!r.has("address")) {
                    throw new BackendServer.Fail("请输入地址");
                }
                Db.ServiceApply a = new Db.ServiceApply();
                a.id = db.nextId();
                a.userId = u.id;
                a.serviceId = s.id;
                a.sonServiceIds = r.s("sonServiceIds");
                a.title = s.title;
                a.name = r.s("name");
                a.phone = r.s("phone");
                a.address = r.s("address");
                a.apartmentTime = r.i("apartmentTime", 0);
                a.money = Db.round2(money);
                a.addtime = Db.now();
                db.serviceApplies.add(a);
                return ok("成功", "serviceApplyId", a.id);
            }
            case "service/findMyApply.do": {
                Db.User u = r.user();
                List<Object> list = new ArrayList<Object>();
                for (int i = db.serviceApplies.size() - 1; i >= 0; i--) {
                    Db.ServiceApply a = db.serviceApplies.get(i);
                    if (a.userId == u.id) {
                        list.add(obj("id", a.id, "serviceId", a.serviceId, "title", a.title,
                                "addtime", String.valueOf(a.addtime), "status", a.status,
                                "apartmentTime", String.valueOf(a.apartmentTime), "money", a.money, "name", a.name,
                                "phone", a.phone, "address", a.address, "repairPhone", a.repairPhone,
                                "isPay", a.paid ? 1 : 0));
                    }
                }
                return BackendServer.page(r, list);
            }
            case "service/confirm.do": {
                Db.ServiceApply a = own(r, r.i("serviceApplyId", 0));
                if (a.status != 2) {
                    throw new BackendServer.Fail("订单当前状态不能确认");
                }
                a.status = 3;
                return ok("确认成功");
            }
            case "service/serviceCancel.do": {
                Db.ServiceApply a = own(r, r.i("serviceApplyId", r.i("id", r.i("serviceId", 0))));
                if (a.status != 1) {
                    throw new BackendServer.Fail("订单当前状态不能取消");
                }
                a.status = 5;
                if (a.paid) {
                    db.record(a.userId, 6, a.money);
                    db.message(a.userId, 4, "服务订单" + a.title + "已取消，退款" + ApiListings.money(a.money) + "元已退回钱包");
                }
                return ok("取消成功");
            }
        }
        return null;
    }

    /** Marks a paid order and dispatches it. */
    static void paid(Db db, Db.ServiceApply a) {
        a.paid = true;
        a.status = 2;
        a.repairPhone = Db.byId(db.services, a.serviceId).phone;
    }

    static Db.ServiceApply own(BackendServer.Req r, int id) {
        Db.User u = r.user();
        Db.ServiceApply a = Db.byId(r.db.serviceApplies, id);
        if (a == null || a.userId != u.id) {
            throw new BackendServer.Fail("订单不存在");
        }
        return a;
    }
}
