/*
 * Robolectric tests that drive the listing screens against the test server that AppTestBase
 * provides, checking both what the screens show and what the server database records. The helpers
 * build on each other. publish creates listings through the landlord's three release calls. start
 * opens screens. pull and choose act out gestures and filter picks. rows and heart read what the
 * UI shows, and favourites reads the server's saved favourites for the tenant. Server replies
 * arrive asynchronously, so each test waits with the inherited waitUntil and idle instead of
 * asserting straight after a tap.
 */
package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.obvivan.administrator.ugongshe.activity.ChooseCityActivity;
import com.obvivan.administrator.ugongshe.activity.HezuZhengzuActivity;
import com.obvivan.administrator.ugongshe.activity.HouseDetailActivity;
import com.obvivan.administrator.ugongshe.activity.MyCollectHouseActivity;
import com.obvivan.administrator.ugongshe.activity.PhotoViewActivity;
import com.obvivan.administrator.ugongshe.activity.SelectXiaoQuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import in.srain.cube.views.ptr.PtrFrameLayout;
import ugsservers.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the city, the home feed, search and filter, the listing detail, favourites. */
public class ListingsTest extends AppTestBase {

    /** Starts a screen with this intent, as the app would. */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen has laid out its views and sent its first requests.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Drags a finger down (refresh) or up (load more) over a pull-to-refresh frame. */
    private static void pull(PtrFrameLayout frame, boolean up) {
        // All four events share the down time t and are spaced 10 ms apart. For a frame 800 pixels
        // high and up=true, the finger goes 790, then 400, then 10; for up=false the same path
        // runs in reverse.
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        // The 10-pixel margin keeps both ends of the drag inside the frame, so every event lands
        // on it.
        float from = up ? frame.getHeight() - 10 : 10;
        float to = up ? 10 : frame.getHeight() - 10;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, to, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Publishes a 整租 flat of the landlord through the three release steps. */
    private static void publish(int plotId, int rent) throws Exception {
        // Logging in as the landlord yields a token, and each release step needs it. Step 1
        // returns pid, step 2 returns an id for pid, and step 3 sends both back, so the steps must
        // run in this order. The order of publish calls in a test therefore fixes which listing
        // ids are created.
        String token = new JSONObject(post("user/userLogin.do", "phone", LANDLORD_PHONE, "pwd", LANDLORD_PWD,
                "registrationID", "")).getString("token");
        int pid = new JSONObject(post("house/releaseHouse_1.do", "token", token, "plotId", "" + plotId,
                "rental", "1", "shi", "2", "ting", "1", "ceng", "3", "allceng", "6", "rent", "" + rent)).getInt("pid");
        int id = new JSONObject(post("house/releaseHouse_2.do", "token", token, "pid", "" + pid, "type", "1"))
                .getInt("id");
        post("house/releaseHouse_3.do", "token", token, "pid", "" + pid, "ids", "" + id);
    }

    /** Opens a drop-down of the filter bar and taps the rows with these texts in turn (a pop-up window). */
    private static void choose(Activity a, int filter, String... texts) {
        // The idle lets the pop-up window attach before the window list is searched.
        a.findViewById(filter).performClick();
        idle(10);
        for (String t : texts) {
            // The newest pop-up is taken to be the last window view, so each text is looked for
            // only there. If no row matches, found.get(0) throws and the test fails at this step.
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            ArrayList<View> found = new ArrayList<View>();
            windows.get(windows.size() - 1).findViewsWithText(found, t, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            // Idling after each tap lets a second level open before the next text is looked for,
            // for example a district's streets after tapping the district.
            idle(10);
        }
    }

    /** The plot names a list's rows show, joined by spaces ("" when the list is hidden). */
    @SuppressWarnings("unchecked")
    private static String rows(RecyclerView list) {
        // Each position gets a freshly created and bound view holder instead of an on-screen
        // child. This way rows scrolled out of view still count. Because isShown() is part of the
        // loop condition, a hidden list yields "".
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; list.isShown() && i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != 0) {
                continue; // the home feed's header
            }
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            // The first name is added bare and later ones after a space, giving for example "南七花园
            // 翡翠湖小区".
            names.append(names.length() == 0 ? "" : " ").append(text(row.itemView, R.id.address));
        }
        return names.toString();
    }

