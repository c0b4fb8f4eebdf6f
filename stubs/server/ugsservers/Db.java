// Part of the stand-in for the app's backend: the in-memory tables, their seed data and shared rules.
package ugsservers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The backend's data, in memory. {@link #seed()} restores what the app cannot create itself:
 * <ul>
 * <li>Accounts (login = phone + password):
 *   landlord 13800000001 / 123456 ("王房东", id 1; owns every seeded listing; withdraw password NOT
 *   set, so the SMS flow can set it; balance 0);
 *   tenant 13900000002 / 123456 ("李租客", id 2; withdraw password 123456; balance 10000.00 from a
 *   seeded 充值 record, because the app has no top-up flow).</li>
 * <li>Cities 1171 合肥 (the app's default id; a picked city's id is sent back as getHouse's districtId)
 *   and 1172 芜湖 (no listings); districts of both with business areas; plots with coordinates.</li>
 * <li>Filter terms (price ranges, rent-time types, room counts), pay types 191..194, banks,
 *   services with their sub-items, the splash image, and four listings of the landlord in the
 *   home feed: 31 整租 (翡翠湖小区), 33 and 34 the rooms (主卧/次卧) of the managed 合租 flat 32
 *   (滨湖世纪城), 35 整租 短租 (南七花园).</li>
 * </ul>
 * Ids of created rows come from one counter starting at 100. Times are Unix seconds.
 */
public class Db {

    public static final int LANDLORD = 1;
    public static final int TENANT = 2;
    public static final String HOTLINE = "400-800-1171";

    public static class Row {
        public int id;
    }

    public static class User extends Row {
        public String phone, pwd, name = "", idcard = "", face = "", registrationId = "", tokenid;
        /** Withdraw (and wallet pay) password; null = not set. */
        public String withdrawPwd;
        public int sex, age, cityId = 1171, status = 1, type = 1;
        public long signtime;
    }

    public static class City extends Row {
        public String name, nid, domain, lat, lng;
        public int province;
    }

    public static class District extends Row {
        public int cityId;
        public String name;
        public List<District> business = new ArrayList<District>();
    }

    public static class Plot extends Row {
        public int cityId, districtId, businessId;
        public String name, address, lat, lng;
    }

    /** A flat (pid 0) or one of its rooms (pid = the flat). 整租 flats and 合租 rooms are listed. */
    public static class House extends Row {
        public int pid, ownerId, plotId, type = 1, rental, room, hail, toilet, kitchen, storey, allStorey;
        public int payType, rentUnit = 198, rentTime = 1, status = 2, istop;
        public String bedroom = "", areas = "", orientation = "", content = "", contactName = "", phone = "";
        public double rent;
        public long checkTime, addtime;
        public List<String> images = new ArrayList<String>();
        public List<String> tags = new ArrayList<String>();
    }

    public static class Collect {
        public int userId, houseId;
        public long addtime;
    }

    /** A viewing appointment: status 1 applied, 2 agreed by the landlord, 3 done, 4 refused. */
    public static class Appt extends Row {
        public int houseId, applicantId, landlordId, sex, status = 1;
        public String name, phone, content;
        public long apartTime, addtime;
    }

    /** A lease: status 1 applied, 2 landlord signed, 3 back-office review, 9 signed (see ApiContracts). */
    public static class Contract extends Row {
        public int houseId, landlordId, renterId, status = 1, type, renewStatus, renewMonths, plotRentType;
        public String number, renterName, renterPhone, renterIdcard, landlordName, landlordPhone, landlordIdcard = "";
        public double plotRent;
        public long signedStar, signedOver, addtime, landlordTime, renterTime, passtime, paytime, transtime;
    }

    /** A rent bill of a signed contract: type 1 deposit, 2 rent; state 1 unpaid, 2 paid. */
    public static class Bill extends Row {
        public int contractId, type, state = 1;
        public Long start, end;
        public double money;
        public long paytime;
    }

    /** A wallet movement: status 1 充值 2 提现 3 支付房租 4 房款收入 5 服务费用 6 服务退款. */
    public static class Record extends Row {
        public int userId, status;
        public double money;
        public long addtime;
    }

    public static class Bank extends Row {
        public String name, icon;
    }

    public static class Card extends Row {
        public int userId, bankId, type = 1;
        public String name, account, openBank;
        public long time;
    }

    public static class Withdrawal extends Row {
        public int userId, cardId, status = 1;
        public double sum;
        public long addtime;
    }

    public static class Service extends Row {
        public String title, slogan, imgpath, phone;
        public double money;
    }

    public static class SubService extends Row {
        public int serviceId, status = 1;
        public String title, slogan, imgpath;
        public double money;
    }

    /** A service order: status 1 待处理 2 进行中 3 已完成 4 订单无效 5 已取消. */
    public static class ServiceApply extends Row {
        public int userId, serviceId, status = 1;
        public String sonServiceIds, title, name, phone, address, repairPhone = "";
        public long apartmentTime, addtime;
        public double money;
        public boolean paid;
    }

    /** A push message: type 1 系统 2 预约 3 签约 4 钱包. */
    public static class Msg extends Row {
        public int userId, type, isread;
        public String content;
        public long pushtime;
    }

    /** A WeChat/Alipay order: never paid here (billing stand-ins answer unpaid). */
    public static class PayOrder extends Row {
        public String outTradeNo, payListId, channel = "";
        public int userId, type, serviceApplyId, contractId, status = 1;
        public double fee;
    }

    public static class Feedback extends Row {
        public int userId;
        public String content, email;
        public long addtime;
    }

    public final List<User> users = new ArrayList<User>();
    public final List<City> cities = new ArrayList<City>();
    public final List<District> districts = new ArrayList<District>();
    public final List<Plot> plots = new ArrayList<Plot>();
    public final List<House> houses = new ArrayList<House>();
    public final List<Collect> collects = new ArrayList<Collect>();
    public final List<Appt> appts = new ArrayList<Appt>();
    public final List<Contract> contracts = new ArrayList<Contract>();
    public final List<Bill> bills = new ArrayList<Bill>();
    public final List<Record> records = new ArrayList<Record>();
    public final List<Bank> banks = new ArrayList<Bank>();
    public final List<Card> cards = new ArrayList<Card>();
    public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
    public final List<Service> services = new ArrayList<Service>();
    public final List<SubService> subServices = new ArrayList<SubService>();
    public final List<ServiceApply> serviceApplies = new ArrayList<ServiceApply>();
    public final List<Msg> msgs = new ArrayList<Msg>();
    public final List<PayOrder> payOrders = new ArrayList<PayOrder>();
    public final List<Feedback> feedbacks = new ArrayList<Feedback>();
    /** token → user id. */
    public final Map<String, Integer> tokens = new HashMap<String, Integer>();
    /** "phone:type" → the last SMS code sent. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Files served at BASE + "files/" + name. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** The splash image URL (homePage/getImage.do). */
    public String splash;
    private int seq;

    // ---------------------------------------------------------------- shared rules and lookups

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public int nextId() {
        return ++seq;
    }

    public static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    public static <T extends Row> T byId(List<T> rows, int id) {
        for (T t : rows) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    public User user(int id) {
        return byId(users, id);
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public House house(int id) {
        return byId(houses, id);
    }

    /** The flat a listing belongs to (itself for a flat). */
    public House flat(House h) {
        return h.pid == 0 ? h : house(h.pid);
    }

    public Plot plot(int id) {
        return byId(plots, id);
    }

    /** Stores a push message for the message centre. */
    public Msg message(int userId, int type, String content) {
        Msg m = new Msg();
        m.id = nextId();
        m.userId = userId;
        m.type = type;
        m.content = content;
        m.pushtime = now();
        msgs.add(m);
        return m;
    }

    /** Adds a wallet movement (money signed: in > 0, out < 0). */
    public Record record(int userId, int status, double money) {
        Record r = new Record();
        r.id = nextId();
        r.userId = userId;
        r.status = status;
        r.money = round2(money);
        r.addtime = now();
        records.add(r);
        return r;
    }

    /** The wallet balance: the sum of the user's movements. */
    public double balance(int userId) {
        double sum = 0;
        for (Record r : records) {
            if (r.userId == userId) {
                sum += r.money;
            }
        }
        return round2(sum);
    }

    public static String payTypeName(int payType) {
        switch (payType) {
            case 191: return "押一付一";
            case 192: return "押一付三";
            case 193: return "押一付六";
            default: return "押一付十二";
        }
    }

    /** Months paid per period for a pay type. */
    public static int payMonths(int payType) {
        switch (payType) {
            case 191: return 1;
            case 192: return 3;
            case 193: return 6;
            default: return 12;
        }
    }

    /** Saves a generated image and gives its URL. */
    public String image(String name, int rgb) {
        files.put(name, png(64, 48, rgb));
        return BackendServer.BASE + "files/" + name;
    }

    /** A solid-colour PNG made in code. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("ISO-8859-1");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- seed

    /** Clears every table and puts back the reference data and the two accounts. */
    public void seed() {
        for (List<?> l : Arrays.<List<?>>asList(users, cities, districts, plots, houses, collects, appts, contracts,
                bills, records, banks, cards, withdrawals, services, subServices, serviceApplies, msgs, payOrders,
                feedbacks)) {
            l.clear();
        }
        tokens.clear();
        smsCodes.clear();
        files.clear();
        seq = 100;
        long t = now();

        addUser(LANDLORD, "13800000001", "123456", "王房东", 1, 45, null, t);
        addUser(TENANT, "13900000002", "123456", "李租客", 2, 28, "123456", t);
        record(TENANT, 1, 10000);

        addCity(1171, "合肥", "hefei", "hf", "31.82", "117.23", 12);
        addCity(1172, "芜湖", "wuhu", "wh", "31.33", "118.38", 12);
        addDistrict(1171, 11, "蜀山区", 111, "大学城", 112, "南七");
        addDistrict(1171, 12, "包河区", 121, "滨湖新区", 122, "万达广场");
        addDistrict(1171, 13, "庐阳区", 131, "四牌楼", 132, "杏花公园");
        addDistrict(1171, 14, "瑶海区", 141, "火车站", 142, "长江东路");
        addPlot(1171, 21, "翡翠湖小区", "蜀山区翡翠路88号", 11, 111, "31.7856", "117.1998");
        addPlot(1171, 22, "南七花园", "蜀山区金寨路200号", 11, 112, "31.8398", "117.2604");
        addPlot(1171, 23, "滨湖世纪城", "包河区徽州大道1号", 12, 121, "31.7301", "117.2885");
        addPlot(1171, 24, "万达公馆", "包河区马鞍山路130号", 12, 122, "31.8458", "117.3049");
        addPlot(1171, 25, "四牌楼小区", "庐阳区长江中路100号", 13, 131, "31.8669", "117.2867");
        addPlot(1171, 26, "杏花村小区", "庐阳区阜南路50号", 13, 132, "31.8730", "117.2620");
        addPlot(1171, 27, "站前花园", "瑶海区站前路8号", 14, 141, "31.8826", "117.3101");
        addPlot(1171, 28, "和平小区", "瑶海区长江东路300号", 14, 142, "31.8640", "117.3290");
        addDistrict(1172, 15, "镜湖区", 151, "中山路", 152, "汀棠公园");
        addPlot(1172, 29, "镜湖花园", "镜湖区中山北路20号", 15, 151, "31.3520", "118.3760");

        House a = addHouse(31, 0, 21, 1, 1, "", 2, 1, "89", 6, 18, "南", 2500, 192, 1, t - 5 * 86400);
        a.content = "精装两室，家电齐全，近地铁。";
        a.tags.addAll(Arrays.asList("近地铁", "精装修", "拎包入住"));
        a.images.add(image("house_31_1.png", 0xC8A165));
        a.images.add(image("house_31_2.png", 0x8FB3C9));
        House b = addHouse(32, 0, 23, 2, 2, "", 3, 1, "120", 10, 26, "", 0, 0, 1, t - 3 * 86400);
        b.content = "三室合租，管家定期保洁。";
        b.toilet = 2;
        b.tags.addAll(Arrays.asList("管家服务", "押一付三"));
        b.images.add(image("house_32_1.png", 0x9CC98F));
        addHouse(33, 32, 23, 2, 2, "主卧", 3, 1, "20", 10, 26, "南", 1500, 192, 1, t - 3 * 86400)
                .images.add(image("house_33_1.png", 0xE0B0A0));
        addHouse(34, 32, 23, 2, 2, "次卧", 3, 1, "12", 10, 26, "北", 1100, 191, 1, t - 3 * 86400)
                .images.add(image("house_34_1.png", 0xB0A0E0));
        House c = addHouse(35, 0, 22, 1, 1, "", 1, 1, "45", 3, 6, "东", 900, 191, 2, t - 86400);
        c.tags.addAll(Arrays.asList("短租", "可月付"));
        c.images.add(image("house_35_1.png", 0xA0D0D0));

        addService(41, "日常保洁", "专业保洁，家居焕新", 100, "0551-63001171",
                411, "厨房保洁", 50, 412, "卫生间保洁", 40, 413, "全屋除尘", 80);
        addService(42, "家电维修", "上门快修，售后无忧", 60, "0551-63002222",
                421, "空调维修", 120, 422, "热水器维修", 80, 423, "洗衣机维修", 70);
        addService(43, "搬家服务", "轻松搬家，一站到位", 300, "0551-63003333",
                431, "小型搬家", 300, 432, "中型搬家", 500);

        String[] bankNames = {"中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行", "交通银行"};
        for (int i = 0; i < bankNames.length; i++) {
            Bank bank = new Bank();
            bank.id = i + 1;
            bank.name = bankNames[i];
            bank.icon = image("bank_" + bank.id + ".png", 0x3050A0 + i * 0x101010);
            banks.add(bank);
        }
        splash = image("splash.png", 0xF08030);
    }

    private void addUser(int id, String phone, String pwd, String name, int sex, int age, String withdrawPwd, long t) {
        User u = new User();
        u.id = id;
        u.phone = phone;
        u.pwd = pwd;
        u.name = name;
        u.sex = sex;
        u.age = age;
        u.withdrawPwd = withdrawPwd;
        u.tokenid = String.format("U%04d", id);
        u.signtime = t - 30 * 86400;
        users.add(u);
    }

    private void addCity(int id, String name, String nid, String domain, String lat, String lng, int province) {
        City c = new City();
        c.id = id;
        c.name = name;
        c.nid = nid;
        c.domain = domain;
        c.lat = lat;
        c.lng = lng;
        c.province = province;
        cities.add(c);
    }

    private void addDistrict(int cityId, int id, String name, int areaId1, String areaName1, int areaId2, String areaName2) {
        District d = new District();
        d.id = id;
        d.cityId = cityId;
        d.name = name;
        for (Object[] a : new Object[][]{{areaId1, areaName1}, {areaId2, areaName2}}) {
            District area = new District();
            area.id = (Integer) a[0];
            area.cityId = cityId;
            area.name = (String) a[1];
            d.business.add(area);
        }
        districts.add(d);
    }

    private void addPlot(int cityId, int id, String name, String address, int districtId, int businessId, String lat, String lng) {
        Plot p = new Plot();
        p.id = id;
        p.cityId = cityId;
        p.name = name;
        p.address = address;
        p.districtId = districtId;
        p.businessId = businessId;
        p.lat = lat;
        p.lng = lng;
        plots.add(p);
    }

    private House addHouse(int id, int pid, int plotId, int type, int rental, String bedroom, int room, int hail,
                           String areas, int storey, int allStorey, String orientation, double rent, int payType,
                           int rentTime, long addtime) {
        House h = new House();
        h.id = id;
        h.pid = pid;
        h.ownerId = LANDLORD;
        h.plotId = plotId;
        h.type = type;
        h.rental = rental;
        h.bedroom = bedroom;
        h.room = room;
        h.hail = hail;
        h.toilet = 1;
        h.kitchen = 1;
        h.areas = areas;
        h.storey = storey;
        h.allStorey = allStorey;
        h.orientation = orientation;
        h.rent = rent;
        h.payType = payType;
        h.rentTime = rentTime;
        h.status = 1;
        h.checkTime = addtime;
        h.addtime = addtime;
        h.contactName = type == 1 ? "王房东" : "U公舍管家";
        h.phone = type == 1 ? "13800000001" : HOTLINE;
        houses.add(h);
        return h;
    }

    private void addService(int id, String title, String slogan, double money, String phone, Object... subs) {
        Service s = new Service();
        s.id = id;
        s.title = title;
        s.slogan = slogan;
        s.money = money;
        s.phone = phone;
        s.imgpath = image("service_" + id + ".png", 0x60A0F0 - id * 0x0F0F);
        services.add(s);
        for (int i = 0; i + 2 < subs.length; i += 3) {
            SubService sub = new SubService();
            sub.id = (Integer) subs[i];
            sub.serviceId = id;
            sub.title = (String) subs[i + 1];
            sub.slogan = title + " · " + subs[i + 1];
            sub.money = ((Number) subs[i + 2]).doubleValue();
            sub.imgpath = s.imgpath;
            subServices.add(sub);
        }
    }
}
