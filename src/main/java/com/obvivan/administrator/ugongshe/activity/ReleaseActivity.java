/*
 * Collects the details of a rental listing and returns them to the activity that opened it:
 * photos, room type, an area value from a seek bar, orientation and payment pickers, and rent.
 * Selected photos arrive as a list posted on the EventBus under the tag "release";
 * updateSelectImage keeps them in mList and draws them as thumbnails. Tapping save runs uploadimg,
 * which starts PostAsnycTask to send all photos in one multipart POST. onPostExecute then puts the
 * returned image URLs and the form values into a bundle and finishes with it as the result. The
 * activity registers with the EventBus in onCreate and unregisters in onDestroy.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.javabin.ImgBin;
import com.obvivan.administrator.ugongshe.utils.DensityUtils;
import com.obvivan.administrator.ugongshe.utils.MyUtils;
import com.obvivan.administrator.ugongshe.utils.PhotoModel;
import com.obvivan.administrator.ugongshe.utils.PictureUtil;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;
import com.obvivan.administrator.ugongshe.utils.Tst;
import com.obvivan.administrator.ugongshe.view.LoadDialog;
import com.obvivan.administrator.ugongshe.view.MyLinelayout;
import com.obvivan.administrator.ugongshe.view.PickerView;
import com.obvivan.administrator.ugongshe.widget.paginte.FlowLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * 发布房源页面
 */
