package com.obvivan.administrator.ugongshe;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import ugsservers.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 publish a listing (three steps, rooms with photos), J13 manage my houses (edit, offline, online). */
public class PublishTest extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's photo store (MediaStore.Images) as PhotoSelectorDomain reads it: the rows a test inserts. */
    public static class Photos extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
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

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the screen with its Intent as delivered: through a Parcel, so extras are copies. */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        if (intent != null) {
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            intent = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the app starts the given screen; gives that start. */
    private Intent started(final Class<?> screen) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(new Condition() {
            public boolean holds() {
                Intent next;
                while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    found[0] = screen.getName().equals(next.getComponent().getClassName()) ? next : null;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Writes a small PNG in the temp dir and adds it to the device's photos. */
    private void photoOnDevice() throws Exception {
        File file = tmp.newFile("room.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void publishAListingFromTheHomeFeed() throws Exception {
        loginAs(LANDLORD_PHONE, LANDLORD_PWD);
        photoOnDevice();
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
        final View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        waitUntil(new Condition() {
            public boolean holds() {
                return home.findViewById(R.id.fabufangyuan) != null;
            }
        });
        home.findViewById(R.id.fabufangyuan).performClick();
        final FaBuFangYuanActivity step1 = start(FaBuFangYuanActivity.class, started(FaBuFangYuanActivity.class));

        // the plot, searched by name (kept in the search history) and picked from the answer
        step1.findViewById(R.id.sousuoxiaoqu).performClick();
        Intent search = started(SelectXiaoQuActivity.class);
        SelectXiaoQuActivity select = start(SelectXiaoQuActivity.class, search);
        EditText keyword = (EditText) select.findViewById(R.id.search_edit);
        keyword.setText("翡翠湖");
        keyword.requestFocus();
        shadowOf(select).setCurrentFocus(keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView plots = (ListView) select.findViewById(R.id.list_search);
        waitUntil(new Condition() {
            public boolean holds() {
                return plots.getChildCount() == 1 && ((TextView) plots.getChildAt(0).findViewById(R.id.tv_search_name))
                        .getText().toString().equals("翡翠湖小区");
            }
        });
        plots.performItemClick(plots.getChildAt(0), 0, 0);
        SearchVillageHistory history = new SearchVillageHistory(select);
        assertEquals("[翡翠湖]", history.query().toString());
        history.disConnection();
        shadowOf(step1).receiveResult(search, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("翡翠湖小区", text(step1, R.id.ReleaseHouse_xiaoqu_name));
        final TextureMapView map = (TextureMapView) step1.findViewById(R.id.mapview);
        waitUntil(new Condition() {
            public boolean holds() {
                return map.getMap().getMapStatus().target.latitude == 31.7856;
            }
        });
        assertEquals(117.1998, map.getMap().getMapStatus().target.longitude, 0);

        ((EditText) step1.findViewById(R.id.zujing)).setText("2600");
        ((EditText) step1.findViewById(R.id.content)).setText("精装修，近地铁");
        step1.findViewById(R.id.next).performClick();
        final FaBuFangYuanActivity2 step2 = start(FaBuFangYuanActivity2.class, started(FaBuFangYuanActivity2.class));

        // a room: its photo picked from the device's photos, uploaded on save
        step2.findViewById(R.id.next3).performClick();
        Intent roomStart = started(ReleaseActivity.class);
        final ReleaseActivity room = start(ReleaseActivity.class, roomStart);
        FlowLayout tiles = (FlowLayout) room.findViewById(R.id.flowlayout);
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        MyImageActivity picker = start(MyImageActivity.class, started(MyImageActivity.class));
        final GridView grid = (GridView) picker.findViewById(R.id.gridView);
        waitUntil(new Condition() {
            public boolean holds() {
                return grid.getChildCount() == 2;
            }
        });
        grid.getChildAt(1).performClick();
        picker.findViewById(R.id.btn_confrim).performClick();
        idle(0);
        assertEquals(2, tiles.getChildCount());
        room.findViewById(R.id.hezu).performClick();
        room.findViewById(R.id.save).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return room.isFinishing();
            }
        });
        shadowOf(step2).receiveResult(roomStart, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        final RecyclerView rooms = (RecyclerView) step2.findViewById(R.id.recyclerview);
        waitUntil(new Condition() {
            public boolean holds() {
                return rooms.getChildCount() == 1;
            }
        });
        assertEquals("次卧", ((TextView) rooms.getChildAt(0).findViewById(R.id.woshi)).getText().toString());
        assertEquals("2600元/月", ((TextView) rooms.getChildAt(0).findViewById(R.id.zujing)).getText().toString());
        step2.findViewById(R.id.next).performClick();
        final FaBuFangYuanActivity3 step3 = start(FaBuFangYuanActivity3.class, started(FaBuFangYuanActivity3.class));

        assertEquals(LANDLORD_PHONE, text(step3, R.id.phone));
        step3.findViewById(R.id.tijiao).performClick();
        Intent mine = started(MyRentHouseActivity.class);
        assertEquals("1", mine.getStringExtra("type"));
        assertTrue(step1.isFinishing() && step2.isFinishing());

        // the listing as the backend now holds it: in the home feed, with the room's photo served back
        int pid = step2.getIntent().getBundleExtra("bundle").getInt("pid");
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
        for (int b; (b = in.read()) >= 0; ) {
            served.write(b);
        }
        synchronized (server().db()) {
            Db db = server().db();
            assertArrayEquals(db.files.get(url.substring(url.lastIndexOf('/') + 1)), served.toByteArray());
            assertEquals(15, db.house(pid).storey);
        }
    }
}
