/*
 * Runs the second step of publishing a listing. Rooms come back one at a time from
 * ReleaseActivity; each is shown as a row and posted to the server at once, and the returned room
 * ids are collected. Photos chosen in MyImageActivity reach updateSelectImage through EventBus
 * under the tag "other" and are drawn as thumbnails in a flow layout. The next button uploads
 * those photos as one multipart request. On a non-empty reply it opens FaBuFangYuanActivity3 with
 * the pid, the room ids and the image URLs. A FaBuFangYuanEntity event on the default bus closes
 * the screen.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapt.ReleaseAdapt;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.javabin.ImgBin;
import com.obvivan.administrator.ugongshe.javabin.ReleaseBin;
import com.obvivan.administrator.ugongshe.utils.DensityUtils;
import com.obvivan.administrator.ugongshe.utils.MyUtils;
import com.obvivan.administrator.ugongshe.utils.PhotoModel;
import com.obvivan.administrator.ugongshe.utils.PictureUtil;
import com.obvivan.administrator.ugongshe.utils.Tst;
import com.obvivan.administrator.ugongshe.view.LoadDialog;
import com.obvivan.administrator.ugongshe.widget.paginte.FlowLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * Reads the launching intent's "bundle" extra in several places, so it expects to be started with
 * that bundle.
 */
