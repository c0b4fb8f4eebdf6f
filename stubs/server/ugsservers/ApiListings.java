// Part of the stand-in for the app's backend: splash image, cities, filter terms, the listing feed, detail and plots.
package ugsservers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static ugsservers.BackendServer.obj;
import static ugsservers.BackendServer.ok;

public class ApiListings implements BackendServer.Api {

    /** Price ranges of the "价格" filter: id, name, min (inclusive), max (exclusive, 0 = none). */
    static final Object[][] PRICES = {{1, "一千以下", 0, 1000}, {2, "一千到两千", 1000, 2000},
            {3, "两千到三千", 2000, 3000}, {4, "三千以上", 3000, 0}};
    /** Rent-time types of the "类型" filter. */
    static final Object[][] STATES = {{1, "长租"}, {2, "短租"}};
    /** Room counts of the "户型" filter (5 = five rooms or more). */
    static final Object[][] ROOMS = {{1, "一室"}, {2, "两室"}, {3, "三室"}, {4, "四室"}, {5, "多房"}};

    public static void register(BackendServer s) {
        ApiListings api = new ApiListings();
        s.route(api, "homePage/getImage.do", "homePage/queryDistricts.do", "homePage/quearyallTerm.do",
                "homePage/getHouse.do", "homePage/houseDetail.do", "house/getPlot.do");
        s.prefix(api, "files/");
    }

