/*
 * Shows the details of one rental listing fetched by id. Depending on a style extra, it also lets
 * the owner edit layout, area, floor and orientation, or switch the listing offline or online.
 * onCreate reads the id and style from the "bundle2" extra, decides which sections are visible and
 * which rows are clickable, then calls init. init calls getDetail, whose async response fills the
 * text views, image banner, tags, phone number, avatar and map marker. Each editor shows a bottom
 * dialog through select(), keeps the picker choice in a field, and on confirm posts to EDITHOUSE,
 * updating its view only when the server reports success. Posted events of two bean types close
 * the screen.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.squareup.okhttp.Request;
import com.youth.banner.Banner;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapter.HouseDetialAdapter;
import com.obvivan.administrator.ugongshe.entity.GlideImageLoader;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.HouseDetial_shiyoufangyuan;
import com.obvivan.administrator.ugongshe.javabin.Together0;
import com.obvivan.administrator.ugongshe.javabin.Wodehetong_destory_bean;
import com.obvivan.administrator.ugongshe.javabin.YuyueDestoryBean;
import com.obvivan.administrator.ugongshe.utils.ShareUtil2;
import com.obvivan.administrator.ugongshe.utils.TimeUtils;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;
import com.obvivan.administrator.ugongshe.view.InputDialog1;
import com.obvivan.administrator.ugongshe.view.ListViewForScrollView;
import com.obvivan.administrator.ugongshe.view.MyLinelayout;
import com.obvivan.administrator.ugongshe.view.OnSelectorListener;
import com.obvivan.administrator.ugongshe.view.PickerView;
import com.obvivan.administrator.ugongshe.widget.paginte.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * The activity itself is the click listener for every tappable view it owns, so any view newly
 * wired with setOnClickListener(this) also needs a matching case in onClick, or its taps are
 * silently ignored.
 */
