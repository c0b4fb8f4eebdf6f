// Part of the stand-in for the app's backend: publishing a listing (3 steps), editing it, my houses, photo upload.
package ugsservers;

import java.util.ArrayList;
import java.util.List;

import static ugsservers.BackendServer.obj;
import static ugsservers.BackendServer.ok;

/**
 * releaseHouse_1 creates a flat (status 2, a draft), releaseHouse_2 adds a room to it, releaseHouse_3
 * links the rooms, adds the common photos and the contact and publishes the listing (status 1: in
 * the home feed). "My houses" (contract/getRentHouse.do): type 1 未签约 = the owner's published units
 * without a signed lease, type 2 已签约 = with one; status 3 rented, 5 offline.
 */
public class ApiHouse implements BackendServer.Api {

    public static void register(BackendServer s) {
        s.route(new ApiHouse(), "house/releaseHouse_1.do", "house/releaseHouse_2.do", "house/releaseHouse_3.do",
                "house/editHouse.do", "contract/getRentHouse.do", "Home/Preview/postsImgs");
    }

    @Override
    public Object handle(BackendServer.Req r) {
        Db db = r.db;
        switch (r.path) {
            case "house/releaseHouse_1.do": {
                Db.User u = r.user();
                if (db.plot(r.i("plotId", 0)) == null) {
                    throw new BackendServer.Fail("请选择小区");
                }
                int rental = r.i("rental", 0);
                if (rental != 1 && rental != 2) {
                    throw new BackendServer.Fail("请选择出租方式");
                }
                Db.House h = new Db.House();
                h.id = db.nextId();
                h.ownerId = u.id;
                h.plotId = r.i("plotId", 0);
                h.rental = rental;
                h.room = r.i("shi", 0);
                h.hail = r.i("ting", 0);
                h.toilet = r.i("wei", 0);
                h.kitchen = r.i("chu", 0);
                h.areas = r.s("mianji");
                floors(h, r);
                h.checkTime = r.i("checktime", (int) Db.now());
                h.rentUnit = r.i("rentUnit", 198);
                h.payType = r.i("payType", 194);
                h.orientation = r.s("orientation");
                h.content = r.s("content");
                if (rental == 1) {
                    h.rent = rent(r);
                }
                h.phone = r.has("phone") ? r.s("phone") : u.phone;
                h.contactName = u.name;
                h.addtime = Db.now();
                db.houses.add(h);
                return ok("成功", "pid", h.id);
            }
            case "house/releaseHouse_2.do": {
                Db.House flat = own(r, r.i("pid", 0));
                Db.House h = new Db.House();
                h.id = db.nextId();
                h.pid = flat.id;
                h.ownerId = flat.ownerId;
                h.plotId = flat.plotId;
                h.rental = flat.rental;
                h.bedroom = r.i("type", 1) == 1 ? "主卧" : "次卧";
                h.areas = r.s("areas");
                h.orientation = r.s("orientation");
                h.rent = flat.rental == 1 && !r.has("rent") ? flat.rent : rent(r);
                h.rentUnit = r.i("rentUnit", 198);
                h.payType = r.i("payType", flat.payType);
                h.images.addAll(BackendServer.split(r.s("images")));
                h.addtime = Db.now();
                db.houses.add(h);
                return ok("成功", "pid", flat.id, "id", h.id);
            }
            case "house/releaseHouse_3.do": {
                Db.House flat = own(r, r.i("pid", 0));
                List<Db.House> rooms = new ArrayList<Db.House>();
                for (int id : BackendServer.ids(r.s("ids"))) {
                    Db.House room = db.house(id);
                    if (room == null || room.pid != flat.id) {
                        throw new BackendServer.Fail("房间不存在");
                    }
                    rooms.add(room);
                }
                if (rooms.isEmpty()) {
                    throw new BackendServer.Fail("至少添加一个卧室");
                }
                flat.images.addAll(BackendServer.split(r.s("images")));
                if (r.has("name")) {
                    flat.contactName = r.s("name");
                }
                if (r.has("phone")) {
                    flat.phone = r.s("phone");
                }
                long t = Db.now();
                flat.status = 1;
                flat.addtime = t;
                for (Db.House room : rooms) {
                    room.status = 1;
                    room.addtime = t;
                }
                db.message(flat.ownerId, 1, "您在" + db.plot(flat.plotId).name + "的房源已发布成功");
                return ok("发布成功");
            }
            case "house/editHouse.do": {
                Db.House h = own(r, r.i("houseId", 0));
                Db.House flat = db.flat(h);
                if (r.has("shi") || r.has("ting")) {
                    flat.room = r.i("shi", flat.room);
                    flat.hail = r.i("ting", flat.hail);
                }
                if (r.has("ceng") || r.has("allceng")) {
                    floors(flat, r);
                }
                if (r.has("mianji")) {
                    h.areas = r.s("mianji");
                }
                if (r.has("orientation")) {
                    h.orientation = r.s("orientation");
                }
                if (r.has("status")) {
                    int status = r.i("status", 0);
                    if (status != 1 && status != 5) {
                        throw new BackendServer.Fail("参数错误");
                    }
                    // back online, a house with a signed lease is 已出租 (3) again
                    h.status = status == 1 && signed(db, h) ? 3 : status;
                }
                return ok("修改成功", "datas", null);
            }
            case "contract/getRentHouse.do": {
                Db.User u = r.user();
                boolean signedTab = r.i("type", 1) == 2;
                List<Object> list = new ArrayList<Object>();
                for (Db.House h : ApiListings.sorted(db)) {
                    if (h.ownerId == u.id && h.status != 2 && signed(db, h) == signedTab) {
                        list.add(ApiListings.item(db, h, u));
                    }
                }
                return BackendServer.page(r, list);
            }
            case "Home/Preview/postsImgs": {
                List<String> urls = new ArrayList<String>();
                for (BackendServer.Part part : r.files) {
                    String name = "house_" + db.nextId() + ".jpg";
                    db.files.put(name, part.data);
                    urls.add(BackendServer.BASE + "files/" + name);
                }
                return obj("imgURL", urls);
            }
        }
        return null;
    }

    /** Whether a unit has a signed lease. */
    static boolean signed(Db db, Db.House h) {
        for (Db.Contract c : db.contracts) {
            if (c.houseId == h.id && c.status == 9) {
                return true;
            }
        }
        return false;
    }

    /** A house of the caller. */
    private static Db.House own(BackendServer.Req r, int id) {
        Db.User u = r.user();
        Db.House h = ApiListings.house(r.db, id);
        if (h.ownerId != u.id) {
            throw new BackendServer.Fail("无权操作该房源");
        }
        return h;
    }

    private static void floors(Db.House h, BackendServer.Req r) {
        int ceng = r.i("ceng", h.storey);
        int all = r.i("allceng", h.allStorey);
        if (ceng < 1 || ceng > all) {
            throw new BackendServer.Fail("楼层不能高于总楼层");
        }
        h.storey = ceng;
        h.allStorey = all;
    }

    private static double rent(BackendServer.Req r) {
        double rent = r.has("rent") ? r.d("rent") : 0;
        if (rent <= 0) {
            throw new BackendServer.Fail("请输入租金");
        }
        return rent;
    }
}