    /**
     * Polls until the bound rows spell exactly these names in this order, so extra, missing or
     * reordered rows keep it waiting.
     */
    private void waitRows(final RecyclerView list, final String names) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return rows(list).equals(names);
            }
        });
    }

    /**
     * Compares by the resource the heart drawable was created from, as recorded by Robolectric's
     * shadow, so callers can check it against R.mipmap.likeok or R.mipmap.like3.
     */
    private static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.like)).getDrawable()).getCreatedFromResId();
    }

    /** The listings the tenant keeps as favourites, by id. */
    private static String favourites() throws Exception {
        // The favourites list is read under the db object's lock, the same lock the detail test
        // takes before editing a house. Ids keep the list's order, so "35 31" means 35 was saved
        // first. When the tenant has none, trim leaves "".
        Db db = server().db();
        StringBuilder ids = new StringBuilder();
        synchronized (db) {
            for (Db.Collect c : db.collects) {
                ids.append(c.userId == Db.TENANT ? " " + c.houseId : "");
            }
        }
        return ids.toString().trim();
    }

    /** Taps a heart and waits for the icon to turn to the given one. */
    private void tapHeart(final View row, View heart, final int icon) throws Exception {
        // After the click, this waits for the icon, not the server record. Callers that check
        // favourites() afterwards rely on the icon changing only once the server has answered.
        heart.performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return heart(row) == icon;
            }
        });
    }

    @Test
    public void homeFeedPagesAndOpensDetail() throws Exception {
        // Two extra listings are published before the screen opens, so the first page and the
        // paging below include them.
        publish(25, 1800);
        publish(27, 1300);
        final MainActivity main = start(MainActivity.class, new Intent());
        idle(200);
        View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerview);
        waitUntil(new Condition() {
            public boolean holds() {
                // The item count includes the feed's header, which rows() skips, so 6 here is the
                // header plus five listings.
                return list.getAdapter().getItemCount() == 6;
            }
        });
        assertEquals("合肥", ((TextView) home.findViewById(R.id.city2)).getText().toString());
        // The list is scrolled to its last item before pulling up, so the drag is read as
        // load-more. The first pull adds one item, and the second finds nothing more and shows the
        // toast.
        list.scrollToPosition(5);
        idle(10);
        pull((PtrFrameLayout) home.findViewById(R.id.fragment_ptr_home_ptr_frame), true);
        waitUntil(new Condition() {
            public boolean holds() {
                return list.getAdapter().getItemCount() == 7;
            }
        });
        list.scrollToPosition(6);
        idle(10);
        pull((PtrFrameLayout) home.findViewById(R.id.fragment_ptr_home_ptr_frame), true);
        waitUntil(new Condition() {
            public boolean holds() {
                return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        View last = list.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("翡翠湖小区", text(last, R.id.address));
        // No one is logged in here, so tapping the heart only shows a login prompt, and the icon
        // must stay like3.
        last.findViewById(R.id.like1).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return "请先登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(R.mipmap.like3, heart(last));
        last.findViewById(R.id.beijing).performClick();
        // Tapping the row opens the detail screen with the listing id in bundle "bundle2", which
        // is 31 for the last row.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(31, detail.getBundleExtra("bundle2").getInt("id"));
    }

    @Test
    public void chooseCityReloadsTheFeed() throws Exception {
        final MainActivity main = start(MainActivity.class, new Intent());
        idle(200);
        final View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        final RecyclerView feed = (RecyclerView) home.findViewById(R.id.recyclerview);
        waitUntil(new Condition() {
            public boolean holds() {
                // No listings are published in this test, so the first page holds 5 items, header
                // included.
                return feed.getAdapter().getItemCount() == 5;
            }
        });
        home.findViewById(R.id.city).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent the home screen fired is replayed by hand, because Robolectric records
        // started activities without launching them.
        final ChooseCityActivity choose = start(ChooseCityActivity.class, intent);
        final ListView cities = (ListView) choose.findViewById(R.id.lv_province);
        waitUntil(new Condition() {
            public boolean holds() {
                return cities.getAdapter() != null && cities.getChildCount() == 2;
            }
        });
        assertEquals("芜湖", ((TextView) cities.getChildAt(1)).getText().toString());
        // performItemClick gets position 1 and id 1, the second row, which reads 芜湖.
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        assertTrue(choose.isFinishing());
        SharedPreferences city = main.getSharedPreferences("city", 0);
        // The choice is checked in three places: the "city" preferences, the home label, and the
        // reloaded feed with a single child.
        assertEquals("1172", city.getString("mycityid", null));
        assertEquals("芜湖", ((TextView) home.findViewById(R.id.city2)).getText().toString());
        waitUntil(new Condition() {
            public boolean holds() {
                return feed.getChildCount() == 1;
            }
        });
    }

    @Test
    public void locatedCityRow() throws Exception {
        // The ugs.location system properties are set before the home screen starts. They are
        // cleared in finally, so later tests in the same JVM start without them even when an
        // assertion fails.
        System.setProperty("ugs.location.latitude", "31.33");
        System.setProperty("ugs.location.longitude", "118.38");
        System.setProperty("ugs.location.province", "安徽省");
        System.setProperty("ugs.location.city", "芜湖市");
        System.setProperty("ugs.location.cityCode", "1172");
        final MainActivity main = start(MainActivity.class, new Intent());
        idle(200);
        final View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        try {
            home.findViewById(R.id.city).performClick();
            ChooseCityActivity choose = start(ChooseCityActivity.class, shadowOf(main).getNextStartedActivity());
            // idle(1100) gives the location row time to fill in before its text is read.
            idle(1100);
            assertEquals("安徽省 芜湖市", ((TextView) choose.findViewById(R.id.tv_location)).getText().toString());
            choose.findViewById(R.id.ll_location).performClick();
            assertTrue(choose.isFinishing());
        } finally {
            for (String k : new String[]{"latitude", "longitude", "province", "city", "cityCode"}) {
                System.clearProperty("ugs.location." + k);
            }
        }
        SharedPreferences city = main.getSharedPreferences("city", 0);
        assertEquals("芜湖 1172", city.getString("mycity", null) + " " + city.getString("mycityid", null));
        assertEquals("芜湖", ((TextView) home.findViewById(R.id.city2)).getText().toString());
        // the chosen city's districts in the area filter, its plots in the plot search
        home.findViewById(R.id.search1).performClick();
        // The search screen is opened from the home screen after the located city was picked, so
        // its filters belong to 芜湖.
        final HezuZhengzuActivity search = start(HezuZhengzuActivity.class, shadowOf(main).getNextStartedActivity());
        idle(200);
        waitUntil(new Condition() {
            public boolean holds() {
                return search.findViewById(R.id.home_detial_fail).getVisibility() == View.VISIBLE; // no listings in 芜湖
            }
        });
        waitUntil(new Condition() {
            // The empty-list view appearing does not mean the filter options have come too. The
            // private mDistinctList field is read by reflection until it is non-empty, and only
            // then is the area pop-up opened.
            public boolean holds() throws Exception { // the filter options, asked for beside the list, have come too
                java.lang.reflect.Field districts = HezuZhengzuActivity.class.getDeclaredField("mDistinctList");
                districts.setAccessible(true);
                return !((List<?>) districts.get(search)).isEmpty();
            }
        });
        choose(search, R.id.quyu, "镜湖区", "中山路");
        assertEquals("中山路", ((TextView) search.findViewById(R.id.quyu)).getText().toString());
        // The plot search is opened on its own with an empty intent and should still find only
        // 芜湖's 镜湖花园 for "花园".
        SelectXiaoQuActivity select = start(SelectXiaoQuActivity.class, new Intent());
        final ListView plots = searchPlots(select, "花园");
        waitUntil(new Condition() {
            public boolean holds() {
                // The fully qualified javabin.Condition is the adapter's item type; it is spelled
                // out because the unqualified Condition here is the waiting interface.
                return plots.getCount() == 1 && ((com.obvivan.administrator.ugongshe.javabin.Condition)
                        plots.getItemAtPosition(0)).name.equals("镜湖花园");
            }
        });

        // By now the properties are cleared, so a fresh city screen shows the failure toast and
        // keeps 合肥 in its location row.
        ChooseCityActivity failed = start(ChooseCityActivity.class, new Intent());
        idle(1100);
        assertEquals("定位失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("合肥", ((TextView) failed.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void searchAndFilter() throws Exception {
        publish(25, 1800);
        publish(27, 1300);
        MainActivity main = start(MainActivity.class, new Intent());
        idle(200);
        main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.search1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The home search button opens the search screen with type "0" in bundle "bundle".
        assertEquals("0", intent.getBundleExtra("bundle").getString("type"));
        HezuZhengzuActivity search = start(HezuZhengzuActivity.class, intent);
        idle(200);
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerview);
        waitUntil(new Condition() {
            public boolean holds() {
                // The search list has no header, so 5 here is five listings, and one pull up makes
                // it 6.
                return list.getAdapter().getItemCount() == 5;
            }
        });
        list.scrollToPosition(4);
        idle(10);
        pull((PtrFrameLayout) search.findViewById(R.id.fragment_ptr_home_ptr_frame), true);
        waitUntil(new Condition() {
            public boolean holds() {
                return list.getAdapter().getItemCount() == 6;
            }
        });
        // The keyword search returns two rows, and each filter below narrows what is on screen.
        type(search, R.id.searchcontent, "蜀山");
        search.findViewById(R.id.search).performClick();
        waitRows(list, "南七花园 翡翠湖小区");
        choose(search, R.id.leixing, "短租");
        waitRows(list, "南七花园");
        // The type filter is set back to 全部 before the price is chosen, so only the price filter
        // applies for 两千到三千.
        choose(search, R.id.leixing, "全部");
        choose(search, R.id.jiage, "两千到三千");
        waitRows(list, "翡翠湖小区");
        choose(search, R.id.quyu, "蜀山区", "南七");
        // An empty result hides the list, so rows() gives "", and the failure view shows. The area
        // button's label is now the chosen street.
        waitRows(list, "");
        assertEquals(View.VISIBLE, search.findViewById(R.id.home_detial_fail).getVisibility());
        assertEquals("南七", ((TextView) search.findViewById(R.id.quyu)).getText().toString());
        // Clearing the price while keeping 南七 brings back 南七花园. Adding 两室 then empties the list
        // again.
        choose(search, R.id.jiage, "全部");
        waitRows(list, "南七花园");
        choose(search, R.id.huxing, "两室");
        waitRows(list, "");
    }

    @Test
    public void detailShowsTheListingCallsAndShares() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("id", 33);
        final HouseDetailActivity detail = start(HouseDetailActivity.class, new Intent().putExtra("bundle2", bundle));
        // Waiting for a non-empty address shows that the detail reply has been applied before any
        // field is read.
        waitUntil(new Condition() {
            public boolean holds() {
                return text(detail.getWindow().getDecorView(), R.id.address1).length() > 0;
            }
        });
        View v = detail.getWindow().getDecorView();
        // The views are read in a fixed order and joined with single spaces, so one string checks
        // them all.
        assertEquals("¥1500.0元/月 滨湖世纪城 合租 3室1厅 押一付三 管家服务 押一付三 3室1厅 20 10/26 南 UGS00033",
                text(v, R.id.txt) + " " + text(v, R.id.address1) + " " + text(v, R.id.type) + " " + text(v, R.id.ting)
                        + " " + text(v, R.id.money) + " " + text(v, R.id.tage1) + " " + text(v, R.id.tage2) + " "
                        + text(v, R.id.huxing) + " " + text(v, R.id.mianji) + " " + text(v, R.id.louceng) + " "
                        + text(v, R.id.chaoxiang) + " " + text(v, R.id.bianhao));
        assertEquals(View.GONE, v.findViewById(R.id.tage3).getVisibility());
        ListView others = (ListView) v.findViewById(R.id.house_detial_shiyoufangyuan);
        assertEquals(1, others.getAdapter().getCount());
        assertEquals("次卧", text(others.getChildAt(0), R.id.house_detial_item_zujin));
        // The first map overlay is taken to be the listing's marker, and its position is compared
        // to within 1e-6 degrees.
        LatLng marker = ((MarkerOptions) ((TextureMapView) v.findViewById(R.id.mapview)).getMap().getOverlays().get(0))
                .getPosition();
        assertEquals(31.7301, marker.latitude, 1e-6);
        assertEquals(117.2885, marker.longitude, 1e-6);

        v.findViewById(R.id.call).performClick();
        // Tapping call fires an ACTION_CALL intent to the hotline number from Db.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + Db.HOTLINE, call.getDataString());

        v.findViewById(R.id.beijing1).performClick();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, photos.getBundleExtra("bundle").getStringArrayList("list").size());
        // The photo viewer opens on the first of the two photos.
        PhotoViewActivity viewer = start(PhotoViewActivity.class, photos);
        assertEquals("1/2", text(viewer.getWindow().getDecorView(), R.id.photo_index));

        v.findViewById(R.id.share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ArrayList<View> weibo = new ArrayList<View>();
        sheet.getWindow().getDecorView().findViewsWithText(weibo, "微博", View.FIND_VIEWS_WITH_TEXT);
        weibo.get(0).performClick();
        // The newest entry in Platform.SHARED holds the share that the 微博 tap started.
        HashMap<String, Object> shared = Platform.SHARED.get(Platform.SHARED.size() - 1);
        assertEquals(SinaWeibo.NAME, shared.get("platform"));
        assertEquals("滨湖世纪城", shared.get("text"));
        assertEquals("https://www.share.example/index.php/Home/HouseDetails/index/id/33", shared.get("url"));

        // a listing without tags shows none
        synchronized (server().db()) {
            // The house is edited under the same db lock that favourites() takes.
            server().db().house(32).tags.clear();
        }
        bundle.putInt("id", 34);
        final HouseDetailActivity plain = start(HouseDetailActivity.class, new Intent().putExtra("bundle2", bundle));
        waitUntil(new Condition() {
            public boolean holds() {
                return text(plain.getWindow().getDecorView(), R.id.address1).length() > 0;
            }
        });
        assertEquals(View.GONE, plain.findViewById(R.id.tage1).getVisibility());
    }

    @Test
    public void favouritesSavedListedAndRemoved() throws Exception {
        // Logging in as the tenant first means heart taps reach the server instead of showing the
        // login prompt.
        loginAs(TENANT_PHONE, TENANT_PWD);
        MainActivity main = start(MainActivity.class, new Intent());
        idle(200);
        final RecyclerView feed = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("home").getView()
                .findViewById(R.id.recyclerview);
        waitRows(feed, "南七花园 滨湖世纪城 滨湖世纪城 翡翠湖小区");
        View row = feed.getChildAt(1);
        // Row 1 is listing 35. The heart is turned on, off and on again, and favourites() follows
        // each change, ending saved.
        tapHeart(row, row.findViewById(R.id.like1), R.mipmap.likeok);
        assertEquals("35", favourites());
        tapHeart(row, row.findViewById(R.id.like1), R.mipmap.like3);
        assertEquals("", favourites());
        tapHeart(row, row.findViewById(R.id.like1), R.mipmap.likeok);

        Bundle bundle = new Bundle();
        bundle.putInt("id", 31);
        HouseDetailActivity detail = start(HouseDetailActivity.class, new Intent().putExtra("bundle2", bundle));
        final View page = detail.getWindow().getDecorView();
        waitUntil(new Condition() {
            public boolean holds() {
                return text(page, R.id.address1).length() > 0;
            }
        });
        // Saving from the detail screen adds 31 after 35.
        tapHeart(page, page.findViewById(R.id.like), R.mipmap.likeok);
        assertEquals("35 31", favourites());

        Bundle zhengzu = new Bundle();
        zhengzu.putString("type", "1");
        HezuZhengzuActivity search = start(HezuZhengzuActivity.class, new Intent().putExtra("bundle", zhengzu));
        idle(200);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recyclerview);
        waitRows(found, "南七花园 翡翠湖小区");
        // The heart on this row already shows likeok, set from the server's favourites. Toggling
        // it off and on leaves the saved list as before, "35 31".
        View liked = found.getChildAt(1);
        assertEquals(R.mipmap.likeok, heart(liked));
        tapHeart(liked, liked.findViewById(R.id.like), R.mipmap.like3);
        tapHeart(liked, liked.findViewById(R.id.like), R.mipmap.likeok);
        assertEquals("35 31", favourites());

        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.main_me_collect).performClick();
        // The favourites screen is opened from the intent fired by the Me tab's collect entry.
        MyCollectHouseActivity mine = start(MyCollectHouseActivity.class, shadowOf(main).getNextStartedActivity());
        idle(200);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerview);
        waitRows(list, "翡翠湖小区 南七花园");
        choose(mine, R.id.jiage, "两千到三千");
        waitRows(list, "翡翠湖小区");
        list.getChildAt(0).findViewById(R.id.like).performClick();
        final View none = mine.findViewById(R.id.home_detial_fail);
        waitUntil(new Condition() {
            public boolean holds() {
                // Idling inside the check lets pending main-thread work run on each poll before
                // the empty view is checked.
                idle(100);
                return none.isShown();
            }
        });
        // Only 31 was removed on the favourites screen, so 35 remains.
        assertEquals("35", favourites());
    }
}
