// Part of the stand-in for the app's backend: login and tokens, registration, SMS codes, passwords, profile, feedback, avatar.
package ugsservers;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static ugsservers.BackendServer.obj;
import static ugsservers.BackendServer.ok;

/**
 * The token is the "token" request parameter; login answers it at the top level. SMS codes: type 1
 * register, 2 forgot password, 3 withdraw password; sendSms answers the code in "datas" (the app
 * compares it itself). registered.do takes phone, pwd, code (type 1); validateCode.do phone, code,
 * type; saveUserPwd.do needs a forgot-password code sent to that phone before.
 */
public class ApiAccount implements BackendServer.Api {

    static final String MOBILE = "^1[34578]\\d{9}$";
    static final String IDCARD = "\\d{15}|\\d{17}[\\dXx]";
    private final Random random = new Random();

    public static void register(BackendServer s) {
        s.route(new ApiAccount(), "user/userLogin.do", "user/registered.do", "user/sendSms.do", "user/validateCode.do",
                "user/updateUser.do", "user/updateUserPwd.do", "user/saveUserPwd.do", "user/setWithdrawPwd.do",
                "user/updateWithdrawPwd.do", "user/feedback.do", "user/logout.do", "upload/uploadImages.do");
    }

    @Override
    public Object handle(BackendServer.Req r) {
        Db db = r.db;
        switch (r.path) {
            case "user/userLogin.do": {
                Db.User u = db.userByPhone(r.s("phone"));
                if (u == null) {
                    throw new BackendServer.Fail("该手机号未注册");
                }
                if (!u.pwd.equals(r.s("pwd"))) {
                    throw new BackendServer.Fail("密码错误");
                }
                if (r.has("registrationID")) {
                    u.registrationId = r.s("registrationID");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                db.tokens.put(token, u.id);
                return ok("登录成功", "token", token, "datas", json(u));
            }
            case "user/registered.do": {
                String phone = r.s("phone");
                if (!phone.matches(MOBILE)) {
                    throw new BackendServer.Fail("手机号格式不正确");
                }
                if (db.userByPhone(phone) != null) {
                    throw new BackendServer.Fail("该手机号已注册");
                }
                if (r.s("pwd").length() < 6) {
                    throw new BackendServer.Fail("密码不能少于6位");
                }
                useCode(db, phone, 1, r.s("code"));
                Db.User u = new Db.User();
                u.id = db.nextId();
                u.phone = phone;
                u.pwd = r.s("pwd");
                u.tokenid = String.format("U%04d", u.id);
                u.signtime = Db.now();
                u.registrationId = r.s("registrationID");
                db.users.add(u);
                return ok("注册成功");
            }
            case "user/sendSms.do": {
                String phone = r.s("phone");
                int type = r.i("type", 0);
                if (!phone.matches(MOBILE)) {
                    throw new BackendServer.Fail("手机号格式不正确");
                }
                if (type == 1 && db.userByPhone(phone) != null) {
                    throw new BackendServer.Fail("该手机号已注册");
                }
                if (type != 1 && db.userByPhone(phone) == null) {
                    throw new BackendServer.Fail("该手机号未注册");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                db.smsCodes.put(phone + ":" + type, code);
                return ok("发送成功", "datas", code);
            }
            case "user/validateCode.do": {
                String code = db.smsCodes.get(r.s("phone") + ":" + r.i("type", 1));
                if (code == null || !code.equals(r.s("code"))) {
                    throw new BackendServer.Fail("验证码错误");
                }
                return ok("验证成功");
            }
            case "user/saveUserPwd.do": {
                Db.User u = byPhone(db, r.s("phone"));
                if (db.smsCodes.remove(u.phone + ":2") == null) {
                    throw new BackendServer.Fail("请先获取验证码");
                }
                if (r.s("pwd").length() < 6) {
                    throw new BackendServer.Fail("密码不能少于6位");
                }
                u.pwd = r.s("pwd");
                return ok("密码重置成功");
            }
            case "user/updateUserPwd.do": {
                Db.User u = byPhone(db, r.s("phone"));
                if (!u.pwd.equals(r.s("oldPwd"))) {
                    throw new BackendServer.Fail("原密码错误");
                }
                if (r.s("newPwd").length() < 6) {
                    throw new BackendServer.Fail("密码不能少于6位");
                }
                u.pwd = r.s("newPwd");
                return ok("修改成功");
            }
            case "user/setWithdrawPwd.do": {
                Db.User u = r.user();
                useCode(db, u.phone, 3, r.s("code"));
                u.withdrawPwd = sixDigits(r.s("pwd"));
                return ok("设置成功");
            }
            case "user/updateWithdrawPwd.do": {
                Db.User u = byPhone(db, r.s("phone"));
                if (u.withdrawPwd == null) {
                    throw new BackendServer.Fail("请先设置提现密码");
                }
                if (!u.withdrawPwd.equals(r.s("oldPwd"))) {
                    throw new BackendServer.Fail("原密码错误");
                }
                u.withdrawPwd = sixDigits(r.s("newPwd"));
                return ok("修改成功");
            }
            case "user/updateUser.do":
                return updateUser(r, r.user());
            case "user/feedback.do": {
                Db.User u = r.user();
                if (!r.has("content")) {
                    throw new BackendServer.Fail("请输入反馈内容");
                }
                Db.Feedback f = new Db.Feedback();
                f.id = db.nextId();
                f.userId = u.id;
                f.content = r.s("content");
                f.email = r.s("email");
                f.addtime = Db.now();
                db.feedbacks.add(f);
                return ok("提交成功");
            }
            case "user/logout.do":
                db.tokens.remove(r.s("token"));
                return ok("退出成功");
            case "upload/uploadImages.do": {
                if (r.files.isEmpty()) {
                    throw new BackendServer.Fail("请选择图片");
                }
                String name = "face_" + db.nextId() + ".jpg";
                db.files.put(name, r.files.get(0).data);
                return ok("上传成功", "datas", "UgsServers/files/" + name);
            }
        }
        return null;
    }

    private Object updateUser(BackendServer.Req r, Db.User u) {
        if (r.p.containsKey("name")) {
            if (!r.has("name")) {
                throw new BackendServer.Fail("请输入姓名");
            }
            u.name = r.s("name");
        }
        if (r.p.containsKey("phone")) {
            Db.User other = r.db.userByPhone(r.s("phone"));
            if (!r.s("phone").matches(MOBILE) || (other != null && other != u)) {
                throw new BackendServer.Fail(other != null ? "该手机号已注册" : "手机号格式不正确");
            }
            u.phone = r.s("phone");
        }
        if (r.p.containsKey("age")) {
            int age = r.i("age", -1);
            if (age < 1 || age > 150 || !r.s("age").matches("\\d+")) {
                throw new BackendServer.Fail("年龄格式不正确");
            }
            u.age = age;
        }
        if (r.p.containsKey("idcard")) {
            if (!r.s("idcard").matches(IDCARD)) {
                throw new BackendServer.Fail("身份证号格式不正确");
            }
            u.idcard = r.s("idcard");
        }
        if (r.p.containsKey("sex")) {
            int sex = r.i("sex", 0);
            if (sex != 1 && sex != 2) {
                throw new BackendServer.Fail("参数错误");
            }
            u.sex = sex;
        }
        if (r.p.containsKey("face")) {
            u.face = r.s("face");
        }
        return ok("修改成功", "datas", json(u));
    }

    /** The user as login and updateUser answer it; the passwords are never sent (withdrawPwd: "1" when set, null when not). */
    public static Map<String, Object> json(Db.User u) {
        return obj("id", u.id, "user", u.phone, "name", u.name, "phone", u.phone, "sex", u.sex, "age", u.age,
                "face", u.face, "pwd", "", "idcard", u.idcard, "cityId", u.cityId, "tokenid", u.tokenid,
                "signtime", String.valueOf(u.signtime), "status", u.status, "type", u.type,
                "registrationId", u.registrationId, "withdrawPwd", u.withdrawPwd == null ? null : "1");
    }

    private static Db.User byPhone(Db db, String phone) {
        Db.User u = db.userByPhone(phone);
        if (u == null) {
            throw new BackendServer.Fail("该手机号未注册");
        }
        return u;
    }

    private static void useCode(Db db, String phone, int type, String code) {
        if (code.length() == 0 || !code.equals(db.smsCodes.get(phone + ":" + type))) {
            throw new BackendServer.Fail("验证码错误");
        }
        db.smsCodes.remove(phone + ":" + type);
    }

    private static String sixDigits(String pwd) {
        if (!pwd.matches("\\d{6}")) {
            throw new BackendServer.Fail("请输入6位数字密码");
        }
        return pwd;
    }
}
