/*
 * Robolectric tests drive the account screens through their real views and check the results both
 * in the UI and in the backend database reached through server().db(). Each test clicks widgets,
 * fills fields with type, follows started activities with startExpected, and waits for
 * asynchronous requests with waitUntil or waitToast before asserting. Reads of that database are
 * done inside synchronized blocks on it. The private helpers at the end read SMS codes, answer
 * input dialogs, click dialog items by their text, and build text conditions.
 */
package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obvivan.administrator.ugongshe.activity.FirstLoginActivity;
import com.obvivan.administrator.ugongshe.activity.ForgetPwdActivity;
import com.obvivan.administrator.ugongshe.activity.LoginActivity;
import com.obvivan.administrator.ugongshe.activity.ModifyPwdActivity;
import com.obvivan.administrator.ugongshe.activity.ModifyPwdActivity2;
import com.obvivan.administrator.ugongshe.activity.RegisetActivity;
import com.obvivan.administrator.ugongshe.activity.Setting;
import com.obvivan.administrator.ugongshe.activity.UserInfoActivity;
import com.obvivan.administrator.ugongshe.utils.UpadateImage;
import com.obvivan.administrator.ugongshe.activity.Yijianfankui;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import ugsservers.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: log in, register, forgotten password, profile and avatar, password, settings, log out. */
public class AccountTest extends AppTestBase {

