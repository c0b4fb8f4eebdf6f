// Part of the stand-in for the app's backend: viewing appointments (apartLook/*).
package ugsservers;

import java.util.ArrayList;
import java.util.List;

import static ugsservers.BackendServer.obj;
import static ugsservers.BackendServer.ok;

/**
 * Status 1 applied → the landlord agrees (2) or refuses (4) → the applicant confirms the viewing (3).
 * Each change stores a 预约 message (type 2) for the other party. In the list, state 1 = the caller
 * is the landlord, 2 = the applicant.
 */
public class ApiViewing implements BackendServer.Api {

    public static void register(BackendServer s) {
        s.route(new ApiViewing(), "apartLook/lookApply.do", "apartLook/getApply.do", "apartLook/confirm.do",
                "apartLook/refuse.do");
    }

    @Override
    public Object handle(BackendServer.Req r) {
        Db db = r.db;
        Db.User u = r.user();
        switch (r.path) {
            case "apartLook/lookApply.do": {
                Db.House h = ApiListings.house(db, r.i("houseId", 0));
                if (h.ownerId == u.id) {
                    throw new BackendServer.Fail("不能预约自己的房源");
                }
                if (h.status != 1) {
                    throw new BackendServer.Fail("该房源暂不可预约");
                }
                if (!r.has("name") || !r.has("phone") || r.i("apartTime", 0) <= 0) {
                    throw new BackendServer.Fail("请填写完整的预约信息");
                }
                for (Db.Appt a : db.appts) {
                    if (a.houseId == h.id && a.applicantId == u.id && a.status <= 2) {
                        throw new BackendServer.Fail("您已预约过该房源");
                    }
                }
                Db.Appt a = new Db.Appt();
                a.id = db.nextId();
                a.houseId = h.id;
                a.applicantId = u.id;
                a.landlordId = h.ownerId;
                a.name = r.s("name");
                a.phone = r.s("phone");
                a.sex = r.i("sex", 0);
                a.apartTime = r.i("apartTime", 0);
                a.content = r.s("content");
                a.addtime = Db.now();
                db.appts.add(a);
                db.message(a.landlordId, 2, a.name + "预约了" + ApiListings.title(db, h) + "的看房，时间"
                        + ApiListings.date(a.apartTime) + "，请确认");
                return ok("预约成功");
            }
            case "apartLook/getApply.do": {
                List<Object> list = new ArrayList<Object>();
                for (int i = db.appts.size() - 1; i >= 0; i--) {
                    Db.Appt a = db.appts.get(i);
                    if (a.landlordId == u.id || a.applicantId == u.id) {
                        Db.House h = db.house(a.houseId);
                        Db.House f = db.flat(h);
                        list.add(obj("id", a.id, "houseId", h.id, "title", ApiListings.title(db, h),
                                "address", db.plot(f.plotId).address, "appointTime", String.valueOf(a.apartTime),
                                "state", a.landlordId == u.id ? 1 : 2, "status", a.status, "name", a.name,
                                "phone", a.phone, "landlordPhone", f.phone, "houseType", f.type, "sex", a.sex,
                                "content", a.content));
                    }
                }
                return BackendServer.page(r, list);
            }
            case "apartLook/confirm.do": {
                Db.Appt a = appt(db, r, u);
                String title = ApiListings.title(db, db.house(a.houseId));
                if (a.landlordId == u.id && a.status == 1) {
                    a.status = 2;
                    db.message(a.applicantId, 2, "房东已同意您对" + title + "的看房预约，请确认带看");
                } else if (a.applicantId == u.id && a.status == 2) {
                    a.status = 3;
                    db.message(a.landlordId, 2, a.name + "已确认" + title + "的带看，预约完成");
                } else {
                    throw new BackendServer.Fail("当前状态不能确认");
                }
                return ok("已确认");
            }
            case "apartLook/refuse.do": {
                Db.Appt a = appt(db, r, u);
                if (a.landlordId != u.id || a.status != 1) {
                    throw new BackendServer.Fail("当前状态不能拒绝");
                }
                a.status = 4;
                db.message(a.applicantId, 2, "房东拒绝了您对" + ApiListings.title(db, db.house(a.houseId)) + "的看房预约");
                return ok("已拒绝");
            }
        }
        return null;
    }

    private static Db.Appt appt(Db db, BackendServer.Req r, Db.User u) {
        Db.Appt a = Db.byId(db.appts, r.i("id", 0));
        if (a == null || (a.landlordId != u.id && a.applicantId != u.id)) {
            throw new BackendServer.Fail("预约不存在");
        }
        return a;
    }
}