public class HouseDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared singleton loader used for both the background image and the avatar. It is initialised
     * with a default configuration inside the detail response, just before its first displayImage
     * call, so displaying through it earlier would happen on an uninitialised loader.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One options object serves both image views. RGB_565 uses two bytes per pixel instead of
     * four, and IN_SAMPLE_POWER_OF_2 lets the decoder shrink large images by powers of two, which
     * keeps memory low for big listing photos.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()

            .showImageOnLoading(R.mipmap.example)        //设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.jiazaishibai)    //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.jiazaishibai)            //设置图片加载/解码过程中错误时候显示的图片
            .resetViewBeforeLoading(false)    //设置图片在加载前是否重置
            .cacheInMemory(true)                //设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                       //设置下载的图片是否缓存SD卡中
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) //设置缩放图像的解码类型
            .bitmapConfig(Bitmap.Config.RGB_565)    //设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())    // 设置图片显示的风格，SimpleBitmapDisplayer为直接显示
            .build();

    private ListViewForScrollView mHouseDetialShiyoufangyuan;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private HouseDetialAdapter mHouseDetialAdapter;
    TextureMapView mapView;
    private BaiduMap mBaiduMap;
    TextView chaoxiang;
    TextView louceng;
    TextView mianji;
    TextView huxing;
    TextView time;
    TextView tage1;
    TextView tage2;
    TextView tage3;
    /**
     * Collection flag from the detail response. The value 1 shows the filled icon and routes the
     * next tap to the removal request; a successful removal stores 2, and every value other than 1
     * is treated as not collected.
     */
    int iscollect;
    ImageView call;
    /**
     * Image paths from the detail response, in server order. The first entry becomes the share
     * image and the background, and the whole list is handed to the photo viewer when the banner
     * is tapped.
     */
    ArrayList<String> imglist;
    TextView bianhao;
    TextView type;
    TextView ting;
    TextView money;
    TextView qianyue;
    /**
     * Plot name from the detail response, used as the share text; it stays null if the user shares
     * before the response arrives.
     */
    private String shareName;
    RelativeLayout share;
    ImageView like;
    //banner
    Banner beijing1;
    ImageView iv_background;
    //预约
    TextView yuyue;
    //底部
    RelativeLayout dd;
    TextView address3;
    TextView address2;
    TextView address1;
    TextView txt;
    //返回

    RelativeLayout back;
    RelativeLayout beijing;
    TextView content;
    private TextView mFangwuditu;
    private LinearLayout mXinqingnian;
    private LinearLayout mLocation;
    private LinearLayout mFangwumiaoshu;
    private LinearLayout mFangwumiaoshuContent;
    private TextView mText1;
    private TextView mText2;
    private TextView mTelphone;
    private CircleImageView mMycircleview;
    private TextView mName;
    /**
     * Listing id taken from the launch extras. It is sent as "id" when loading and as "houseId"
     * when editing, and it is appended to the share link.
     */
    int id;

    /**
     * Chooses the screen mode. "MyRentHouse1" is the owner's editable view, "MyRentHouse2" is an
     * online listing with a take-offline button, and "MyRentHouse2_xiaxian" is an offline listing
     * whose button is relabelled. Anything else, including null, gives the public view.
     */
    private String style;
    private RelativeLayout mYuyueQianyue;
    private RelativeLayout mGuanjia;
    private TextView mTextFangwuxiaxian;
    private TextView mShiyoufangyuan;
    private View mView;
    private TextView mEditInformation;
    private LinearLayout mHuxingLinear;
    private LinearLayout mMianjiLinear;
    private LinearLayout mLoucengLinear;
    private LinearLayout mChaoxiangLinear;
    TextView mJushiQueDing;
    MyLinelayout mMyLinelayout1;
    private MyLinelayout mMyLinelayout2;
    private MyLinelayout mMyLinelayout5;
    /**
     * Area input dialog. It is created once on first use, so its prefilled text comes from the
     * area shown at that first opening.
     */
    private InputDialog1 inputDialog2;
    ScrollView mScrollViewHuXing;
    private ScrollView mScrollView;
    private PickerView mCengshu;
    private PickerView mAllceng;
    private TextView mLouCengQueding;
    private ScrollView mScrollViewChangxiang;
    private PickerView mChaoxiang;
    private TextView mChaoxiangQueding;

    /**
     * Holds the bottom sheet most recently built by select(). Each confirm handler dismisses
     * whatever this field holds, which is the sheet just shown, because every select* method calls
     * select() last.
     */
    private Dialog dialog;
    /**
     * Number dialled by the call button. It is filled from the landlord phone or the contact phone
     * only when a detail response succeeds.
     */
    String callphone;
    /**
     * Content view prepared by a select* method and consumed by select(). It must be assigned
     * before select() runs, which is why every select* method inflates first and calls select()
     * last.
     */
    private View inflate;
    PtrClassicFrameLayout shuxinlaxia;
    PickerView mShi;
    PickerView mTing;
    /**
     * Current picker choices, used when the user confirms without scrolling a picker. They are
     * never reset, so reopening a dialog and confirming at once resends the previous pick; for
     * example, an untouched floor dialog sends ceng=15 and allceng=15.
     */
    String shi3 = "3";
    String ting3 = "3";
    String ceng3 = "15";
    String allceng3 = "15";
    /**
     * Default orientation sent if the orientation picker is confirmed without a selection change.
     */
    private String chaoxiang1 = "西";
    /**
     * First image path, passed as the share image; it stays null when the listing has no images.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(R.layout.home_detail);

        like = findViewById(R.id.like);
        mShiyoufangyuan = findViewById(R.id.shiyoufangyuan1);
        iv_background = findViewById(R.id.iv_background);
        dd = findViewById(R.id.dd);
        like.setOnClickListener(this);
        call = findViewById(R.id.call);
        call.setOnClickListener(this);
        tage1 = findViewById(R.id.tage1);
        tage2 = findViewById(R.id.tage2);
        tage3 = findViewById(R.id.tage3);
        time = findViewById(R.id.time);
        huxing = findViewById(R.id.huxing);
        mianji = findViewById(R.id.mianji);
        louceng = findViewById(R.id.louceng);
        chaoxiang = findViewById(R.id.chaoxiang);
        bianhao = findViewById(R.id.bianhao);
        beijing1 = findViewById(R.id.beijing1);
        beijing1.setOnClickListener(this);
        yuyue = findViewById(R.id.yuyue);
        yuyue.setOnClickListener(this);
        address3 = findViewById(R.id.address3);
        address3.setFocusable(true);
        address3.setFocusableInTouchMode(true);
        address3.requestFocus();
        address1 = findViewById(R.id.address1);
        txt = findViewById(R.id.txt);
        type = findViewById(R.id.type);
        ting = findViewById(R.id.ting);
        money = findViewById(R.id.money);
        qianyue = findViewById(R.id.qianyue);
        content = findViewById(R.id.content);
        //房东服务电话
        mTelphone = findViewById(R.id.telphone);
        mMycircleview = (CircleImageView) findViewById(R.id.mycircleview);
        mName = findViewById(R.id.name);

        qianyue.setOnClickListener(this);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        address2 = findViewById(R.id.address2);
        mapView = findViewById(R.id.mapview);
        beijing = findViewById(R.id.beijing);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        shuxinlaxia = findViewById(R.id.fragment_ptr_home_ptr_frame2);
        // The launching intent must carry a "bundle2" extra. Without it, getBundleExtra returns
        // null and this line throws, so every caller has to supply at least the id.
        id = getIntent().getBundleExtra("bundle2").getInt("id");
        style = getIntent().getBundleExtra("bundle2").getString("style");
        mFangwuditu = findViewById(R.id.fangwuditu);
        mXinqingnian = findViewById(R.id.xinqingnian);
        mLocation = findViewById(R.id.location);
        mFangwumiaoshu = findViewById(R.id.fangwumiaoshu);
        mFangwumiaoshuContent = findViewById(R.id.fangwumiaoshu_content);
        mText1 = findViewById(R.id.text1);
        mText2 = findViewById(R.id.text2);

        //预约签约
        mYuyueQianyue = findViewById(R.id.yuyue_qianyue);
        //管家
        mGuanjia = findViewById(R.id.guanjia);
        //房屋下线

        mTextFangwuxiaxian = findViewById(R.id.text_fangwuxiaxian);
        mTextFangwuxiaxian.setOnClickListener(this);
        //用于分割线
        mView = findViewById(R.id.view);
        //编辑信息
        mEditInformation = findViewById(R.id.edit_information);
        //户型
        mHuxingLinear = (LinearLayout) findViewById(R.id.huxing_linear);
        //面积
        mMianjiLinear = (LinearLayout) findViewById(R.id.mianji_linear);
        //楼层
        mLoucengLinear = (LinearLayout) findViewById(R.id.louceng_linear);
        //朝向
        mChaoxiangLinear = (LinearLayout) findViewById(R.id.chaoxiang_linear);
        //房屋其他信息
        mHouseDetialShiyoufangyuan = findViewById(R.id.house_detial_shiyoufangyuan);

        // setOnClickListener also marks each view clickable. That is why every style branch below
        // sets clickable explicitly afterwards; moving these four calls after the branch would
        // make the rows editable in the view-only modes.
        mHuxingLinear.setOnClickListener(this);
        mMianjiLinear.setOnClickListener(this);
        mLoucengLinear.setOnClickListener(this);
        mChaoxiangLinear.setOnClickListener(this);


        // Owner's editable mode. Map, location, description, phone hints, booking bar and related
        // listings are hidden, the edit hint is shown, and the four detail rows accept taps.
        if ("MyRentHouse1".equals(style)) {
            mXinqingnian.setVisibility(View.GONE);
            mFangwuditu.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
            mLocation.setVisibility(View.GONE);
            mFangwumiaoshu.setVisibility(View.GONE);
            mFangwumiaoshuContent.setVisibility(View.GONE);
            mText1.setVisibility(View.GONE);
            mText2.setVisibility(View.GONE);
            mYuyueQianyue.setVisibility(View.GONE);
            mGuanjia.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
            mEditInformation.setVisibility(View.VISIBLE);
            mHuxingLinear.setClickable(true);
            mMianjiLinear.setClickable(true);
            mLoucengLinear.setClickable(true);
            mChaoxiangLinear.setClickable(true);
            mTextFangwuxiaxian.setVisibility(View.GONE);
            mShiyoufangyuan.setVisibility(View.GONE);
        } else if ("MyRentHouse2".equals(style)) {
            mXinqingnian.setVisibility(View.GONE);
            mFangwuditu.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
            mLocation.setVisibility(View.GONE);
            mFangwumiaoshu.setVisibility(View.GONE);
            mFangwumiaoshuContent.setVisibility(View.GONE);
            mText1.setVisibility(View.GONE);
            mText2.setVisibility(View.GONE);
            mYuyueQianyue.setVisibility(View.GONE);
            mGuanjia.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
            mEditInformation.setVisibility(View.GONE);
            mShiyoufangyuan.setVisibility(View.GONE);
            mTextFangwuxiaxian.setVisibility(View.VISIBLE);
            mHuxingLinear.setClickable(false);
            mMianjiLinear.setClickable(false);
            mLoucengLinear.setClickable(false);
            mChaoxiangLinear.setClickable(false);

        } else if ("MyRentHouse2_xiaxian".equals(style)) {
            mXinqingnian.setVisibility(View.GONE);
            mFangwuditu.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
            mLocation.setVisibility(View.GONE);
            mFangwumiaoshu.setVisibility(View.GONE);
            mFangwumiaoshuContent.setVisibility(View.GONE);
            mText1.setVisibility(View.GONE);
            mText2.setVisibility(View.GONE);
            mYuyueQianyue.setVisibility(View.GONE);
            mGuanjia.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
            mEditInformation.setVisibility(View.GONE);
            mShiyoufangyuan.setVisibility(View.GONE);
            mTextFangwuxiaxian.setVisibility(View.VISIBLE);
            // This text is what routes the button in onClick. Any label other than the
            // take-offline one leads to fangwushangxian.
            mTextFangwuxiaxian.setText("房屋上线");
            mHuxingLinear.setClickable(false);
            mMianjiLinear.setClickable(false);
            mLoucengLinear.setClickable(false);
            mChaoxiangLinear.setClickable(false);
        } else {
            mHuxingLinear.setClickable(false);
            mMianjiLinear.setClickable(false);
            mLoucengLinear.setClickable(false);
            mChaoxiangLinear.setClickable(false);
            mTextFangwuxiaxian.setVisibility(View.GONE);
        }


        // The detail request is started only after the mode is applied. The response then turns
        // related-listing visibility on or off by itself, whatever the mode.
        init();

        // Registered here and unregistered in onDestroy. This lets the two @Subscriber methods
        // receive events while the screen exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Any posted Wodehetong_destory_bean closes this screen; the bean's content is not read.
     */
    @Subscriber
    private void destory_hetong(Wodehetong_destory_bean bean) {
        finish();
    }

    /**
     * Any posted YuyueDestoryBean closes this screen; the bean's content is not read.
     */
    @Subscriber
    private void destory_yuyue(YuyueDestoryBean bean) {
        finish();
    }

    public void init() {
        getDetail();
    }

    /**
     * Besides loading, this sets mContext and mLayoutInflater, which the related-listing adapter
     * and its item click handler rely on. They therefore exist only after this method has run.
     */
    private void getDetail() {
        mContext = HouseDetailActivity.this;
        mLayoutInflater = LayoutInflater.from(HouseDetailActivity.this);
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);

        // A missing stored token is sent as an empty string rather than left out of the form.
        map.put("token", shared.getString("token", ""));

        map.put("id", String.valueOf(id));
        // A fresh list is made before each load, so images from an earlier response are not
        // appended to again.
        imglist = new ArrayList<>();
        OkHttpClientManager.postAsyn(HttpUrl.HomeDetail, map, new LoadResultCallback<Together0<HouseDetial_shiyoufangyuan>>(getApplicationContext()) {
                    @Override
                    public void onResponse(final Together0<HouseDetial_shiyoufangyuan> response) {
                        super.onResponse(response);
                        // When isSuccess is false, no view is touched, so the placeholders from
                        // the layout stay on screen.
                        if (response.isSuccess()) {
                            /*
                            填写界面
                             */
                            if (response.getData().getHh() == null) {
                                mHouseDetialShiyoufangyuan.setVisibility(View.GONE);
                                mShiyoufangyuan.setVisibility(View.GONE);
                            } else if (response.getData().getHh().size() == 0) {
                                mHouseDetialShiyoufangyuan.setVisibility(View.GONE);
                                mShiyoufangyuan.setVisibility(View.GONE);
                            } else {
                                mHouseDetialShiyoufangyuan.setVisibility(View.VISIBLE);
                                mShiyoufangyuan.setVisibility(View.VISIBLE);
                                mHouseDetialAdapter = new HouseDetialAdapter(mLayoutInflater, mContext, response.getData().getHh());
                                mHouseDetialShiyoufangyuan.setAdapter(mHouseDetialAdapter);
                                // Tapping a related listing opens a new instance of this screen
                                // carrying only the id. Since no style is passed, it opens in the
                                // public view. The current instance finishes, so browsing does not
                                // stack up screens.
                                mHouseDetialShiyoufangyuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, HouseDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("id", response.getData().getHh().get(position).getId());
                                        intent.putExtra("bundle2", bundle);
                                        mContext.startActivity(intent);
                                        HouseDetailActivity.this.finish();
                                    }
                                });
                            }



                            // Type 1 shows landlord wording and the landlord phone; every other
                            // type shows the service hotline wording and the contact phone. The
                            // chosen number is also what the call button dials.
                            if (response.getData().getType() == 1) {
                                mText1.setText("房东服务电话，联系房东获取");
                                mText2.setText("更全面的房屋信息");
                                mTelphone.setText(response.getData().getPhone());
                                callphone = response.getData().getPhone();
                            } else {
                                mText1.setText("7X12小时管家服务热线,可以在线");
                                mText2.setText("选择U公舍管家服务及时联系");
                                mTelphone.setText(response.getData().getContactPhone());
                                callphone = response.getData().getContactPhone();
                            }

                            // The response must include an image list. An empty list is fine, but
                            // a null list would throw here and stop the rest of the screen from
                            // filling.
                            for (int i = 0; i < response.getData().getImageList().size(); i++) {
                                imglist.add(response.getData().getImageList().get(i).getImgpath());
                            }
                            imageLoader.init(ImageLoaderConfiguration.createDefault(HouseDetailActivity.this));
                            // With at least one image, the first path is both the share image and
                            // the background. With none, the banner is hidden and shareUrl keeps
                            // its previous value.
                            if (imglist.size() > 0) {
                                beijing1.setVisibility(View.VISIBLE);
                                shareUrl = imglist.get(0);
                                imageLoader.displayImage(imglist.get(0), iv_background, options);
                            } else {
                                beijing1.setVisibility(View.GONE);
                            }

                            iscollect = response.getData().getIsCollect();
                            // Only the value 1 shows the filled icon; 0, 2 or any other value
                            // shows the outline icon.
                            if (iscollect == 1) {
                                like.setImageResource(R.mipmap.likeok);
                            } else {
                                like.setImageResource(R.mipmap.like3);
                            }
                            // The banner receives the whole path list and loads it with its own
                            // image loader. This call runs even when the banner was just hidden
                            // for an empty list.
                            beijing1.setImages(imglist)
                                    .setImageLoader(new GlideImageLoader())
                                    .start();

                            // For example, a rent of "2500" is shown as "¥2500元/月".
                            txt.setText("¥" + response.getData().getRent() + "元/月");
                            shareName = response.getData().getPlotName();
                            address1.setText(response.getData().getPlotName());
                            type.setText(response.getData().getRentalName());
                            ting.setText(response.getData().getLayout());
                            money.setText(response.getData().getPayTypeName());
                            // At most three tags are shown. With one tag only the first view is
                            // filled and the other two are hidden; with two, the third is hidden;
                            // with three or more, the first three topics fill the views and the
                            // rest are ignored.
                            if (response.getData().getTages() == null || response.getData().getTages().isEmpty()) {
                                tage1.setVisibility(View.GONE);
                                tage2.setVisibility(View.GONE);
                                tage3.setVisibility(View.GONE);
                            } else {
                                if (response.getData().getTages().size() == 1) {
                                    tage1.setText(response.getData().getTages().get(0).getTopic());
                                    tage2.setVisibility(View.GONE);
                                    tage3.setVisibility(View.GONE);
                                } else if (response.getData().getTages().size() == 2) {
                                    tage1.setText(response.getData().getTages().get(0).getTopic());
                                    tage2.setText(response.getData().getTages().get(1).getTopic());
                                    tage3.setVisibility(View.GONE);
                                } else {
                                    tage1.setText(response.getData().getTages().get(0).getTopic());
                                    tage2.setText(response.getData().getTages().get(1).getTopic());
                                    tage3.setText(response.getData().getTages().get(2).getTopic());
                                }
                            }

                            // The add time is in seconds and is multiplied by 1000 into
                            // milliseconds; for example "1500000000" becomes 1500000000000. An
                            // empty value leaves the time view unchanged, and a non-numeric one
                            // makes parseLong throw.
                            if (!TextUtils.isEmpty(response.getData().getAddtime())) {
                                time.setText("发布时间: " + TimeUtils.getDateTimeFromMillisecond(Long.parseLong(response.getData().getAddtime()) * 1000));
                            }

                            huxing.setText(response.getData().getLayout());
                            mianji.setText(response.getData().getAreas());
                            // Floor is shown as current over total; for example, storey "5" and
                            // allStorey "18" give "5/18".
                            louceng.setText(response.getData().getStorey() + "/" + response.getData().getAllStorey());
                            chaoxiang.setText(response.getData().getOrientation());
                            bianhao.setText(response.getData().getTokenid());

                            // An empty description is replaced by wording that matches the phone
                            // chosen above: landlord for type 1, service hotline otherwise.
                            if (response.getData().getType() == 1) {
                                if (TextUtils.isEmpty(response.getData().getContent())) {
                                    content.setText("房东没有对此房源进行描述拨打房东电话咨询房屋详细情况");
                                } else {
                                    content.setText(response.getData().getContent());
                                }
                            } else {
                                if (TextUtils.isEmpty(response.getData().getContent())) {
                                    content.setText("管家没有对此房源进行描述拨打管家热线咨询房屋详细情况");
                                } else {
                                    content.setText(response.getData().getContent());
                                }
                            }


                            address3.setText(response.getData().getPlotName());
                            address2.setText(response.getData().getPlotAddress());
                            mName.setText(response.getData().getName());

                            // The avatar is requested only when the face URL is non-null; an empty
                            // string still goes to the loader, which then shows the options'
                            // empty-URI image.
                            if (response.getData().getUserFace() != null) {
                                imageLoader.displayImage(response.getData().getUserFace(), mMycircleview, options);
                            }


                            // Both coordinates must be non-empty, and they must parse as doubles
                            // or this throws. Longitude is passed first, and toXLocation swaps the
                            // pair into LatLng's latitude-first order.
                            if (!TextUtils.isEmpty(response.getData().getLongitude()) && !TextUtils.isEmpty(response.getData().getLatitude())) {
                                toXLocation(Double.parseDouble(response.getData().getLongitude()), Double.parseDouble(response.getData().getLatitude()));
                            }

                            // Ends the pull-to-refresh animation once the screen is filled. The
                            // error callback below does the same for a failed request.
                            shuxinlaxia.refreshComplete();

                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        shuxinlaxia.refreshComplete();
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // The intent and bundle are built for every click but used only by the call, booking and
        // signing cases.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.share:
                ShareUtil2 util = new ShareUtil2(this);
                // Shares a fixed title, the plot name, the first image path and a link made by
                // appending the listing id to a fixed page address.
                util.showNewShare("u公舍 ", shareName, shareUrl, "https://www.share.example/index.php/Home/HouseDetails/index/id/" + String.valueOf(id));
                break;
            case R.id.beijing1:
                // The photo viewer receives the whole image path list under "list" inside a
                // "bundle" extra.
                Intent intent1 = new Intent();
                intent1.setClass(this, PhotoViewActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putStringArrayList("list", imglist);

                intent1.putExtra("bundle", bundle1);
                startActivity(intent1);
                break;
            case R.id.like:
                shoucang();
                break;
            case R.id.huxing_linear:
                selectJushi();

                break;
            case R.id.mianji_linear:
                showMinaJiDialog2();
                break;
            case R.id.louceng_linear:
                selectLouCeeng();
                break;
            case R.id.chaoxiang_linear:
                selectChaoXiang();
                break;
            case R.id.call:
                // ACTION_CALL places the call right away instead of opening the dialer, so the app
                // must hold the call-phone permission at runtime or startActivity throws a
                // SecurityException.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + callphone));
                startActivity(intent);
                break;
            case R.id.yuyue:
                // The booking screen reads the id from a "bundledetail" extra, while the signing
                // screen below expects "bundledetail2". The two keys differ on purpose and must
                // not be swapped.
                bundle.putInt("id", getIntent().getBundleExtra("bundle2").getInt("id"));
                intent.putExtra("bundledetail", bundle);
                intent.setClass(this, Yuyue.class);
                startActivity(intent);
                break;
            case R.id.qianyue:
                bundle.putInt("id", getIntent().getBundleExtra("bundle2").getInt("id"));
                intent.putExtra("bundledetail2", bundle);
                intent.setClass(this, QianyueActivity.class);
                startActivity(intent);
                break;
            case R.id.text_fangwuxiaxian:
                //房屋下线
                if (mTextFangwuxiaxian.getText().equals("房屋下线")) {
                    fangwuxiaxian();
                } else {
                    fangwushangxian();
                }
                break;

        }
    }

    /**
     * Opens the layout picker with 0 to 5 rooms and 0 to 5 halls. Scrolling stores the choice in
     * shi3 and ting3, and confirming posts both. For example, picking 2 and 1 sends shi=2, ting=1
     * and, on success, shows "2室1厅".
     */
    private void selectJushi() {
        final List<String> shi2 = new ArrayList<>();
        final List<String> ting2 = new ArrayList<>();

        inflate = LayoutInflater.from(HouseDetailActivity.this).inflate(R.layout.huxing, null);
        mJushiQueDing = inflate.findViewById(R.id.buy_house_queding);
        mScrollViewHuXing = inflate.findViewById(R.id.scrollView_huxing);
        mMyLinelayout1 = inflate.findViewById(R.id.myLinelayout1);
        mMyLinelayout1.setParentScrollView(mScrollViewHuXing);
        mShi = (PickerView) inflate.findViewById(R.id.shi);
        mTing = (PickerView) inflate.findViewById(R.id.ting);
        // Six entries, "0" through "5"; the same range is used for halls below.
        for (int i = 0; i < 6; i++) {
            shi2.add(i + "");
        }
        mShi.setData(shi2);
        mShi.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                shi3 = text;
            }
        });

        for (int i = 0; i < 6; i++) {
            ting2.add(i + "");
        }
        mTing.setData(ting2);

        mTing.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                ting3 = text;
            }
        });
        mJushiQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the request, so the sheet closes even if the edit
                // later fails. In that case the row keeps its old text.
                changeDetialShiTing(shi3, ting3);
            }
        });
        // Must run last, because it shows whatever view is currently held in inflate.
        select();
    }


    /**
     * 选择楼层
     */
    private void selectLouCeeng() {
        // Opens the floor picker. Both pickers list floors 1 to 29 and are independent of each
        // other. The chosen pair is stored in ceng3 and allceng3 and posted on confirm.
        final List<String> ceng2 = new ArrayList<>();
        final List<String> allceng2 = new ArrayList<>();
        inflate = LayoutInflater.from(HouseDetailActivity.this).inflate(R.layout.louceng, null);
        mLouCengQueding = inflate.findViewById(R.id.louceng_queding);
        mScrollView = inflate.findViewById(R.id.scrollView);
        mMyLinelayout2 = (MyLinelayout) inflate.findViewById(R.id.myLinelayout2);
        mMyLinelayout2.setParentScrollView(mScrollView);

        mCengshu = (PickerView) inflate.findViewById(R.id.cengshu);
        mAllceng = (PickerView) inflate.findViewById(R.id.allceng);
        // The loop stops before 30, giving 29 entries, "1" to "29".
        for (int i = 1; i < 30; i++) {
            ceng2.add(i + "");
        }
        mCengshu.setData(ceng2);
        mCengshu.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                ceng3 = text;
            }
        });

        for (int i = 1; i < 30; i++) {
            allceng2.add(i + "");
        }
        mAllceng.setData(allceng2);
        mAllceng.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                allceng3 = text;
            }
        });
        mLouCengQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the stored pair rather than reading the pickers again, so an untouched
                // picker contributes its field value, "15" by default.
                changeDetialLouCeng(ceng3, allceng3);
            }
        });
        select();
    }

    /**
     * 选择朝向
     */
    private void selectChaoXiang() {
        // Eight compass directions in clockwise order; the chosen text is sent as is in the
        // orientation field.
        final List<String> chaoxianglist = new ArrayList<>();
        chaoxianglist.add("东");
        chaoxianglist.add("东南");
        chaoxianglist.add("南");
        chaoxianglist.add("西南");
        chaoxianglist.add("西");
        chaoxianglist.add("西北");
        chaoxianglist.add("北");
        chaoxianglist.add("东北");

        inflate = LayoutInflater.from(HouseDetailActivity.this).inflate(R.layout.chaoxiang, null);
        mChaoxiangQueding = inflate.findViewById(R.id.chaoxiang_queding);
        mScrollViewChangxiang = inflate.findViewById(R.id.scrollView_changxiang);
        mMyLinelayout5 = inflate.findViewById(R.id.myLinelayout5);
        mChaoxiang = (PickerView) inflate.findViewById(R.id.chaoxiang);
        mMyLinelayout5.setParentScrollView(mScrollViewChangxiang);

        mChaoxiang.setData(chaoxianglist);
        mChaoxiang.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                chaoxiang1 = text;
            }
        });
        mChaoxiangQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends chaoxiang1, which keeps "西" unless the picker reported a selection.
                changeDetialFangWuChaoXiang(chaoxiang1);
            }
        });
        select();
    }

    /**
     * 修改户型
     */
    private void changeDetialShiTing(final String jushi, final String keting) {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token", shared.getString("token", ""));
        map.put("houseId", String.valueOf(id));
        map.put("shi",jushi);
        map.put("ting", keting);
        imglist = new ArrayList<>();
        OkHttpClientManager.postAsyn(HttpUrl.EDITHOUSE, map, new LoadResultCallback<Together0<HouseDetial_shiyoufangyuan>>(getApplicationContext()) {
                    @Override
                    public void onResponse(final Together0<HouseDetial_shiyoufangyuan> response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            huxing.setText(shi3 + "室" + ting3 + "厅");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }
                }
        );
    }

    /**
     * Posts the current floor and total floors for this listing. On success the floor row shows
     * the stored pair, for example ceng3 "3" and allceng3 "15" give "3/15".
     */
    private void changeDetialLouCeng(final String zailouceng, final String zonglouceng) {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token", shared.getString("token", ""));
        map.put("houseId", String.valueOf(id));
        map.put("ceng", zailouceng);
        map.put("allceng", zonglouceng);
        imglist = new ArrayList<>();
        OkHttpClientManager.postAsyn(HttpUrl.EDITHOUSE, map, new LoadResultCallback<Together0<HouseDetial_shiyoufangyuan>>(getApplicationContext()) {
                    @Override
                    public void onResponse(final Together0<HouseDetial_shiyoufangyuan> response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            louceng.setText(ceng3 + "/" + allceng3);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }
                }
        );
    }

    /**
     * Posts the typed area text unchanged; on success the area row shows exactly that text. A
     * failed request leaves the old value on screen.
     */
    private void changeDetialMianJi(final String mianji_change) {

        HashMap<String, String> map = new HashMap<>();
        SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token", shared.getString("token", ""));
        map.put("houseId", String.valueOf(id));
        map.put("mianji", mianji_change);
        imglist = new ArrayList<>();
        OkHttpClientManager.postAsyn(HttpUrl.EDITHOUSE, map, new LoadResultCallback<Together0<HouseDetial_shiyoufangyuan>>(getApplicationContext()) {
                    @Override
                    public void onResponse(final Together0<HouseDetial_shiyoufangyuan> response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            mianji.setText(mianji_change);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }
                }
        );
    }

    /*
    改变房屋朝向
     */
    private void changeDetialFangWuChaoXiang(final String fangxiang) {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token", shared.getString("token", ""));
        map.put("houseId", String.valueOf(id));
        map.put("orientation", fangxiang);
        imglist = new ArrayList<>();
        OkHttpClientManager.postAsyn(HttpUrl.EDITHOUSE, map, new LoadResultCallback<Together0<HouseDetial_shiyoufangyuan>>(getApplicationContext()) {
                    @Override
                    public void onResponse(final Together0<HouseDetial_shiyoufangyuan> response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            chaoxiang.setText(chaoxiang1);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }
                }
        );
    }

    /**
     * Mirrors the collection state in shoucang: it is set to the old flag before a request, then
     * to 1 after collecting or 2 after removing.
     */
    int status;

    /**
     * Sends status "5" for this listing. On success it shows a toast, closes this screen and opens
     * the owner's listing screen with type "2". finish only schedules closing, so the following
     * startActivity still runs from this context.
     */
    private void fangwuxiaxian() {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token", shared.getString("token", ""));
        map.put("houseId", String.valueOf(id));
        map.put("status", "5");
        imglist = new ArrayList<>();
        OkHttpClientManager.postAsyn(HttpUrl.EDITHOUSE, map, new LoadResultCallback<Together0<HouseDetial_shiyoufangyuan>>(getApplicationContext()) {
                    @Override
                    public void onResponse(final Together0<HouseDetial_shiyoufangyuan> response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            ToastUtil.shortshow(HouseDetailActivity.this, "下线成功");
                            finish();
                            Intent intent = new Intent();
                            intent.putExtra("type", "2");
                            intent.setClass(HouseDetailActivity.this, MyRentHouseActivity.class);
                            startActivity(intent);

                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }
                }
        );
    }

    /**
     * Same flow as the take-offline request, but with status "1" and a different success toast.
     */
    private void fangwushangxian() {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token", shared.getString("token", ""));
        map.put("houseId", String.valueOf(id));
        map.put("status", "1");

        imglist = new ArrayList<>();
        OkHttpClientManager.postAsyn(HttpUrl.EDITHOUSE, map, new LoadResultCallback<Together0<HouseDetial_shiyoufangyuan>>(getApplicationContext()) {
                    @Override
                    public void onResponse(final Together0<HouseDetial_shiyoufangyuan> response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            ToastUtil.shortshow(HouseDetailActivity.this, "上线成功");
                            finish();
                            Intent intent = new Intent();
                            intent.putExtra("type", "2");
                            intent.setClass(HouseDetailActivity.this, MyRentHouseActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }
                }
        );
    }

    /**
     * Shows the area input dialog. The cancel side does nothing, and the confirm side rejects
     * empty input with a toast before posting. Because the dialog is built once, later taps only
     * call toggle on the existing instance.
     */
    private void showMinaJiDialog2() {
        if (inputDialog2 == null) {
            inputDialog2 = new InputDialog1(this,
                    new OnSelectorListener() {

                        @Override
                        public void onLeftSelector() {

                        }

                        @Override
                        public void onRightSelector(String content) {
                            if (TextUtils.isEmpty(content)) {
                                Toast.makeText(HouseDetailActivity.this, "请输入房屋面积", Toast.LENGTH_SHORT).show();
                            } else {
                                changeDetialMianJi(content);
                            }
                        }
                    }
            );
            // Prefills the input with the area currently shown, so the owner edits the existing
            // value instead of retyping it.
            inputDialog2.setSelectorText("请输入房屋面积:", "取消", "确认", mianji.getText().equals(null) ? "" : mianji.getText().toString());
        }
        inputDialog2.toggle();
    }

    /**
     * Wraps the view in inflate in a new bottom-aligned dialog that spans the full display width.
     * lp.y of 0 leaves no gap above the bottom edge, and a touch outside cancels it. Each call
     * builds a fresh Dialog.
     */
    public void select() {
        dialog = new Dialog(HouseDetailActivity.this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);

        // 触摸外部消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Toggles the collection state with two endpoints. A flag other than 1 calls COLLECTION, and 1
     * calls NOCOLLECTION. For example, flag 0 becomes 1 after collecting, a second tap removes it
     * and stores 2, and a third tap collects again because 2 is not 1.
     */
    private void shoucang() {
        if (iscollect != 1) {
            status = iscollect;
            HashMap<String, String> map = new HashMap<>();
            // The id is read from the launch extras again; it is the same value held in the id
            // field.
            map.put("houseId", String.valueOf(getIntent().getBundleExtra("bundle2").getInt("id")));
            map.put("token", getSharedPreferences("userinfo", MODE_PRIVATE).getString("token", ""));

            OkHttpClientManager.postAsyn(HttpUrl.COLLECTION, map, new LoadResultCallback<String>(this) {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            try {
                                // The reply is parsed by hand, and it must contain a boolean
                                // "success". On false, the server's "message" is shown. A reply
                                // that is not valid JSON, or has no such keys, only prints a stack
                                // trace and leaves the icon and flag unchanged.
                                JSONObject obj = new JSONObject(response);
                                if (obj.getBoolean("success")) {
                                    like.setImageResource(R.mipmap.likeok);
                                    status = 1;
                                    iscollect = 1;

                                } else {
                                    Toast.makeText(HouseDetailActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            super.onError(request, e);
                        }
                    }
            );

        } else {

            status = iscollect;
            HashMap<String, String> map = new HashMap<>();
            map.put("houseId", String.valueOf(getIntent().getBundleExtra("bundle2").getInt("id")));
            map.put("token", getSharedPreferences("userinfo", MODE_PRIVATE).getString("token", ""));

            OkHttpClientManager.postAsyn(HttpUrl.NOCOLLECTION, map, new LoadResultCallback<String>(this) {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            try {
                                JSONObject obj = new JSONObject(response);
                                if (obj.getBoolean("success")) {
                                    status = 2;
                                    iscollect = 2;
                                    like.setImageResource(R.mipmap.like3);

                                } else {
                                    Toast.makeText(HouseDetailActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onError(Request request, Exception e) {
                            super.onError(request, e);
                        }
                    }
            );

        }
    }


    /**
     * x is longitude and y is latitude, and LatLng takes latitude first, hence the swap. The map
     * is centred on the point at zoom 16, and one marker is added there.
     */
    private void toXLocation(double x, double y) {
        //初始化地图
        mBaiduMap = mapView.getMap();
        LatLng point = new LatLng(y, x);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(16f)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.marker);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * The map view must be told about each lifecycle step. Destroying it here frees its resources,
     * and unregistering pairs with the registration in onCreate so no events reach a finished
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resuming the map view alongside the activity keeps its rendering in step with the screen
     * being visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // activity 恢复时同时恢复地图控件
        mapView.onResume();
    }

    /**
     * Pausing the map view alongside the activity stops its rendering while the screen is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // activity 暂停时同时暂停地图控件
        mapView.onPause();
    }
}