public class ReleaseActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    SeekBar seekBar;
    TextView mianji, zhengzu, hezu, save, pp, next;

    ScrollView scrollView;

    RelativeLayout back;

    MyLinelayout myLinelayout1, myLinelayout2;

    ArrayList<String> imgs;

    PickerView pay, chaoxiang;
    /**
     * Orientation sent in the result; it stays 西 until the picker reports a selection, so a user
     * who never moves the picker submits this value.
     */
    String chaoxiang1 = "西";
    /**
     * Payment option used when zhenghe is not "1"; the pay picker overwrites it, and onCreate
     * clears it to empty when zhenghe is "1".
     */
    String zhifufangshi = "押一付六";

    RelativeLayout zhifufangshi1;
    /**
     * zhenghe holds the incoming "zhenghe" extra and is compared with "1" both here and in
     * onPostExecute to choose where rent and payment come from.
     */
    String zhenghe, imglistfirst, zujing;
    TextView danwei, zhifufangshi2;
    /**
     * woshi is set by the zhengzu/hezu toggle; zhifufangshi3 is the payment value from the
     * incoming bundle, forwarded unchanged when zhenghe is "1".
     */
    String woshi, mianji1, zhifufangshi3;
    /**
     * Rent typed by the user, read from the EditText only when save is tapped.
     */
    String zujing0 = "";
    EditText zujing1;
    TextView zujing9;
    ImageView add;
    FlowLayout mFlowLayout;
    /**
     * Rent from the incoming bundle, forwarded as-is when zhenghe is "1".
     */
    String zujin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        danwei = (TextView) findViewById(R.id.danwei);

        // The launching intent must carry a "bundle" extra whose "zhenghe" value is non-null,
        // because these lookups and the equals check below dereference both.
        zhenghe = getIntent().getBundleExtra("bundle").getString("zhenghe");
        zhifufangshi3 = getIntent().getBundleExtra("bundle").getString("zhifufangshi");
        zujin = getIntent().getBundleExtra("bundle").getString("zujin");
        imgs = new ArrayList<String>();

        save = (TextView) findViewById(R.id.save);
        zujing1 = (EditText) findViewById(R.id.zujing);
        zujing9 = (TextView) findViewById(R.id.zujing9);
        zhifufangshi2 = (TextView) findViewById(R.id.zhifufangshi2);
        zhifufangshi1 = (RelativeLayout) findViewById(R.id.zhifufangshi1);

        // For "1" the rent and payment inputs are hidden, and onPostExecute later uses zujin and
        // zhifufangshi3 from the incoming bundle instead of user input.
        if (zhenghe.equals("1")) {
            zujing1.setVisibility(View.GONE);
            zujing9.setVisibility(View.GONE);
            zhifufangshi2.setVisibility(View.GONE);
            zhifufangshi1.setVisibility(View.GONE);
            danwei.setVisibility(View.GONE);

            zhifufangshi = "";
            zujing0 = "";
        } else {
            zujing1.setVisibility(View.VISIBLE);
            zujing9.setVisibility(View.VISIBLE);
            zhifufangshi2.setVisibility(View.VISIBLE);
            zhifufangshi1.setVisibility(View.VISIBLE);
            danwei.setVisibility(View.VISIBLE);
        }
        mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        back = (RelativeLayout) findViewById(R.id.back);
        add = (ImageView) findViewById(R.id.add);
        // This add button stays hidden; updateSelectImage appends its own add tile to the
        // thumbnail strip.
        add.setVisibility(View.GONE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ReleaseActivity.this, MyImageActivity.class);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        myLinelayout1 = (MyLinelayout) findViewById(R.id.myLinelayout1);
        myLinelayout1.setParentScrollView(scrollView);
        myLinelayout2 = (MyLinelayout) findViewById(R.id.myLinelayout2);
        myLinelayout2.setParentScrollView(scrollView);


        zhengzu = (TextView) findViewById(R.id.zhengzu);
        hezu = (TextView) findViewById(R.id.hezu);

        seekBar = (SeekBar) findViewById(R.id.seekbar_self);
        seekBar.setOnSeekBarChangeListener(this);
        mianji = (TextView) findViewById(R.id.mianji);
        // Area starts at 80 and is replaced with the seek bar progress once onProgressChanged
        // fires.
        mianji.setText("80");
        // Default room type, the same value the zhengzu button sets.
        woshi = "主卧";
        // The two buttons act as a toggle: each highlights itself, dims the other and sets woshi
        // to its own value.
        zhengzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhengzu.setBackgroundColor(getResources().getColor(R.color.foucebg));
                zhengzu.setTextColor(getResources().getColor(R.color.foucetextcor));
                hezu.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                hezu.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                woshi = "主卧";
            }
        });
        hezu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hezu.setBackgroundColor(getResources().getColor(R.color.foucebg));
                hezu.setTextColor(getResources().getColor(R.color.foucetextcor));
                zhengzu.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                zhengzu.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                woshi = "次卧";
            }
        });

        List<String> chaoxianglist = new ArrayList<>();
        List<String> paylist = new ArrayList<>();
        chaoxiang = (PickerView) findViewById(R.id.chaoxiang);
        // The eight compass directions, clockwise from east, are the orientation choices.
        chaoxianglist.add("东");
        chaoxianglist.add("东南");
        chaoxianglist.add("南");
        chaoxianglist.add("西南");
        chaoxianglist.add("西");
        chaoxianglist.add("西北");
        chaoxianglist.add("北");
        chaoxianglist.add("东北");
        chaoxiang.setData(chaoxianglist);
        chaoxiang.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                chaoxiang1 = text;
            }
        });

        pay = (PickerView) findViewById(R.id.pay);

        paylist.add("押一付一");
        paylist.add("押一付三");
        paylist.add("押一付六");
        paylist.add("押一付十二");

        pay.setData(paylist);
        pay.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                zhifufangshi = text;
            }
        });
        // Draws only the add tile at start, because mList is still empty; passing mList itself
        // works here only because clearing it empties nothing.
        updateSelectImage(mList);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rent is captured before the upload starts so that onPostExecute can check it
                // afterwards.
                zujing0 = zujing1.getText().toString().trim();
                uploadimg();
            }
        });


    }

    /**
     * No photos means a toast and no request; otherwise the original file paths are collected in
     * display order and sent with no form fields, because the map argument is null.
     */
    private void uploadimg() {
        ArrayList<String> filePaths = new ArrayList<>();
        if (mList.size() == 0) {
            ToastUtil.shortshow(ReleaseActivity.this, "请选择房屋图片");
        } else {
            for (PhotoModel model : mList) {
                filePaths.add(model.getOriginalPath());
            }
            new PostAsnycTask(null, filePaths).execute();
        }
    }

    /**
     * Closes this screen whenever a FaBuFangYuanEntity is posted on the EventBus under the default
     * tag.
     */
    @Subscriber
    private void destory(FaBuFangYuanEntity m) {
        finish();
    }

    /**
     * 发布房源时候的多个图片上传
     */
    class PostAsnycTask extends AsyncTask<String, Void, String> {
        /**
         * Optional text fields; null or empty means no text parts are written.
         */
        private Map<String, Object> map;
        /**
         * Local file paths, each sent as one file part.
         */
        private List<String> list;
        private LoadDialog loadDialog;

        public PostAsnycTask(Map<String, Object> params, List<String> list) {
            this.map = params;
            this.list = list;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it covers the screen until onPostExecute
            // dismisses it.
            loadDialog = new LoadDialog(ReleaseActivity.this, R.style.myDialog, "正在提交");
            loadDialog.setCancelable(false);
            loadDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // A random UUID as the boundary makes it unlikely to appear inside the image bytes.
            String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
            String PREFIX = "--", LINEND = "\r\n";
            String MULTIPART_FROM_DATA = "multipart/form-data";
            String CHARSET = "utf-8"; // 编码格式
            HttpURLConnection conn = null;
            URL url;
            BufferedInputStream bis = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = null;
            try {

                url = new URL(HttpUrl.UPLOADIMGS);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false); // 不允许使用缓存
                conn.setRequestProperty("Connection", "Keep-Alive"); // 保持连接
                conn.setRequestProperty("Accept", "*/*"); // 文件类型
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                conn.setRequestProperty("Cache-Control", "no-cache");
                // The boundary announced here must match the delimiters written to the body below.
                conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + "; boundary=" + BOUNDARY);
                conn.setRequestProperty("HOST", url.getHost());
                //发送请求
                // 开始连接服务器
                conn.connect();

                // 创建用于输出内容的OutputStream
                dos = new DataOutputStream(conn.getOutputStream());
                // Each map entry becomes a text part whose value is written as UTF-8 bytes.
                if (map != null && !map.isEmpty()) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        String key = entry.getKey();
                        String value = map.get(key).toString();
                        //遍历Map集合
                        dos.writeBytes(PREFIX + BOUNDARY + LINEND);
                        dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + LINEND);
                        dos.writeBytes(LINEND);
                        dos.write(value.getBytes(CHARSET));
                        dos.writeBytes(LINEND);
                    }
                }

                if (list != null && !list.isEmpty()) {
                    int i = 0;
                    // i counts the parts, so two paths produce fields uploadFile0 and uploadFile1;
                    // the iterator advances only through li.next() inside the body.
                    for (ListIterator<String> li = list.listIterator(); li.hasNext(); i++) {
                        dos.writeBytes(PREFIX + BOUNDARY + LINEND);
                        // The file name comes from the current time in milliseconds, so two parts
                        // written within the same millisecond share a file name, though their
                        // field names still differ.
                        String fuName = System.currentTimeMillis() + ".jpg";
                        dos.writeBytes("Content-Disposition: form-data; name=\"uploadFile" + i + "\"; filename=\"" + fuName + "\"" + LINEND);
                        dos.writeBytes("Content-Type:application/octet-stream" + LINEND);
                        dos.writeBytes(LINEND);
                        String path = li.next();
                        // The bytes PictureUtil produces from the image at this path become the
                        // part body.
                        byte[] bytes = PictureUtil.bitmapToByte(path);
                        dos.write(bytes);
                        dos.writeBytes(LINEND);
                    }
                }
                // 写上结束标志
                dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINEND);
                dos.flush();
                byte[] buffer = new byte[8 * 1024];
                int c;
                // Only a 200 response is read; any other code leaves baos empty, so an empty
                // string is returned, which onPostExecute treats as failure just like null.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // 得到服务器的返回值
                    bis = new BufferedInputStream(MyUtils.responseStream(conn));

                    while ((c = bis.read(buffer)) != -1) {
                        baos.write(buffer, 0, c);
                        baos.flush();
                    }
                }
                // 非 200 时返回空字符串
                return new String(baos.toByteArray(), CHARSET);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Streams and the connection are released whether the upload succeeded or threw.
                try {
                    if (dos != null) {
                        dos.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                    baos.close();
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only after an exception, because the try block returns on every other path.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            loadDialog.dismiss();
            // Null from an exception and an empty body from a non-200 response both end here.
            if (TextUtils.isEmpty(s)) {
                Tst.showShort(getApplicationContext(), "上传失败");
            } else {
                // The response body is parsed as JSON into ImgBin, whose getImgURL list holds the
                // uploaded image addresses.
                ImgBin entity = new Gson().fromJson(s, ImgBin.class);
                imgs = entity.getImgURL();
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                // Photos can be removed with the delete buttons while the upload runs, so the list
                // is checked again here.
                if (mList.size() == 0) {
                    Toast.makeText(ReleaseActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    // The first selected photo's local path is sent as the cover image.
                    bundle.putString("imglistdfirst", mList.get(0).getOriginalPath());
                    StringBuffer imgUrls = new StringBuffer();
                    // Joins the URLs with commas: for a, b, c the loop appends "a," and "b,", then
                    // the last URL is added, giving "a,b,c".
                    for (int i = 0; i < imgs.size() - 1; i++) {
                        imgUrls.append(imgs.get(i) + ",");
                    }
                    imgUrls.append(imgs.get(entity.getImgURL().size() - 1));
                    bundle.putString("imgs", imgUrls.toString());
                    bundle.putString("woshi", woshi);
                    bundle.putString("mianji1", mianji.getText().toString());
                    bundle.putString("chaoxiang", chaoxiang1);
                    if (zhenghe.equals("1")) {
                        bundle.putString("zujing", zujin);
                        bundle.putString("zhifufangshi", zhifufangshi3);
                    } else {

                        // An empty rent stops here after the images were already uploaded; the
                        // activity stays open, and tapping save again uploads everything again.
                        if (TextUtils.isEmpty(zujing0)) {
                            ToastUtil.shortshow(ReleaseActivity.this, "请输入房屋租金");
                            return;
                        } else {
                            bundle.putString("zujing", zujing0);
                            bundle.putString("zhifufangshi", zhifufangshi);
                        }
                    }
                    Tst.showShort(getApplicationContext(), "上传成功");
                    mIntent.putExtra("bundle9", bundle);
                    // The caller receives result code 0 and reads every value from the "bundle9"
                    // extra.
                    ReleaseActivity.this.setResult(0, mIntent);
                    finish();
                }
            }
        }
    }

    /**
     * The selected photos, shared by the thumbnail strip, uploadimg and onPostExecute; as a field
     * initializer it is created before onCreate runs, even though it is declared down here.
     */
    private ArrayList<PhotoModel> mList = new ArrayList<PhotoModel>();

    /**
     * Receives photo lists posted with the tag "release" and rebuilds the whole thumbnail strip
     * from them.
     */
    @Subscriber(tag = "release")
    private void updateSelectImage(ArrayList<PhotoModel> list) {
        // The contents are copied into mList rather than keeping the caller's list; if the
        // argument were mList itself, clear would leave nothing to copy.
        mList.clear();
        mList.addAll(list);
        mFlowLayout.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            final PhotoModel model = mList.get(i);
            final View view = View.inflate(this, R.layout.include_image_container, null);
            final ImageView image = (ImageView) view.findViewById(R.id.image);
            image.setTag(i);
            ImageView del = (ImageView) view.findViewById(R.id.del);
            del.setTag(model);
            // Each thumbnail is an 80dp square with 3dp of space to its right and below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(
                    this, 80), DensityUtils.dp2px(this, 80));
            params.rightMargin = DensityUtils.dp2px(this, 3);
            params.bottomMargin = DensityUtils.dp2px(this, 3);

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(
                    "file://" + model.getOriginalPath(), image);
            mFlowLayout.addView(view);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting removes both the model and its tile, so a later upload leaves that
                    // photo out.
                    mList.remove(model);
                    mFlowLayout.removeView(view);
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer position is found with indexOf at click time, so after deletions
                    // it still matches: deleting the first of three photos and tapping the old
                    // third gives position 1.
                    Intent intent = new Intent(ReleaseActivity.this, PhotoViewActivity.class);
                    ArrayList<String> l = new ArrayList<String>();
                    for (PhotoModel e : mList) {
                        l.add("file://" + e.getOriginalPath());
                    }
                    intent.putExtra("imgList", l);
                    intent.putExtra("position", l.indexOf("file://" + model.getOriginalPath()));
                    startActivity(intent);
                }
            });
        }
        // The add tile is added last, so it always follows the thumbnails.
        ImageView sdv = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(
                this, 80), DensityUtils.dp2px(this, 80));
        sdv.setLayoutParams(params);
        sdv.setImageResource(R.drawable.add_image);
        mFlowLayout.addView(sdv);
        sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReleaseActivity.this, MyImageActivity.class);
                // The current selection is passed along with type "release" so the picker starts
                // from what is already chosen.
                intent.putParcelableArrayListExtra("entity", mList);
                intent.putExtra("type", "release");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The area label shows the raw progress value, for example 120 when the bar is at 120.
        mianji.setText(seekBar.getProgress() + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a closed activity no longer receives
        // "release" lists or the closing event.
        EventBus.getDefault().unregister(this);
    }
}
