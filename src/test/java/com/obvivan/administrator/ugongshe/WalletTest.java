/*
 * Tests the wallet screens and the landlord's rent lists against the test server's database. The
 * cases cover the balance and filtered records, withdrawing to a saved card, adding and deleting a
 * card, and setting the withdraw password by SMS or with the old one. They also cover collected
 * and outstanding rents and sending a reminder. Each test drives the screens under Robolectric and
 * uses receiveResult where a screen is started for a result. Stored data is checked under the db
 * lock. The helpers open the wallet with its first loads run, pick items from its action sheet,
 * and read list rows by binding them through the adapter.
 */
package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvivan.administrator.ugongshe.activity.AddBankCardActivity;
import com.obvivan.administrator.ugongshe.activity.BankCardDetailActivity;
import com.obvivan.administrator.ugongshe.activity.LoginActivity;
import com.obvivan.administrator.ugongshe.activity.ModifyPasswordByMessageActivity;
import com.obvivan.administrator.ugongshe.activity.ModifyPasswordByPasswordActivity;
import com.obvivan.administrator.ugongshe.activity.MyBankCardActivity;
import com.obvivan.administrator.ugongshe.activity.MyWalletActivity;
import com.obvivan.administrator.ugongshe.activity.SelectBankActivity;
import com.obvivan.administrator.ugongshe.activity.SelectMyBankCardActivity;
import com.obvivan.administrator.ugongshe.activity.TakeCashActivity;
import com.obvivan.administrator.ugongshe.activity.WeishouActivity;
import com.obvivan.administrator.ugongshe.activity.YishouActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;

import ugsservers.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet and rent received. */
public class WalletTest extends AppTestBase {