    @Override
    public Object handle(BackendServer.Req r) {
        Db db = r.db;
        if (r.path.startsWith("files/")) {
            byte[] data = db.files.get(r.path.substring("files/".length()));
            if (data == null) {
                return new BackendServer.Raw(404, "text/plain", "not found".getBytes());
            }
            return new BackendServer.Raw(200, r.path.endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
        switch (r.path) {
            case "homePage/getImage.do":
                return ok("成功", "datas", obj("img_url", db.splash));
            case "homePage/queryDistricts.do": {
                List<Object> list = new ArrayList<Object>();
                for (Db.City c : db.cities) {
                    list.add(obj("id", String.valueOf(c.id), "pid", 0, "nid", c.nid, "name", c.name, "latitude", c.lat,
                            "longitude", c.lng, "order", list.size() + 1, "status", 1, "domain", c.domain,
                            "isPartners", 0, "business", "", "province", c.province, "city", c.id));
                }
                return ok("成功", "datas", list);
            }
            case "homePage/quearyallTerm.do":
                return terms(r);
            case "homePage/getHouse.do": {
                Db.User u = r.userOrNull();
                String city = r.has("districtId") ? r.s("districtId") : "1171";
                List<Object> list = new ArrayList<Object>();
                for (Db.House h : sorted(db)) {
                    Db.Plot p = db.plot(db.flat(h).plotId);
                    boolean inCity = city.equals(String.valueOf(p.cityId)) || city.equals(String.valueOf(p.districtId));
                    int type = r.i("type", 0);
                    if (h.status == 1 && inCity && (type == 0 || db.flat(h).rental == type) && matches(db, h, r)) {
                        list.add(item(db, h, u));
                    }
                }
                return BackendServer.page(r, list);
            }
            case "homePage/houseDetail.do":
                return ok("成功", "datas", detail(db, house(db, r.i("id", 0)), r.userOrNull()));
            case "house/getPlot.do": {
                String name = r.s("name");
                List<Object> list = new ArrayList<Object>();
                for (Db.Plot p : db.plots) {
                    if ((!r.has("city") || r.s("city").equals(String.valueOf(p.cityId))) && p.name.contains(name)) {
                        Map<String, Object> o = obj("id", p.id, "name", p.name, "address", p.address, "x", p.lng,
                                "y", p.lat, "longitude", p.lng, "latitude", p.lat);
                        list.add(p.name.equals(name) ? 0 : list.size(), o);
                    }
                }
                return ok("成功", "datas", list);
            }
        }
        return null;
    }

    private Object terms(BackendServer.Req r) {
        List<Object> jiage = new ArrayList<Object>();
        for (Object[] p : PRICES) {
            jiage.add(obj("id", p[0], "name", p[1], "min", p[2], "max", p[3]));
        }
        List<Object> states = new ArrayList<Object>();
        for (Object[] s : STATES) {
            states.add(obj("id", s[0], "name", s[1], "status", String.valueOf(s[0]), "text", s[1]));
        }
        List<Object> huxing = new ArrayList<Object>();
        for (Object[] h : ROOMS) {
            huxing.add(obj("id", h[0], "name", h[1]));
        }
        List<Object> district = new ArrayList<Object>();
        int city = r.i("districtPId", 1171);
        for (Db.District d : r.db.districts) {
            if (d.cityId == city) {
                List<Object> business = new ArrayList<Object>();
                for (Db.District b : d.business) {
                    business.add(obj("id", b.id, "name", b.name));
                }
                district.add(obj("id", d.id, "name", d.name, "business", business));
            }
        }
        return ok("成功", "jiage", jiage, "states", states, "huxing", huxing, "district", district);
    }

    // ---------------------------------------------------------------- shared with the other areas

    public static Db.House house(Db db, int id) {
        Db.House h = db.house(id);
        if (h == null) {
            throw new BackendServer.Fail("房源不存在");
        }
        return h;
    }

    /** A listed unit: a 整租 flat or a room of a 合租 flat. */
    public static boolean listed(Db db, Db.House h) {
        return h.pid == 0 ? h.rental == 1 : db.flat(h).rental == 2;
    }

    /** Listed units, top first, then newest first. */
    public static List<Db.House> sorted(Db db) {
        List<Db.House> list = new ArrayList<Db.House>();
        for (Db.House h : db.houses) {
            if (listed(db, h)) {
                list.add(h);
            }
        }
        Collections.sort(list, new Comparator<Db.House>() {
            @Override
            public int compare(Db.House a, Db.House b) {
                if (a.istop != b.istop) {
                    return b.istop - a.istop;
                }
                return a.addtime != b.addtime ? Long.compare(b.addtime, a.addtime) : b.id - a.id;
            }
        });
        return list;
    }

    /** The search box and the filters (0 or empty = all): search, state, jiage, businessId, shi. */
    public static boolean matches(Db db, Db.House h, BackendServer.Req r) {
        Db.House f = db.flat(h);
        Db.Plot p = db.plot(f.plotId);
        String search = r.s("search");
        if (search.length() > 0 && !(p.name + p.address + areaName(db, p.businessId) + areaName(db, p.districtId))
                .contains(search)) {
            return false;
        }
        if (r.i("state", 0) != 0 && f.rentTime != r.i("state", 0)) {
            return false;
        }
        int jiage = r.i("jiage", 0);
        for (Object[] range : PRICES) {
            int min = (Integer) range[2];
            int max = (Integer) range[3];
            if (jiage == (Integer) range[0] && (h.rent < min || (max > 0 && h.rent >= max))) {
                return false;
            }
        }
        if (r.i("businessId", 0) != 0 && p.businessId != r.i("businessId", 0) && p.districtId != r.i("businessId", 0)) {
            return false;
        }
        int shi = r.i("shi", 0);
        return shi == 0 || (shi >= 5 ? f.room >= 5 : f.room == shi);
    }

    static String areaName(Db db, int id) {
        for (Db.District d : db.districts) {
            if (d.id == id) {
                return d.name;
            }
            for (Db.District b : d.business) {
                if (b.id == id) {
                    return b.name;
                }
            }
        }
        return "";
    }

    public static String layout(Db db, Db.House h) {
        Db.House f = db.flat(h);
        return f.room + "室" + f.hail + "厅";
    }

    /** A plot name plus layout (and room), as a one-line title. */
    public static String title(Db db, Db.House h) {
        return db.plot(db.flat(h).plotId).name + " " + layout(db, h) + (h.bedroom.length() > 0 ? " " + h.bedroom : "");
    }

    public static String money(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(Db.round2(v));
    }

    public static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /** Every image of a unit: its own, then its flat's (for a 整租 flat also its rooms'). */
    public static List<String> images(Db db, Db.House h) {
        List<String> list = new ArrayList<String>(h.images);
        if (h.pid != 0) {
            list.addAll(db.flat(h).images);
        } else {
            for (Db.House room : db.houses) {
                if (room.pid == h.id) {
                    list.addAll(room.images);
                }
            }
        }
        return list;
    }

    public static boolean collected(Db db, Db.User u, Db.House h) {
        for (Db.Collect c : db.collects) {
            if (u != null && c.userId == u.id && c.houseId == h.id) {
                return true;
            }
        }
        return false;
    }

    /** A list row (FirstPageBin / colletionitem). */
    public static Map<String, Object> item(Db db, Db.House h, Db.User u) {
        Db.House f = db.flat(h);
        Db.Plot p = db.plot(f.plotId);
        List<String> images = images(db, h);
        return obj("id", h.id, "pid", h.pid, "type", f.type, "rental", f.rental, "bedroom", h.bedroom,
                "image", images.isEmpty() ? "" : images.get(0), "rent", money(h.rent), "plotName", p.name,
                "plotAddress", p.address, "rentalName", f.rental == 1 ? "整租" : "合租", "layout", layout(db, h),
                "payTypeName", Db.payTypeName(h.payType), "isCollect", collected(db, u, h) ? 1 : 2, "status", h.status,
                "areas", h.areas, "orientation", h.orientation);
    }

    /** The detail (HomeDetailBin). */
    public static Map<String, Object> detail(Db db, Db.House h, Db.User u) {
        Db.House f = db.flat(h);
        Db.Plot p = db.plot(f.plotId);
        Db.User owner = db.user(f.ownerId);
        Map<String, Object> o = item(db, h, u);
        List<Object> hh = new ArrayList<Object>();
        for (Db.House room : db.houses) {
            if (h.pid != 0 && room.pid == h.pid && room.id != h.id && room.status != 2) {
                List<String> imgs = images(db, room);
                hh.add(obj("id", room.id, "pid", room.pid, "bedroom", room.bedroom, "checkTime", date(f.checkTime),
                        "image", imgs.isEmpty() ? null : imgs.get(0), "layout", layout(db, room),
                        "payTypeName", Db.payTypeName(room.payType), "rent", room.rent, "status", room.status));
            }
        }
        List<Object> imageList = new ArrayList<Object>();
        for (String url : images(db, h)) {
            imageList.add(obj("imgpath", url));
        }
        List<Object> tages = new ArrayList<Object>();
        for (String t : f.tags) {
            tages.add(obj("topic", t));
        }
        o.putAll(obj("hh", hh, "imageList", imageList, "tages", tages,
                "addtime", String.valueOf(h.addtime), "areas", h.areas, "storey", f.storey, "allStorey", f.allStorey,
                "room", f.room, "hail", f.hail, "toilet", f.toilet, "kitchen", f.kitchen,
                "tokenid", String.format("UGS%05d", h.id), "content", f.content, "name", f.contactName,
                "phone", f.phone, "contactPhone", Db.HOTLINE, "userFace",
                owner.face.length() > 0 ? "https://app.server.example/" + owner.face : null,
                "longitude", p.lng, "latitude", p.lat, "plotId", p.id, "payType", h.payType, "rentTime", f.rentTime,
                "rentTimeName", f.rentTime == 1 ? "长租" : "短租", "cityName", Db.byId(db.cities, p.cityId).name,
                "areaName", areaName(db, p.districtId), "businessName", areaName(db, p.businessId)));
        return o;
    }
}
