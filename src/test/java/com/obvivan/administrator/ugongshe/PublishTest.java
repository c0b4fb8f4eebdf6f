/*
 * Robolectric tests cover the landlord's listing flow: publishing a listing in three steps with a
 * room photo, the toast each incomplete step shows, and the my-houses list with editing and taking
 * a house offline and back online. The test starts each screen itself. started() pops the Intent
 * the app emitted, start() passes that Intent through a Parcel and builds the activity, and
 * returnTo() hands a finished screen's result back to its caller. Photos, registered under the
 * MediaStore authority, serves the image rows a test inserts. Outcomes are checked on screen and
 * in the backend Db, which is always read inside a block synchronized on it.
 */
package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.TextureMapView;
import com.obvivan.administrator.ugongshe.activity.FaBuFangYuanActivity;
import com.obvivan.administrator.ugongshe.activity.FaBuFangYuanActivity2;
import com.obvivan.administrator.ugongshe.activity.FaBuFangYuanActivity3;
import com.obvivan.administrator.ugongshe.activity.HouseDetailActivity;
import com.obvivan.administrator.ugongshe.activity.MyImageActivity;
import com.obvivan.administrator.ugongshe.activity.MyRentHouseActivity;
import com.obvivan.administrator.ugongshe.activity.ReleaseActivity;
import com.obvivan.administrator.ugongshe.activity.SelectXiaoQuActivity;
import com.obvivan.administrator.ugongshe.db.SearchVillageHistory;
import com.obvivan.administrator.ugongshe.utils.UpadateImage;
import com.obvivan.administrator.ugongshe.view.PickerView;
import com.obvivan.administrator.ugongshe.widget.paginte.FlowLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import ugsservers.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a listing (three steps, rooms with photos) and managing my houses (edit, offline, online). */
public class PublishTest extends AppTestBase {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's photo store (MediaStore.Images) as PhotoSelectorDomain reads it: the rows a test inserts. */
    public static class Photos extends ContentProvider {
        /**
         * Rows are kept in insertion order; the list is per instance, so each provider that
         * setupContentProvider registers starts empty.
         */
        private final List<ContentValues> rows = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection, args and order are all ignored: every inserted row is returned,
            // with its columns in projection order, and a column the row lacks comes back as null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri it was given rather than a uri for the new row.
            rows.add(values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the screen with its Intent as delivered: through a Parcel, so extras are copies. */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // A null intent skips the round trip, and buildActivity then gets null.
        if (intent != null) {
            // Writing the Intent to a Parcel and reading it back makes the extras copies, so a
            // screen that changes them does not change the Intent the test holds.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            intent = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Waits until the app starts the given screen; gives that start. */
    private Intent started(final Class<?> screen) throws Exception {
        // A one-element array lets the anonymous Condition store the match.
        final Intent[] found = new Intent[1];
        waitUntil(new Condition() {
            public boolean holds() {
                Intent next;
                // Each pass pops the next started activity; a start of another class sets found to
                // null and is dropped, so it is gone for any later call, and the first match ends
                // the loop.
                while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    found[0] = screen.getName().equals(next.getComponent().getClassName()) ? next : null;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Searches a plot from step 1 as the user types its name, picks the first answer and returns to step 1. */
    private SelectXiaoQuActivity pickPlot(FaBuFangYuanActivity step1, String name) throws Exception {
        step1.findViewById(R.id.sousuoxiaoqu).performClick();
        SelectXiaoQuActivity select = start(SelectXiaoQuActivity.class, started(SelectXiaoQuActivity.class));
        final ListView plots = searchPlots(select, name);
        waitUntil(new Condition() {
            public boolean holds() {
                // an answer row (a plot id), not a history row
                return plots.getChildCount() > 0
                        && ((com.obvivan.administrator.ugongshe.javabin.Condition) plots.getItemAtPosition(0)).id > 0;
            }
        });
        // Clicks the first row at position 0 with id 0.
        plots.performItemClick(plots.getChildAt(0), 0, 0);
        returnTo(step1, select);
        // the plot is looked up again by name; the map gets its marker
        final TextureMapView map = (TextureMapView) step1.findViewById(R.id.mapview);
        // The wait ends when the map holds two overlays.
        waitUntil(new Condition() {
            public boolean holds() {
                return map.getMap().getOverlays().size() == 2;
            }
        });
        return select;
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        // The screen must have finished, otherwise its result would not be final.
        assertTrue(finished.isFinishing());
        // The finished screen's own Intent is passed as the request, along with its result code
        // and result Intent, as the caller's onActivityResult would receive them.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Writes a small PNG in the temp dir and adds it to the device's photos. */
    private void photoOnDevice() throws Exception {
        File file = tmp.newFile("room.png");
        // An 8 × 6 RGB image; a new BufferedImage is all black.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        // From here on, MediaStore requests go to a new Photos instance.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // DATE_ADDED is in seconds.
        row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Opens the first row of my houses; gives the detail in the owner mode the row chose. */
    private HouseDetailActivity openFirst(RecyclerView list, String style) throws Exception {
        // The click on the row's beijing view is what opens the detail.
        list.getChildAt(0).findViewById(R.id.beijing).performClick();
        Intent open = started(HouseDetailActivity.class);
        // The owner mode comes in the "bundle2" Bundle under "style".
        assertEquals(style, open.getBundleExtra("bundle2").getString("style"));
        final HouseDetailActivity detail = start(HouseDetailActivity.class, open);
        waitUntil(new Condition() {
            public boolean holds() {
                // The floor text reads like "3/6" once the detail has loaded, so the "/" marks
                // that it has loaded.
                return text(detail, R.id.louceng).contains("/");
            }
        });
        return detail;
    }

    private MyRentHouseActivity myHouses(Intent intent, final int rows) throws Exception {
        MyRentHouseActivity mine = start(MyRentHouseActivity.class, intent);
        // Lets the list's first request go out before polling the row count.
        idle(200);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerview);
        waitUntil(new Condition() {
            public boolean holds() {
                return list.getChildCount() == rows;
            }
        });
        return mine;
    }

    @Test
    public void publishAListingFromTheHomeFeed() throws Exception {
        loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        photoOnDevice();
        // The two coordinates are cleared in the finally block once the main screen has started,
        // so later tests run with none set.
        System.setProperty("ugs.location.latitude", "31.82");
        System.setProperty("ugs.location.longitude", "117.22");
        MainActivity main;
        try {
            main = start(MainActivity.class, null);
            idle(200);
        } finally {
            System.clearProperty("ugs.location.latitude");
            System.clearProperty("ugs.location.longitude");
        }
        // The home fragment is found by its tag "home", and its feed view appears only after the
        // first load.
        final View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        waitUntil(new Condition() {
            public boolean holds() {
                return home.findViewById(R.id.fabufangyuan) != null;
            }
        });
        home.findViewById(R.id.fabufangyuan).performClick();
        final FaBuFangYuanActivity step1 = start(FaBuFangYuanActivity.class, started(FaBuFangYuanActivity.class));

        // the plot, searched by name (kept in the search history) and picked from the answer
        SelectXiaoQuActivity select = pickPlot(step1, "翡翠湖");
        // The history is opened with the search screen as its Context and is closed by
        // disConnection.
        SearchVillageHistory history = new SearchVillageHistory(select);
        assertEquals("[翡翠湖]", history.query().toString());
        history.disConnection();
        assertEquals("翡翠湖小区", text(step1, R.id.ReleaseHouse_xiaoqu_name));
        TextureMapView map = (TextureMapView) step1.findViewById(R.id.mapview);
        // A delta of 0 requires the map to be centred on exactly these coordinates.
        assertEquals(31.7856, map.getMap().getMapStatus().target.latitude, 0);
        assertEquals(117.1998, map.getMap().getMapStatus().target.longitude, 0);

        type(step1, R.id.zujing, "2600");
        type(step1, R.id.content, "精装修，近地铁");
        step1.findViewById(R.id.next).performClick();
        final FaBuFangYuanActivity2 step2 = start(FaBuFangYuanActivity2.class, started(FaBuFangYuanActivity2.class));

        // a room: its photo picked from the device's photos, uploaded on save
        step2.findViewById(R.id.next3).performClick();
        final ReleaseActivity room = start(ReleaseActivity.class, started(ReleaseActivity.class));
        FlowLayout tiles = (FlowLayout) room.findViewById(R.id.flowlayout);
        // The last tile is the one that opens the photo picker.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        MyImageActivity picker = start(MyImageActivity.class, started(MyImageActivity.class));
        final GridView grid = (GridView) picker.findViewById(R.id.gridView);
        waitUntil(new Condition() {
            public boolean holds() {
                // The grid has two cells before the camera photo arrives and three after it.
                return grid.getChildCount() == 2;
            }
        });
        // a photo from the camera (a device the host lacks) comes in checked; unchecked, the device's photo is taken
        UpadateImage.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg").getPath();
        // The result comes with null data; the picker takes the photo from the static
        // UpadateImage.path set above.
        shadowOf(picker).callOnActivityResult(UpadateImage.TAKE_PHOTO, Activity.RESULT_OK, null);
        waitUntil(new Condition() {
            public boolean holds() {
                return grid.getChildCount() == 3;
            }
        });
        // As the counters show, the click on cell 1 unchecks the camera photo and the click on
        // cell 2 checks the device photo.
        assertEquals("确定(1)", text(picker, R.id.btn_confrim));
        grid.getChildAt(1).performClick();
        assertEquals("确定(0)", text(picker, R.id.btn_confrim));
        grid.getChildAt(2).performClick();
        picker.findViewById(R.id.btn_confrim).performClick();
        // idle(0) runs the queued work, so the room's tiles go from one to two.
        idle(0);
        assertEquals(2, tiles.getChildCount());
        room.findViewById(R.id.hezu).performClick();
        room.findViewById(R.id.save).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return room.isFinishing();
            }
        });
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Gives step 2 the result of the saved room, which makes step 2 list it.
        returnTo(step2, room);
        final RecyclerView rooms = (RecyclerView) step2.findViewById(R.id.recyclerview);
        waitUntil(new Condition() {
            public boolean holds() {
                return rooms.getChildCount() == 1;
            }
        });
        assertEquals("次卧", text(rooms.getChildAt(0), R.id.woshi));
        // The rent typed in step 1 appears on the room row as "2600元/月".
        assertEquals("2600元/月", text(rooms.getChildAt(0), R.id.zujing));
        assertEquals("西", text(rooms.getChildAt(0), R.id.chaoxiang));
        step2.findViewById(R.id.next).performClick();
        final FaBuFangYuanActivity3 step3 = start(FaBuFangYuanActivity3.class, started(FaBuFangYuanActivity3.class));

        assertEquals(LANDLORD_PHONE, text(step3, R.id.phone));
        step3.findViewById(R.id.tijiao).performClick();
        Intent mine = started(MyRentHouseActivity.class);
        // Type "1" is the tab the Me screen also opens with.
        assertEquals("1", mine.getStringExtra("type"));
        // Submitting step 3 finishes steps 1 and 2.
        assertTrue(step1.isFinishing() && step2.isFinishing());

        // the listing as the backend now holds it: in the home feed, with the room's photo served back
        int pid = step2.getIntent().getBundleExtra("bundle").getInt("pid");
        // The new listing must be first on page 1 of the feed, whose page size here is 5.
        JSONArray feed = new JSONObject(post("homePage/getHouse.do", "page", "1", "size", "5")).getJSONArray("datas");
        assertEquals(pid, feed.getJSONObject(0).getInt("id"));
        assertEquals("翡翠湖小区", feed.getJSONObject(0).getString("plotName"));
        JSONObject detail = new JSONObject(post("homePage/houseDetail.do", "id", "" + pid)).getJSONObject("datas");
        assertEquals("押一付六", detail.getString("payTypeName"));
        assertEquals("西", detail.getString("orientation"));
        assertEquals("精装修，近地铁", detail.getString("content"));
        String url = detail.getJSONArray("imageList").getJSONObject(0).getString("imgpath");
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // Reads the served image one byte at a time until read returns -1.
        for (int b; (b = in.read()) >= 0; ) {
            served.write(b);
        }
        synchronized (server().db()) {
            Db db = server().db();
            // The Db keys files by the last segment of the URL, so for ".../a.png" the key is
            // "a.png"; the stored bytes must equal the served ones.
            assertArrayEquals(db.files.get(url.substring(url.lastIndexOf('/') + 1)), served.toByteArray());
            // The stored storey must match what step 1's floor picker showed as selected, which
            // the test never changed.
            assertEquals(db.house(pid).storey + "", ((PickerView) step1.findViewById(R.id.cengshu)).getSelected());
        }
    }

    @Test
    public void anIncompleteStepGetsItsOwnToast() throws Exception {
        loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        // no location fix was ever stored: step 1 still opens
        FaBuFangYuanActivity step1 = start(FaBuFangYuanActivity.class, new Intent());
        step1.findViewById(R.id.next).performClick();
        // The plot is checked before the rent, so an empty form reports the plot first.
        assertEquals("请输入小区", ShadowToast.getTextOfLatestToast());
        pickPlot(step1, "南七");
        step1.findViewById(R.id.next).performClick();
        assertEquals("请输入租金", ShadowToast.getTextOfLatestToast());
        // leaving the plot search with the back key clears the plot
        step1.findViewById(R.id.sousuoxiaoqu).performClick();
        SelectXiaoQuActivity select = start(SelectXiaoQuActivity.class, started(SelectXiaoQuActivity.class));
        // The back key is given to onKeyDown directly, not dispatched through the window.
        select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        returnTo(step1, select);
        assertEquals("", text(step1, R.id.ReleaseHouse_xiaoqu_name));
        type(step1, R.id.zujing, "900");
        step1.findViewById(R.id.next).performClick();
        assertEquals("请输入小区", ShadowToast.getTextOfLatestToast());

        Bundle shared = new Bundle();
        // Step 2 and the room screen read the same Bundle, with zhenghe "2" and house 32.
        shared.putString("zhenghe", "2");
        shared.putInt("pid", 32);
        FaBuFangYuanActivity2 step2 = start(FaBuFangYuanActivity2.class, new Intent().putExtra("bundle", shared));
        step2.findViewById(R.id.next).performClick();
        assertEquals("至少添加一个卧室", ShadowToast.getTextOfLatestToast());
        ReleaseActivity room = start(ReleaseActivity.class, new Intent().putExtra("bundle", shared));
        room.findViewById(R.id.save).performClick();
        assertEquals("请选择房屋图片", ShadowToast.getTextOfLatestToast());
        FaBuFangYuanActivity3 step3 = start(FaBuFangYuanActivity3.class, new Intent());
        // Emptying the name field is what triggers the missing-name toast on submit.
        type(step3, R.id.name, "");
        step3.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manageMyHouses() throws Exception {
        // house 31 leased to the tenant: it is in the landlord's 已签约 tab
        String tenant = new JSONObject(post("user/userLogin.do", "phone", TENANT_PHONE, "pwd", TENANT_PWD,
                "registrationID", "")).getString("token");
        String landlord = loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        // Seconds; the lease ends 365 × 86400 = 31,536,000 seconds later.
        long now = System.currentTimeMillis() / 1000;
        post("contract/contractApply.do", "token", tenant, "houseId", "31", "name", "李租客", "phone", TENANT_PHONE,
                "idcard", "340104199001011234", "starttime", "" + now, "overtime", "" + (now + 365 * 86400));
        String contract;
        synchronized (server().db()) {
            // The contract just applied for is the newest one in the Db.
            contract = "" + server().db().contracts.get(server().db().contracts.size() - 1).id;
        }
        // The landlord confirms with terms and the tenant confirms after, which places house 31 in
        // the 已签约 tab.
        post("contract/confirm.do", "token", landlord, "contractId", contract, "name", "王房东", "phone", LANDLORD_PHONE,
                "idcard", "340104198001011234", "rent", "2500", "payType", "192");
        post("contract/confirm.do", "token", tenant, "contractId", contract);

        // from the Me tab: 未签约, each fact of a house edited
        Intent fromMe = new Intent(RuntimeEnvironment.getApplication(), MyRentHouseActivity.class).putExtra("type", "1");
        // The 未签约 tab opens with three rows.
        MyRentHouseActivity mine = myHouses(fromMe, 3);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerview);
        assertEquals("南七花园", text(list.getChildAt(0), R.id.address));
        final HouseDetailActivity detail = openFirst(list, "MyRentHouse1");
        assertEquals("3/6", text(detail, R.id.louceng));
        detail.findViewById(R.id.mianji_linear).performClick();
        idle(0);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_select_dialog_edit)).setText("50");
        // The right button of the input dialog confirms the area of 50.
        input.findViewById(R.id.tv_select_dialog_right).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return text(detail, R.id.mianji).equals("50");
            }
        });
        idle(0);
        detail.findViewById(R.id.louceng_linear).performClick();
        // The floor dialog, confirmed without changes, yields 15/15; so does the orientation
        // dialog below, with 西.
        ShadowDialog.getLatestDialog().findViewById(R.id.louceng_queding).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return text(detail, R.id.louceng).equals("15/15");
            }
        });
        idle(0);
        detail.findViewById(R.id.chaoxiang_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chaoxiang_queding).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return text(detail, R.id.chaoxiang).equals("西");
            }
        });
        synchronized (server().db()) {
            Db.House h = server().db().house(35);
            // House 35 is the first row's house, and all three edits reached the Db.
            assertEquals("50 15/15 西", h.areas + " " + h.storey + "/" + h.allStorey + " " + h.orientation);
        }

        // 已签约: the leased house taken offline, then back online
        mine.findViewById(R.id.yiqianyue).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return list.getChildCount() == 1 && text(list.getChildAt(0), R.id.address).equals("翡翠湖小区");
            }
        });
        HouseDetailActivity leased = openFirst(list, "MyRentHouse2");
        assertEquals("房屋下线", text(leased, R.id.text_fangwuxiaxian));
        // Taking the house offline shows a toast and reopens my houses with type "2".
        leased.findViewById(R.id.text_fangwuxiaxian).performClick();
        Intent back = started(MyRentHouseActivity.class);
        assertEquals("下线成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", back.getStringExtra("type"));
        // The reopened list shows one row, and that row has the offline marker.
        MyRentHouseActivity again = myHouses(back, 1);
        RecyclerView offline = (RecyclerView) again.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, offline.getChildAt(0).findViewById(R.id.renthouse_chu_xiaxian).getVisibility());
        HouseDetailActivity down = openFirst(offline, "MyRentHouse2_xiaxian");
        assertEquals("房屋上线", text(down, R.id.text_fangwuxiaxian));
        // Putting the house back online reopens my houses and shows 上线成功.
        down.findViewById(R.id.text_fangwuxiaxian).performClick();
        started(MyRentHouseActivity.class);
        assertEquals("上线成功", ShadowToast.getTextOfLatestToast());
        synchronized (server().db()) {
            assertEquals(3, server().db().house(31).status); // 已出租 again, not back in the feed
        }
    }
}