public class FaBuFangYuanActivity2 extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerview;
    RelativeLayout other;
    LinearLayout next3;
    @Bind(R.id.flowlayout)
    FlowLayout mFlowLayout;
    RelativeLayout back;
    TextView next2;
    /**
     * The current photo selection, shared by the thumbnail grid, the delete and preview handlers,
     * and uploadimg.
     */
    private ArrayList<PhotoModel> mList = new ArrayList<PhotoModel>();
    TextView next;

    /**
     * Position of the last visible row, refreshed only while scrolling down.
     */
    private int lastVisibleItem;
    private int page;
    String id2;
    /**
     * Room ids returned by successful posthouse calls, in the order their responses arrive.
     */
    List<String> ids;
    String pid2;
    /**
     * These six fields hold the most recent ReleaseActivity result and are read by posthouse right
     * after it is stored.
     */
    String chaoxiang;
    String imgs;
    /**
     * Backing list of the room adapter; its size decides whether the next button may proceed.
     */
    List<ReleaseBin> list;
    String money;
    String woshi;
    String mianji;
    String zhifufangshi;
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_house2);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        ButterKnife.bind(this);
        // Registration is what lets destory and updateSelectImage receive events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        other = (RelativeLayout) findViewById(R.id.other);
        next3 = (LinearLayout) findViewById(R.id.next3);
        mFlowLayout.setVisibility(View.GONE);
        other.setOnClickListener(this);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        next2 = (TextView) findViewById(R.id.next2);
        next3.setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        // mList is still empty here, so the grid is drawn with only the add tile.
        updateSelectImage(mList);
        init();
    }

    ReleaseAdapt adapt;

    private void init() {
        ids = new ArrayList<>();
        list = new ArrayList<>();
        // The adapter is given the same list instance that onClick checks for emptiness.
        adapt = new ReleaseAdapt(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapt);
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager manager;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The manager is cached here because onScrolled reads it.
                manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapt.getItemCount()) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //最后一个可见的ItemPosition
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.next:
                // The photo upload starts only when at least one room row is present; otherwise a
                // toast is shown.
                if (list.size() == 0) {
                    Toast.makeText(FaBuFangYuanActivity2.this, "至少添加一个卧室", Toast.LENGTH_SHORT).show();
                } else {
                    uploadimg();
                }
                break;
            case R.id.next3:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Passes three values from this screen's launching bundle on to ReleaseActivity
                // unchanged.
                bundle.putString("zhenghe", getIntent().getBundleExtra("bundle").getString("zhenghe"));
                bundle.putString("zujin", getIntent().getBundleExtra("bundle").getString("zujin"));
                bundle.putString("zhifufangshi", getIntent().getBundleExtra("bundle").getString("zhifufangshi"));
                intent.putExtra("bundle", bundle);
                intent.setClass(FaBuFangYuanActivity2.this, ReleaseActivity.class);
                // Request code 0 is the one case that onActivityResult handles.
                startActivityForResult(intent, 0);
                break;
            case R.id.other:
                Intent intent1 = new Intent();
                intent1.setClass(FaBuFangYuanActivity2.this, MyImageActivity.class);
                intent1.putExtra("type", "other");
                startActivity(intent1);
                // The placeholder is swapped for the grid as the picker opens, so the grid is
                // already showing when the selection event arrives.
                other.setVisibility(View.GONE);
                mFlowLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void uploadimg() {
        // Paths keep the selection order, which becomes the order of the uploadFileN parts.
        List<String> filePaths = new ArrayList<>();
        for (PhotoModel phs : mList) {
            filePaths.add(phs.getOriginalPath());
        }
        // A null map means the request carries file parts only and no text fields.
        new PostAsnycTask(null, filePaths).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // A null intent, as when ReleaseActivity closes without setting a result, adds no
                // row and sends no request.
                if (data != null) {
                    chaoxiang = data.getBundleExtra("bundle9").getString("chaoxiang");
                    imgs = data.getBundleExtra("bundle9").getString("imgs");
                    money = data.getBundleExtra("bundle9").getString("zujing");
                    woshi = data.getBundleExtra("bundle9").getString("woshi");
                    mianji = data.getBundleExtra("bundle9").getString("mianji1");
                    zhifufangshi = data.getBundleExtra("bundle9").getString("zhifufangshi");
                    // The row is built from the same bundle values, plus "imglistdfirst" as its
                    // picture.
                    ReleaseBin bin = new ReleaseBin(data.getBundleExtra("bundle9").getString("imglistdfirst"), data.getBundleExtra("bundle9").getString("chaoxiang")
                            , data.getBundleExtra("bundle9").getString("zujing"), data.getBundleExtra("bundle9").getString("woshi"), data.getBundleExtra("bundle9").getString("mianji1"), data.getBundleExtra("bundle9").getString("zhifufangshi"));
                    List<ReleaseBin> bins = new ArrayList<>();
                    bins.add(bin);
                    // The new room is handed to the adapter as a one-element list.
                    adapt.notifyContentAdapter(bins, false);
                    // Each returned room is posted straight away, so one result leads to one
                    // request and, on success, one entry in ids.
                    posthouse();
                }
                break;
        }
    }

    private void posthouse() {
        HashMap<String, String> params = new HashMap<String, String>();
        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        // An empty string is sent when no token has been saved under "userinfo".
        String token = preferences.getString("token", "");
        params.put("token", token);
        // The listing pid comes from the launching bundle as an int and is sent as text.
        params.put("pid", String.valueOf(getIntent().getBundleExtra("bundle").getInt("pid")));
        // One label maps to type 1; any other value, including text not in the picker, maps to
        // type 2.
        if (woshi.equals("主卧")) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        params.put("areas", mianji);
        params.put("orientation", chaoxiang);
        params.put("images", imgs);
        params.put("rent", money);
        // The rent unit is always sent as this fixed code, whatever the room data holds.
        params.put("rentUnit", "198");
        // Three known payment labels map to their own codes; anything else falls through to the
        // last code.
        if (zhifufangshi.equals("押一付一")) {
            params.put("payType", "191");
        } else if (zhifufangshi.equals("押一付三")) {
            params.put("payType", "192");
        } else if (zhifufangshi.equals("押一付六")) {
            params.put("payType", "193");
        } else {
            params.put("payType", "194");
        }

        // The request is asynchronous, so ids grows only when the response arrives, possibly after
        // the user has pressed next.
        OkHttpClientManager.postAsyn(HttpUrl.RE2, params, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing "success" key throws, and the catch below only prints it, so the
                    // room is silently not recorded.
                    boolean isSuccess = json.getBoolean("success");
                    if (isSuccess) {
                        pid2 = String.valueOf(json.getInt("pid"));
                        id2 = String.valueOf(json.getInt("id"));
                        // With two successful posts returning ids 5 and 9, ids becomes ["5", "9"].
                        ids.add(id2);
                    } else {
                        // On failure the server's own message is shown, and nothing is added to
                        // ids.
                        Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

        });

    }


    @Subscriber
    private void destory(FaBuFangYuanEntity m) {
        finish();
    }

    @Subscriber(tag = "other")
    private void updateSelectImage(ArrayList<PhotoModel> list) {
        // Copying into mList keeps the handlers below working on the activity's own list rather
        // than the one passed in.
        mList.clear();
        mList.addAll(list);
        mFlowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final PhotoModel model = list.get(i);
            final View view = View.inflate(this, R.layout.include_image_container, null);
            final ImageView image = (ImageView) view.findViewById(R.id.image);
            image.setTag(i);
            final ImageView del = (ImageView) view.findViewById(R.id.del);
            del.setTag(model);
            // Each thumbnail is an 80 dp square with 3 dp right and bottom margins, converted to
            // pixels for the current screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 80), DensityUtils.dp2px(this, 80));
            params.rightMargin = DensityUtils.dp2px(this, 3);
            params.bottomMargin = DensityUtils.dp2px(this, 3);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(params);
            ImageLoader.getInstance().displayImage("file://" + model.getOriginalPath(), image);
            mFlowLayout.addView(view);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by model drops the photo from the upload and the preview list
                    // without rebuilding the other tiles.
                    mList.remove(model);
                    mFlowLayout.removeView(view);
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FaBuFangYuanActivity2.this, PhotoViewActivity.class);
                    ArrayList<String> urls = new ArrayList<String>();
                    // The preview list is built at click time from mList, so photos deleted
                    // earlier are left out.
                    for (PhotoModel photo : mList) {
                        urls.add("file://" + photo.getOriginalPath());
                    }
                    intent.putExtra("imgList", urls);
                    // The position is found by path; if two selected photos share a path, indexOf
                    // returns the first one.
                    intent.putExtra("position", urls.indexOf("file://" + model.getOriginalPath()));
                    startActivity(intent);
                }
            });
        }
        // The add tile is appended after all thumbnails, so it always sits last in the flow.
        ImageView sdv = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 80), DensityUtils.dp2px(this, 80));
        sdv.setLayoutParams(params);
        sdv.setImageResource(R.drawable.add_image);
        mFlowLayout.addView(sdv);
        sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaBuFangYuanActivity2.this, MyImageActivity.class);
                intent.putExtra("type", "other");
                // The current selection goes to the picker under "entity" along with the "other"
                // type, which names the tag of the event that returns it.
                intent.putParcelableArrayListExtra("entity", mList);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this instance once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Uploads the photos as one multipart/form-data POST to HttpUrl.UPLOADIMGS and returns the
     * reply body, or null on any error or non-200 status.
     */
    class PostAsnycTask extends AsyncTask<String, Void, String> {
        private Map<String, Object> map;
        private List<String> list;
        private LoadDialog loadDialog;

        public PostAsnycTask(Map<String, Object> map, List<String> list) {
            this.map = map;
            this.list = list;
        }

        @Override
        protected void onPreExecute() {
            // A non-cancelable dialog blocks the screen until onPostExecute dismisses it.
            loadDialog = new LoadDialog(FaBuFangYuanActivity2.this, R.style.myDialog, "正在提交");
            loadDialog.setCancelable(false);
            loadDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // A random UUID makes it very unlikely that the boundary text appears inside the image
            // bytes.
            String BOUNDARY = UUID.randomUUID().toString();  //边界标识   随机生成
            String CONTENT_TYPE = "multipart/form-data";   //内容类型
            String PREFIX = "--", LINE_END = "\r\n";
            DataOutputStream dos = null;
            HttpURLConnection httpConn = null;
            BufferedInputStream bis = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                URL url = new URL(HttpUrl.UPLOADIMGS);
                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setDoInput(true);       //允许输入
                httpConn.setDoOutput(true);      //允许输出
                httpConn.setRequestMethod("POST");
                httpConn.setUseCaches(false);
                httpConn.setRequestProperty("Connection", "Keep-Alive");
                httpConn.setRequestProperty("Accept", "*/*");
                httpConn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                httpConn.setRequestProperty("Cache-Control", "no-cache");
                // The same boundary must appear in this header and before every part, or the
                // server cannot split the body.
                httpConn.setRequestProperty("Content-Type", CONTENT_TYPE + "; boundary=" + BOUNDARY);
                httpConn.setRequestProperty("HOST", url.getHost());
                // 连接
                httpConn.connect();
                // Post 请求 开始写入数据
                dos = new DataOutputStream(httpConn.getOutputStream());
                // 拼装表单参数
                if (map != null && !map.isEmpty()) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        String key = entry.getKey();
                        // Every value is sent as its toString() in UTF-8 bytes.
                        String value = map.get(key).toString();
                        dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
                        dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END);
                        dos.writeBytes(LINE_END);
                        dos.write(value.getBytes("utf-8"));
                        dos.writeBytes(LINE_END);
                    }
                }
                // 拼装上传文件参数
                if (list != null && !list.isEmpty()) {
                    ListIterator<String> it = list.listIterator();
                    int count = 0;
                    while (it.hasNext()) {
                        dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
                        String fileName = System.currentTimeMillis() + ".jpg";
                        // Parts are named uploadFile0, uploadFile1 and so on; file names come from
                        // the clock, so two parts written in the same millisecond share a name.
                        dos.writeBytes("Content-Disposition: form-data; name=\"uploadFile" + count++ + "\"; filename=\"" + fileName + "\"" + LINE_END);
                        dos.writeBytes("Content-Type:application/octet-stream" + LINE_END);
                        dos.writeBytes(LINE_END);
                        // The bytes written come from PictureUtil.bitmapToByte applied to each
                        // original path.
                        byte[] bytes = PictureUtil.bitmapToByte(it.next());
                        dos.write(bytes);
                        dos.writeBytes(LINE_END);
                    }
                }

                // 数据结尾
                dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
                dos.flush();
                byte buffer[] = new byte[8 * 1024];
                int readCount;
                // Only a 200 status has its body read; any other status falls through to return
                // null.
                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    bis = new BufferedInputStream(MyUtils.responseStream(httpConn));
                    while ((readCount = bis.read(buffer)) != -1) {
                        baos.write(buffer, 0, readCount);
                        baos.flush();
                    }
                    // The reply is decoded as UTF-8 from the bytes gathered in 8 KB reads.
                    return new String(baos.toByteArray(), "utf-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Streams and the connection are closed on every path, and errors while closing
                // are only printed.
                try {
                    if (dos != null) {
                        dos.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                    if (baos != null) {
                        baos.close();
                    }
                    if (httpConn != null) {
                        httpConn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached on exceptions and non-200 replies, which onPostExecute reports as an upload
            // failure.
            return null;
        }

        @Override
        protected void onPostExecute(String resultMsg) {
            loadDialog.dismiss();
            // TextUtils.isEmpty treats both null and an empty reply as failure, so the next screen
            // is not opened.
            if (TextUtils.isEmpty(resultMsg)) {
                Tst.showShort(getApplicationContext(), "上传失败");
            } else {
                Tst.showShort(getApplicationContext(), "上传成功");
                Gson gson = new Gson();
                ImgBin entity = gson.fromJson(resultMsg, ImgBin.class);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The pid is read again from the launching bundle, not taken from any server
                // reply.
                bundle.putString("pid", String.valueOf(getIntent().getBundleExtra("bundle").getInt("pid")));
                StringBuffer buffer = new StringBuffer();
                // Ids are joined with commas and no trailing comma: ["5", "9"] becomes "5,9", and
                // an empty list gives "".
                if (ids.size() == 0) {
                    bundle.putString("ids", "");
                } else {
                    for (int i = 0; i < ids.size() - 1; i++) {
                        buffer.append(ids.get(i) + ",");
                    }
                    buffer.append(ids.get(ids.size() - 1));
                    bundle.putString("ids", buffer.toString());
                }
                StringBuffer buffer2 = new StringBuffer();
                // Image URLs are joined the same way, and an unparsed reply or empty URL list
                // gives "".
                if (entity == null || entity.getImgURL() == null || entity.getImgURL().isEmpty()) {
                    bundle.putString("images", "");
                }else {
                    for (int i = 0; i < entity.getImgURL().size() - 1; i++) {
                        buffer2.append(entity.getImgURL().get(i) + ",");
                    }
                    buffer2.append(entity.getImgURL().get(entity.getImgURL().size() - 1));
                    bundle.putString("images", buffer2.toString());
                }

                intent.putExtra("bundle", bundle);
                intent.setClass(FaBuFangYuanActivity2.this, FaBuFangYuanActivity3.class);
                // This screen is not finished here; it stays open until a FaBuFangYuanEntity event
                // closes it.
                FaBuFangYuanActivity2.this.startActivity(intent);
            }
        }
    }
}