    @Test
    public void logInFromTheMeTabStoresTheProfileAndOpensMain() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_me).performClick();
        assertEquals("未登录", text(main.get(), R.id.main_me_name));
        main.get().findViewById(R.id.main_me_login).performClick();
        final LoginActivity login = startExpected(LoginActivity.class, shadowOf(main.get()).getNextStartedActivity());
        type(login, R.id.phone, LANDLORD_PHONE);
        type(login, R.id.pwd, LANDLORD_PWD);
        login.findViewById(R.id.dianjilogin).performClick();
        // Login completes asynchronously, so the test waits for the screen to finish before
        // asserting.
        waitUntil(new Condition() {
            public boolean holds() {
                return login.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Db.LANDLORD, prefs().getInt("id", 0));
        assertEquals("true", prefs().getString("isLogin", ""));
        synchronized (server().db()) {
            // The token saved in prefs must be a backend token that belongs to this user, not just
            // any non-empty string.
            assertEquals(Db.LANDLORD, (int) server().db().tokens.get(prefs().getString("token", "")));
            assertEquals(JPushInterface.getRegistrationID(login), server().db().userByPhone(LANDLORD_PHONE).registrationId);
        }
        // Cycles main through pause and resume before checking the Me tab, which must then show
        // the logged-in name and hide the login entry.
        main.pause().resume();
        assertEquals("王房东", text(main.get(), R.id.main_me_name));
        assertEquals(View.GONE, main.get().findViewById(R.id.main_me_login).getVisibility());
    }

    @Test
    public void logInNeedsPhoneAndPasswordAndShowsTheBackendsRefusal() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.dianjilogin).performClick();
        // Asserted straight after the click without waiting, so the empty-field checks must happen
        // synchronously, before any request.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, TENANT_PHONE);
        login.findViewById(R.id.dianjilogin).performClick();
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.pwd, "654321");
        login.findViewById(R.id.dianjilogin).performClick();
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void registerFromTheFirstScreenWithAnSmsCode() throws Exception {
        FirstLoginActivity first = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        first.findViewById(R.id.first_regist).performClick();
        final RegisetActivity reg = startExpected(RegisetActivity.class, shadowOf(first).getNextStartedActivity());
        type(reg, R.id.phone, "13700000003");
        reg.findViewById(R.id.getcode).performClick();
        waitToast("发送成功");
        // As the smsCode keys used in this file show, the registration flow's code is stored under
        // type 1 and the password-reset flow's under type 2.
        type(reg, R.id.code, smsCode("13700000003", 1));
        type(reg, R.id.pwd, "abc123");
        type(reg, R.id.confirmpwd, "abc124");
        reg.findViewById(R.id.regist).performClick();
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.confirmpwd, "abc123");
        reg.findViewById(R.id.regist).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return reg.isFinishing();
            }
        });
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // Logs in with a direct POST to prove the account exists with the chosen password.
        assertTrue(new JSONObject(post("user/userLogin.do", "phone", "13700000003", "pwd", "abc123")).getBoolean("success"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetpwd).performClick();
        final ForgetPwdActivity forget = startExpected(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.phone, TENANT_PHONE);
        forget.findViewById(R.id.getcode).performClick();
        waitToast("发送成功");
        type(forget, R.id.code, smsCode(TENANT_PHONE, 2));
        forget.findViewById(R.id.next).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return forget.isFinishing();
            }
        });
        final ModifyPwdActivity modify = startExpected(ModifyPwdActivity.class, shadowOf(forget).getNextStartedActivity());
        type(modify, R.id.newpwd, "888888");
        type(modify, R.id.confirmnewpwd, "888888");
        modify.findViewById(R.id.ok).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return modify.isFinishing();
            }
        });
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        synchronized (server().db()) {
            assertEquals("888888", server().db().userByPhone(TENANT_PHONE).pwd);
        }
    }

    @Test
    public void profileFieldsAreEditedThroughTheBackend() throws Exception {
        loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me_userinfo).performClick();
        final UserInfoActivity a = startExpected(UserInfoActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(LANDLORD_PHONE, text(a, R.id.phone1));
        assertEquals("男", text(a, R.id.sex1));
        a.findViewById(R.id.name).performClick();
        answer("张三");
        waitUntil(textIs(a, R.id.name1, "张三"));
        a.findViewById(R.id.sex).performClick();
        clickText(ShadowDialog.getLatestDialog(), "女");
        waitUntil(textIs(a, R.id.sex1, "女"));
        a.findViewById(R.id.age).performClick();
        answer("30");
        waitUntil(textIs(a, R.id.age1, "30"));
        a.findViewById(R.id.idcard).performClick();
        answer("340104199001011234");
        // Asserted right after answer returns, so this ID card rejection comes from a check made
        // on the click itself.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.idcard).performClick();
        answer("340104199001011239");
        waitUntil(textIs(a, R.id.idcard1, "340104199001011239"));
        synchronized (server().db()) {
            Db.User u = server().db().userByPhone(LANDLORD_PHONE);
            assertEquals("张三", u.name);
            // The "女" choice is stored as 2 on the backend user.
            assertEquals(2, u.sex);
            assertEquals(30, u.age);
            assertEquals("340104199001011239", u.idcard);
        }
        assertEquals("张三", prefs().getString("name", ""));
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndShownFromTheBackend() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        final UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // the camera (a device the host lacks) cancelled: nothing to crop
        UpadateImage.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg").getPath();
        shadowOf(a).callOnActivityResult(UpadateImage.TAKE_PHOTO, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        a.findViewById(R.id.touxiang).performClick();
        clickText(ShadowDialog.getLatestDialog(), "相册");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A 300x200 JPEG gives the picker result a real image file to point at.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitUntil(new Condition() {
            public boolean holds() throws Exception {
                synchronized (server().db()) {
                    return !server().db().userByPhone(TENANT_PHONE).face.isEmpty();
                }
            }
        });
        String face;
        synchronized (server().db()) {
            face = server().db().userByPhone(TENANT_PHONE).face;
            // The stored file is looked up by the part of the face path after its last '/'.
            assertNotNull(server().db().files.get(face.substring(face.lastIndexOf('/') + 1)));
        }
        final ImageView touxiang = (ImageView) a.findViewById(R.id.touxiang);
        waitUntil(new Condition() {
            public boolean holds() {
                return touxiang.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertEquals(face, prefs().getString("face", ""));
        int pixel = ((BitmapDrawable) touxiang.getDrawable()).getBitmap().getPixel(10, 10);
        // The solid red crop must still read as red after upload and display: red above 200, green
        // below 60, which allows for JPEG-style shifts.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }

    @Test
    public void loginPasswordIsChangedFromTheProfile() throws Exception {
        loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.xiugaimima).performClick();
        final ModifyPwdActivity2 a = startExpected(ModifyPwdActivity2.class, shadowOf(info).getNextStartedActivity());
        type(a, R.id.jiumima, "000000");
        type(a, R.id.xinmima, "654321");
        type(a, R.id.querenxinmima, "654320");
        a.findViewById(R.id.queren).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.querenxinmima, "654321");
        a.findViewById(R.id.queren).performClick();
        // The mismatch check now passes, so this message comes back from the backend and has to be
        // waited for.
        waitToast("原密码错误");
        type(a, R.id.jiumima, LANDLORD_PWD);
        a.findViewById(R.id.queren).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return a.isFinishing();
            }
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new JSONObject(post("user/userLogin.do", "phone", LANDLORD_PHONE, "pwd", "654321")).getBoolean("success"));
    }

    @Test
    public void settingsSendFeedbackShareTheAppAndClearTheCache() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        Setting s = Robolectric.buildActivity(Setting.class).setup().get();
        s.findViewById(R.id.yijianfankui).performClick();
        final Yijianfankui f = startExpected(Yijianfankui.class, shadowOf(s).getNextStartedActivity());
        type(f, R.id.yijian, "希望增加地铁找房");
        f.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        type(f, R.id.youxiang, "li@example.com");
        f.findViewById(R.id.tijiao).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return f.isFinishing();
            }
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        synchronized (server().db()) {
            // Reads the last stored feedback, which is the entry this submission is expected to
            // have added.
            Db.Feedback fb = server().db().feedbacks.get(server().db().feedbacks.size() - 1);
            assertEquals(Db.TENANT, fb.userId);
            assertEquals("希望增加地铁找房", fb.content);
            assertEquals("li@example.com", fb.email);
        }
        s.findViewById(R.id.setting_share_app).performClick();
        clickText(ShadowDialog.getLatestDialog(), "微博");
        // The last recorded share is the one this click produced.
        assertEquals("SinaWeibo", Platform.SHARED.get(Platform.SHARED.size() - 1).get("platform"));
        assertEquals("https://www.home.example", Platform.SHARED.get(Platform.SHARED.size() - 1).get("url"));
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Seeds the disk cache with three bytes under a key, so the clear action has something to
        // remove.
        loader.getDiskCache().save("https://app.service-host.example/a.png",
                new java.io.ByteArrayInputStream(new byte[]{1, 2, 3}), null);
        s.findViewById(R.id.qingchuhuancun).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(loader.getDiskCache().get("https://app.service-host.example/a.png").exists());
    }

    @Test
    public void logOutEndsTheTokenAndOpensTheFirstScreen() throws Exception {
        final String token = loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me_setting).performClick();
        final Setting s = startExpected(Setting.class, shadowOf(main).getNextStartedActivity());
        s.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return s.isFinishing();
            }
        });
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(FirstLoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("false", prefs().getString("isLogin", ""));
        // Feedback stands in for any request that checks the token: the old token must no longer
        // be accepted.
        assertFalse(new JSONObject(post("user/feedback.do", "token", token, "content", "x", "email", "x@example.com")).getBoolean("success"));
    }

    /**
     * Reads the code the backend stored for this phone and type, under the key "phone:type".
     */
    private static String smsCode(String phone, int type) throws Exception {
        synchronized (server().db()) {
            return server().db().smsCodes.get(phone + ":" + type);
        }
    }

    /** Types into the input dialog just shown and confirms it (once attached: ButterKnife's click guard). */
    private static void answer(String text) {
        // Runs pending main-looper work first, so the dialog opened by the click is showing before
        // it is looked up. The second idle runs whatever the confirm click posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_select_dialog_edit)).setText(text);
        d.findViewById(R.id.tv_select_dialog_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void clickText(android.app.Dialog d, String text) {
        // Searches the dialog's whole view tree for a view showing this text; on failure, the
        // assert names the missing text.
        View v = findByText(d.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    /**
     * Wraps a text comparison as a Condition for waitUntil, re-reading the view each time the
     * condition is checked.
     */
    private static Condition textIs(final Activity a, final int id, final String text) {
        return new Condition() {
            public boolean holds() {
                return text.equals(text(a, id));
            }
        };
    }
}