    @Test
    public void walletShowsBalanceAndRecordsOfEachKind() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        synchronized (server().db()) {
            // Adds a record of kind 5 for −120, so the balance goes from 10000 to 9880.
            server().db().record(Db.TENANT, 5, -120);
        }
        final MyWalletActivity a = wallet();
        waitUntil(new Condition() {
            public boolean holds() {
                // The unfiltered list holds two records.
                return text(a, R.id.money).equals("9880.0") && list(a, R.id.recyclerview).getAdapter().getItemCount() == 2;
            }
        });
        // The service fee filter leaves only the record added above.
        a.findViewById(R.id.fuwufeiyong).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return list(a, R.id.recyclerview).getAdapter().getItemCount() == 1;
            }
        });
        View row = row(list(a, R.id.recyclerview), 0);
        assertEquals("服务费用", text(row, R.id.status));
        assertEquals("-120.0", text(row, R.id.money));
        a.findViewById(R.id.tixian).performClick(); // no withdrawals: the list empties
        waitUntil(new Condition() {
            public boolean holds() {
                return list(a, R.id.recyclerview).getAdapter().getItemCount() == 0;
            }
        });
    }

    @Test
    public void withdrawToMyCardLowersTheBalance() throws Exception {
        String token = loginAs(TENANT_PHONE, TENANT_PWD);
        // The saved card number ends in 0123, which the withdraw screen later shows as "尾号0123".
        post("withdraw/saveUserBank.do", "token", token, "name", "李租客", "bankId", "1", "bankNumber", "6222021234567890123");
        final MyWalletActivity w = wallet();
        menu(w, "提现");
        final TakeCashActivity t = startExpected(TakeCashActivity.class, shadowOf(w).getNextStartedActivity());
        waitUntil(new Condition() {
            public boolean holds() {
                // The withdraw screen shows the full balance of 10000.0.
                return text(t, R.id.tv_purse).equals("10000.0");
            }
        });
        t.findViewById(R.id.rl_bank_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(t).getNextStartedActivityForResult();
        final SelectMyBankCardActivity s = startExpected(SelectMyBankCardActivity.class, pick.intent);
        waitUntil(new Condition() {
            public boolean holds() {
                return list(s, R.id.rv).getAdapter().getItemCount() == 1;
            }
        });
        // The right button opens the add card screen; only that the screen starts is checked.
        s.findViewById(R.id.rl_right).performClick();
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        row(list(s, R.id.rv), 0).performClick();
        // Returns the picked card to the withdraw screen.
        shadowOf(t).receiveResult(pick.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("尾号0123", text(t, R.id.tv_account));
        // An amount of "." alone is refused as no amount; the password typed next stays for the
        // later attempt.
        type(t, R.id.et_money, ".");
        type(t, R.id.et_password, TENANT_WITHDRAW_PWD);
        t.findViewById(R.id.bt).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(t, R.id.et_money, "2500");
        t.findViewById(R.id.bt).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return t.isFinishing();
            }
        });
        assertEquals("提现提交成功，等待后台审核", ShadowToast.getTextOfLatestToast());
        synchronized (server().db()) {
            // 10000 − 2500 = 7500.
            assertEquals(7500.0, server().db().balance(Db.TENANT), 0.001);
        }
        // The withdraw filter now lists the new record as −2500.0.
        w.findViewById(R.id.tixian).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return text(row(list(w, R.id.recyclerview), 0), R.id.status).equals("提现");
            }
        });
        assertEquals("-2500.0", text(row(list(w, R.id.recyclerview), 0), R.id.money));
    }

    @Test
    public void bankCardIsAddedFromTheWalletAndDeleted() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        MyWalletActivity w = wallet();
        menu(w, "银行卡");
        ActivityController<MyBankCardActivity> mc = Robolectric.buildActivity(MyBankCardActivity.class,
                shadowOf(w).getNextStartedActivity()).setup();
        final MyBankCardActivity m = mc.get();
        // With no cards bound, the list reports it in a toast.
        waitToast("未绑定银行卡");
        m.findViewById(R.id.rl_right).performClick();
        final AddBankCardActivity add = startExpected(AddBankCardActivity.class, shadowOf(m).getNextStartedActivity());
        add.findViewById(R.id.rl_bank_type).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        final SelectBankActivity banks = startExpected(SelectBankActivity.class, pick.intent);
        waitUntil(new Condition() {
            public boolean holds() {
                // The bank list holds six banks; row 4 is expected to be 招商银行.
                return list(banks, R.id.rv).getAdapter().getItemCount() == 6;
            }
        });
        row(list(banks, R.id.rv), 4).performClick();
        shadowOf(add).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(add, R.id.tv_bank));
        // The validation order: card number first, then name.
        add.findViewById(R.id.bt).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_bank_id, "6225881234567890");
        add.findViewById(R.id.bt).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "李租客");
        // Pausing the card list before the save and resuming it afterwards makes it reload, as on
        // return from the add screen.
        mc.pause();
        add.findViewById(R.id.bt).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return add.isFinishing();
            }
        });
        mc.resume();
        waitUntil(new Condition() {
            public boolean holds() {
                return list(m, R.id.rv).getAdapter().getItemCount() == 1;
            }
        });
        // The row shows the last four digits of 6225881234567890.
        assertEquals("尾号7890", text(row(list(m, R.id.rv), 0), R.id.tv_account));
        row(list(m, R.id.rv), 0).performClick();
        final BankCardDetailActivity d = startExpected(BankCardDetailActivity.class, shadowOf(m).getNextStartedActivity());
        // The detail masks the number: the first four digits, six stars, then the last four.
        assertEquals("6225******7890", text(d, R.id.tv_account));
        d.findViewById(R.id.rl_right).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return d.isFinishing();
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (server().db()) {
            // Deleting removes the only card.
            assertTrue(server().db().cards.isEmpty());
        }
    }

    /** A landlord without a withdraw password logs in, the wallet sends him to set one by SMS. */
    @Test
    public void withdrawPasswordIsSetBySmsFromTheWalletGate() throws Exception {
        // Logs in through the login screen, so the app keeps its own login result; the saved prefs
        // hold no withdrawPwd for this landlord.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, LANDLORD_PHONE);
        type(login, R.id.pwd, LANDLORD_PWD);
        login.findViewById(R.id.dianjilogin).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return login.isFinishing();
            }
        });
        assertNull(prefs().getString("withdrawPwd", null));
        MyWalletActivity w = wallet();
        menu(w, "提现");
        // The wallet refuses to withdraw and starts the SMS screen instead.
        assertEquals("请先设置提现密码", ShadowToast.getTextOfLatestToast());
        final ModifyPasswordByMessageActivity p = startExpected(ModifyPasswordByMessageActivity.class,
                shadowOf(w).getNextStartedActivity());
        assertEquals(LANDLORD_PHONE, text(p, R.id.tv_phone));
        // The same button steps through sending the code, checking it and setting the password.
        p.findViewById(R.id.bt).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return p.findViewById(R.id.ll_step_second).getVisibility() == View.VISIBLE;
            }
        });
        String code;
        synchronized (server().db()) {
            // The sent code is read from the server's store under the phone plus ":3".
            code = server().db().smsCodes.get(LANDLORD_PHONE + ":3");
        }
        type(p, R.id.et_check_code, code);
        p.findViewById(R.id.bt).performClick();
        type(p, R.id.et_password, "654321");
        type(p, R.id.et_confirm_password, "654321");
        p.findViewById(R.id.bt).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return p.isFinishing();
            }
        });
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        synchronized (server().db()) {
            assertEquals("654321", server().db().user(Db.LANDLORD).withdrawPwd);
        }
        // With a password set, the withdraw item opens TakeCashActivity.
        menu(w, "提现");
        assertEquals(TakeCashActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletMenuChangesTheWithdrawPasswordWithTheOldOne() throws Exception {
        loginAs(TENANT_PHONE, TENANT_PWD);
        MyWalletActivity w = wallet();
        menu(w, "修改密码");
        ModifyPasswordByPasswordActivity p = startExpected(ModifyPasswordByPasswordActivity.class,
                shadowOf(w).getNextStartedActivity());
        type(p, R.id.et_old_password, "111111");
        type(p, R.id.et_password, "222222");
        type(p, R.id.et_confirm_password, "222223");
        // A mismatched confirmation is refused without a request, so its toast is read at once;
        // the wrong old password needs the server's reply, hence waitToast.
        p.findViewById(R.id.bt).performClick();
        assertEquals("两次输入的密码不正确", ShadowToast.getTextOfLatestToast());
        type(p, R.id.et_confirm_password, "222222");
        p.findViewById(R.id.bt).performClick();
        waitToast("原密码错误");
        type(p, R.id.et_old_password, TENANT_WITHDRAW_PWD);
        p.findViewById(R.id.bt).performClick();
        waitToast("设置成功");
        synchronized (server().db()) {
            assertEquals("222222", server().db().user(Db.TENANT).withdrawPwd);
        }
    }

    /** A single bill shows as a row, not as the footer; the bills come from a lease signed through the backend. */
    @Test
    public void landlordSeesCollectedAndOutstandingRentsAndReminds() throws Exception {
        // The tenant's token comes straight from the login endpoint.
        String tenant = new JSONObject(post("user/userLogin.do", "phone", TENANT_PHONE, "pwd", TENANT_PWD))
                .getString("token");
        long now = System.currentTimeMillis() / 1000;
        post("contract/contractApply.do", "token", tenant, "houseId", "31", "name", "李租客", "phone", TENANT_PHONE,
                "idcard", "340104199001011234", "starttime", String.valueOf(now - 86400),
                "overtime", String.valueOf(now + 365 * 86400));
        String id;
        synchronized (server().db()) {
            // contracts.get(0) is this lease, the first contract in the store.
            id = String.valueOf(server().db().contracts.get(0).id);
        }
        String landlord = loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        // The rent here is 2000, and no rentUnit is sent.
        post("contract/confirm.do", "token", landlord, "contractId", id, "name", "王房东", "phone", LANDLORD_PHONE,
                "idcard", "340104197001011234", "rent", "2000", "payType", "192");
        post("contract/confirm.do", "token", tenant, "contractId", id);
        // The tenant pays through the wallet endpoint, which gives the collected list a paid
        // entry.
        post("wallet/doPay.do", "token", tenant, "contractId", id);
        synchronized (server().db()) {
            // A fixed transtime makes the shown time predictable; the expected text is formatted
            // in the same local time zone.
            server().db().contracts.get(0).transtime = 1500000000L;
        }

        final YishouActivity y = Robolectric.buildActivity(YishouActivity.class).setup().get();
        waitUntil(new Condition() {
            public boolean holds() {
                return list(y, R.id.recyclerview).getAdapter().getItemCount() == 2;
            }
        });
        View paid = row(list(y, R.id.recyclerview), 0);
        assertEquals("翡翠湖小区", text(paid, R.id.plotName));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1500000000000L), text(paid, R.id.transtime));

        final WeishouActivity u = Robolectric.buildActivity(WeishouActivity.class).setup().get();
        waitUntil(new Condition() {
            public boolean holds() {
                return list(u, R.id.recyclerview).getAdapter().getItemCount() == 2;
            }
        });
        View due = row(list(u, R.id.recyclerview), 0);
        assertEquals("李租客", text(due, R.id.renterName));
        due.findViewById(R.id.tixing).performClick();
        waitToast("已提醒");
        synchronized (server().db()) {
            // The newest message goes to the tenant and names the landlord.
            Db.Msg m = server().db().msgs.get(server().db().msgs.size() - 1);
            assertEquals(Db.TENANT, m.userId);
            assertTrue(m.content.startsWith("房东王房东提醒您"));
        }
    }

    // ------------------------------------------------------------------ helpers

    private MyWalletActivity wallet() {
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Runs 200 ms of main looper work so the wallet's first loads finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return a;
    }

    /** Opens the wallet's action sheet and picks an item. */
    private static void menu(MyWalletActivity a, String item) {
        // Opens the action sheet and clicks the entry with the given text in the latest dialog.
        a.findViewById(R.id.dian).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        findByText(d.getWindow().getDecorView(), item).performClick();
    }

    /** The row a RecyclerView would show at a position (created and bound by its adapter). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        // Creates a fresh holder and binds it, so a row is available even when the RecyclerView
        // has not laid out children; the view is not attached to the list.
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return h.itemView;
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }
}
