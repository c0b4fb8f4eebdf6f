/*
 * Collects the details of a rental listing on one screen and posts them to the server, then opens
 * a follow-up screen with the returned id. Each picker, the area slider and the rent-type toggles
 * write their current choice into string fields, and post1 reads those fields to build the
 * request. Choosing a community starts a second screen whose result is resolved by dingwei1 into a
 * server id and coordinates, which also moves the map marker. An EventBus event of type
 * FaBuFangYuanEntity closes the screen, and the map view is driven through the activity's resume,
 * pause and destroy callbacks.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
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
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.view.MyLinelayout;
import com.obvivan.administrator.ugongshe.view.PickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

/**
 * Listens to the area slider and to clicks on the back, next, rent-type and community-search
 * views; every one of these feeds the fields that post1 later sends.
 */
public class FaBuFangYuanActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,View.OnClickListener{

    LinearLayout mm;


    TextureMapView mapView;

    MyLinelayout myLinelayout1;
    MyLinelayout myLinelayout2;
    MyLinelayout myLinelayout3;
    MyLinelayout myLinelayout4;
    MyLinelayout myLinelayout5;

    /**
     * Current picker choices kept as strings and sent unchanged by post1; these starting values
     * are used for any picker the user never touches, except the date fields, which onCreate
     * resets to today.
     */
    String shi3="3";
    String ting3="3";
    String chu3="3";
    String wei3="3";
    String mianji1="80";
    String chaoxiang1="西";
    String ceng3="15";
    String allceng3="15";
    String nian3="2010";
    String yue3="7";
    String ri3="16";
    String paytype3="押一付六";
    /**
     * Rent type sent as "rental": clicking zhengzu sets "1", which makes rent mandatory and adds
     * rent and payment data to the next screen's bundle, and clicking hezu sets "2".
     */
    String zhenghe="1";
    TextView zhengzu;
    TextView hezu;
    TextView ll1;
    RelativeLayout ll2;
    TextView ll3;
    TextView ll4;
    RelativeLayout ll5;
    private LocationClient locationClient = null;
    TextView mianji;
    PickerView shi;
    PickerView ting;
    PickerView chu;
    PickerView wei;
    PickerView chaoxiang;
    PickerView nian;
    PickerView yue;
    PickerView ri;
    PickerView pay;
    PickerView ceng;
    PickerView allceng;
    SeekBar seekBar;
    Calendar c;
    RelativeLayout back;
    TextView next;
    EditText zujing;
    EditText content1;
    ScrollView scrollView;
    /**
     * Starts from the saved location in preferences and is replaced by the coordinates that
     * dingwei1 gets back for a chosen community.
     */
    double jingdu;
    double weidu;
    String x;
    String y;
    /**
     * Server id of the chosen community; it stays null until dingwei1 succeeds, and post1 sends
     * nothing while it is empty.
     */
    String xiaoquid;
    TextView dingwei;
    LinearLayout sousuoxiaoqu;
    private TextView mReleaseHouseXiaoquName;
    /**
     * Holds the "_id" extra from the community screen, -1 when missing; only the value -11 is
     * acted on, by clearing the selection.
     */
    int xiaoquID=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_house);
        // Registration is undone in onDestroy; between the two calls the destory subscriber can
        // close this screen.
        EventBus.getDefault().register(this);
        c=Calendar.getInstance();
        mReleaseHouseXiaoquName = (TextView) findViewById(R.id.ReleaseHouse_xiaoqu_name);
        ll1=(TextView) findViewById(R.id.ll1);
        ll3=(TextView) findViewById(R.id.ll3);
        ll4=(TextView) findViewById(R.id.ll4);
        ll2=(RelativeLayout) findViewById(R.id.ll2);
        ll5=(RelativeLayout) findViewById(R.id.ll5);
        mm=(LinearLayout) findViewById(R.id.mm);
        zujing=(EditText) findViewById(R.id.zujing);
        content1=(EditText) findViewById(R.id.content);
        scrollView=(ScrollView) findViewById(R.id.scrollView) ;
        myLinelayout5=(MyLinelayout) findViewById(R.id.myLinelayout5);
        // Each MyLinelayout gets the outer ScrollView, so the layouts that hold pickers can
        // coordinate touch handling with the page scroll.
        myLinelayout5.setParentScrollView(scrollView);
        sousuoxiaoqu=(LinearLayout) findViewById(R.id.sousuoxiaoqu);
        sousuoxiaoqu.setOnClickListener(this);
        dingwei=(TextView) findViewById(R.id.dingwei);
        List<String>	data2	=	new	ArrayList<>();
        chaoxiang=(PickerView) findViewById(R.id.chaoxiang);
        data2.add("东");
        data2.add("东南");
        data2.add("南");
        data2.add("西南");
        data2.add("西");
        data2.add("西北");
        data2.add("北");
        data2.add("东北");
        chaoxiang.setData(data2);
        chaoxiang.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                chaoxiang1=text;
            }
        });
        next=(TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        back=(RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        seekBar=(SeekBar) findViewById(R.id.seekbar_self);
        seekBar.setOnSeekBarChangeListener(this);
        mianji=(TextView) findViewById(R.id.mianji);
        // Saved coordinates are stored as strings, and "0" is the fallback, so with nothing saved
        // the map opens centred on 0,0; a stored value that is not numeric would make
        // Double.valueOf throw during onCreate.
        SharedPreferences sharedPreferences1=getSharedPreferences("location", MODE_PRIVATE);
        jingdu=Double.valueOf(sharedPreferences1.getString("jingdu","0"));
        weidu=Double.valueOf(sharedPreferences1.getString("weidu","0"));
        zhengzu=(TextView) findViewById(R.id.zhengzu);
        zhengzu.setOnClickListener(this);
        hezu=(TextView) findViewById(R.id.hezu);
        hezu.setOnClickListener(this);
        myLinelayout1=(MyLinelayout) findViewById(R.id.myLinelayout1);
        myLinelayout1.setParentScrollView(scrollView);
        myLinelayout2=(MyLinelayout) findViewById(R.id.myLinelayout2);
        myLinelayout2.setParentScrollView(scrollView);
        myLinelayout3=(MyLinelayout) findViewById(R.id.myLinelayout3);
        myLinelayout3.setParentScrollView(scrollView);
        myLinelayout4=(MyLinelayout) findViewById(R.id.myLinelayout4);
        myLinelayout4.setParentScrollView(scrollView);


        List<String>	data1	=	new	ArrayList<>();
        List<String>	data3	=	new	ArrayList<>();
        List<String>	data4	=	new	ArrayList<>();
        List<String>	data5	=	new	ArrayList<>();
        List<String>	data6	=	new	ArrayList<>();
        List<String>	data7	=	new	ArrayList<>();
        List<String>	data8	=	new	ArrayList<>();
        List<String>	data9=	new	ArrayList<>();
        List<String>	data10	=	new	ArrayList<>();
        List<String>	data11	=	new	ArrayList<>();
        shi=(PickerView) findViewById(R.id.shi);
     //	设置数据
      for (int i=0;i<6;i++){
          data1.add(i+"");
      }
        shi.setData(data1);
        //	设置选择监听
        shi.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                shi3=text;
            }
        });
        ting=(PickerView) findViewById(R.id.ting);
        for (int i=0;i<6;i++){
            data4.add(i+"");
        }
        ting.setData(data1);
        //	设置选择监听
        ting.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                ting3=text;
            }
        });
        chu=(PickerView) findViewById(R.id.chu);
        for (int i=0;i<6;i++){
            data5.add(i+"");
        }
        chu.setData(data5);
        //	设置选择监听
        chu.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                chu3=text;
            }
        });


        wei=(PickerView) findViewById(R.id.wei);
        for (int i=0;i<6;i++){
            data6.add(i+"");
        }
        wei.setData(data5);
        //	设置选择监听
        wei.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                wei3=text;
            }
        });

        nian=(PickerView) findViewById(R.id.nian);
        // Years from the current year up to nine years ahead, ten entries in all.
        for (int i=c.get(Calendar.YEAR);i<c.get(Calendar.YEAR)+10;i++){
            data7.add(i+"");
        }
        // The date fields start at today, so if the user leaves the date pickers alone the
        // check-in time sent is today.
        nian3=c.get(Calendar.YEAR)+"";
        nian.setData1(data7,c.get(Calendar.YEAR),"nian");

        nian.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                nian3=text;
            }
        });
        yue=(PickerView) findViewById(R.id.yue);
        for (int i=1;i<13;i++){
            data8.add(i+"");
        }
        // Calendar.MONTH counts from 0, so one is added to match the 1 to 12 labels in data8.
        yue3=(c.get(Calendar.MONTH)+1)+"";
        yue.setData1(data8,c.get(Calendar.MONTH),"yue");
        yue.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                yue3=text;
            }
        });
        ri=(PickerView) findViewById(R.id.ri);
        for (int i=1;i<32;i++){
            data9.add(i+"");
        }
        // Day labels run from 1 to 31 whatever the month, and the chosen day is passed to getTime
        // as it stands.
        ri3=c.get(Calendar.DAY_OF_MONTH)+"";
        ri.setData1(data9,c.get(Calendar.DAY_OF_MONTH),"ri");
        ri.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                ri3=text;
            }
        });

        pay=(PickerView) findViewById(R.id.pay);
        data10.add("押一付一");
        data10.add("押一付三");
        data10.add("押一付六");
        data10.add("押一付十二");
        pay.setData(data10);
      //设置选择监听
        pay.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                paytype3=text;
            }
        });

        ceng=(PickerView) findViewById(R.id.cengshu);
        for (int i=1;i<51;i++){
            data11.add(i+"");
        }
        // Both floor pickers start at 15, matching the default values of ceng3 and allceng3.
        ceng.setData1(data11,15,"ceng");
        ceng.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
               ceng3=text;
            }
        });
        allceng=(PickerView) findViewById(R.id.allceng);
        for (int i=1;i<51;i++){
            data3.add(i+"");
        }
        allceng.setData1(data3,15,"allceng");
        allceng.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                allceng3=text;
            }
        });

        // initBaiduMap must run before toXLocation, because it is what assigns mBaiduMap.
        mapView=(TextureMapView) findViewById(R.id.mapview);
        initBaiduMap();
        toXLocation(jingdu,weidu);
    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id; the two rent-type cases restyle both toggles and show or hide the
        // rent, payment and orientation inputs together.
        switch (v.getId()){
               case R.id.back:
                   onBackPressed();
               break;
               case R.id.hezu:
                    hezu.setBackgroundColor(getResources().getColor(R.color.foucebg));
                    hezu.setTextColor(getResources().getColor(R.color.foucetextcor));
                    zhengzu.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                    zhengzu.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                   // In the shared mode the rent-related rows are hidden and payment type and
                   // orientation are blanked; post1 then sends an empty orientation, and the empty
                   // payment type falls through to code "194".
                   ll1.setVisibility(View.GONE);
                   ll2.setVisibility(View.GONE);
                   ll3.setVisibility(View.GONE);
                   ll4.setVisibility(View.GONE);
                   ll5.setVisibility(View.GONE);
                   zujing.setVisibility(View.GONE);
                   mm.setVisibility(View.GONE);
                   zhenghe="2";
                   paytype3="";
                   chaoxiang1="";
               break;
               case R.id.zhengzu:
                   zhengzu.setBackgroundColor(getResources().getColor(R.color.foucebg));
                   zhengzu.setTextColor(getResources().getColor(R.color.foucetextcor));
                   hezu.setBackgroundColor(getResources().getColor(R.color.nofoucebg));
                   hezu.setTextColor(getResources().getColor(R.color.nofoucetextcor));
                   ll1.setVisibility(View.VISIBLE);
                   ll2.setVisibility(View.VISIBLE);
                   ll3.setVisibility(View.VISIBLE);
                   ll4.setVisibility(View.VISIBLE);
                   ll5.setVisibility(View.VISIBLE);
                   zujing.setVisibility(View.VISIBLE);
                   mm.setVisibility(View.VISIBLE);
                   // Switching back restores payment type and orientation from whatever the
                   // pickers currently show, since the shared mode had blanked them.
                   paytype3=pay.getSelected();
                   chaoxiang1=chaoxiang.getSelected();
                   zhenghe="1";
               break;
               case R.id.next:
                   post1();
               break;
               case R.id.sousuoxiaoqu:
                   Intent intent=new Intent();
                   intent.setClass(this,SelectXiaoQuActivity.class);
                   // The request code is not checked on return; onActivityResult reacts to result
                   // code 123 only.
                   startActivityForResult(intent,100);
               break;
        }
    }
    /**
     * Any FaBuFangYuanEntity posted on the default EventBus closes this screen, whichever part of
     * the app posts it.
     */
    @Subscriber
    private void destory(FaBuFangYuanEntity m){
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 123 is handled, and it reads extras from data; any other result code
        // leaves the current selection unchanged.
        switch (resultCode) {
            case 123:
                xiaoquID=data.getIntExtra("_id",-1);
                String name=data.getStringExtra("name");
                // An id of -11 clears both the shown name and xiaoquid, which blocks post1 until a
                // community is chosen again.
                if (xiaoquID==-11){
                    mReleaseHouseXiaoquName.setText("");
                    xiaoquid=null;
                }else if (!TextUtils.isEmpty(name)){
                    mReleaseHouseXiaoquName.setText(name);
                    // The displayed name alone does not enable posting; xiaoquid is set only when
                    // the server lookup in dingwei1 succeeds.
                    dingwei1(name);
                }
                break;
        }

    }

    /**
     * Parses a "yyyy-MM-dd" string and returns the first ten digits of its epoch milliseconds, or
     * null if parsing fails.
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            // For a 13-digit millisecond value such as 1500000000123 the first ten characters are
            // "1500000000", i.e. whole seconds.
            re_time = str.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }
    /**
     * Checks the required inputs, builds the form map from the current field values, and posts it
     * asynchronously to HttpUrl.RE1.
     */
    private void post1(){
        HashMap<String,String> map=new HashMap<String, String>();
        SharedPreferences user=getSharedPreferences("userinfo", MODE_PRIVATE);
        StringBuffer stringBuffer=new StringBuffer();
        // Nothing is sent and only a toast is shown until a community lookup has produced an id.
        if (TextUtils.isEmpty(xiaoquid)){
            Toast.makeText(getApplicationContext(),"请输入小区",Toast.LENGTH_SHORT).show();
        }else{
            map.put("plotId",xiaoquid);
            // Rent is required and sent only for rent type "1"; the early return skips the request
            // entirely when the box is empty.
            if (zhenghe.equals("1")){
                if(TextUtils.isEmpty(zujing.getText())){
                    Toast.makeText(getApplicationContext(),"请输入租金",Toast.LENGTH_SHORT).show();
                    return;
                }
                map.put("rent",zujing.getText().toString().trim());
            }
            map.put("phone",user.getString("phone",""));
            map.put("token",user.getString("token",""));
            map.put("shi",shi3);
            map.put("ting",ting3);
            map.put("wei",wei3);
            map.put("chu",chu3);
            map.put("mianji",mianji1);
            map.put("ceng",ceng3);
            map.put("allceng",allceng3);


            // The buffer is used only here, joining year, month and day with hyphens before
            // getTime turns the result into a seconds string.
            map.put("checktime",getTime(stringBuffer.append(nian3).append("-").append(yue3).append("-").append(ri3).toString()));
            map.put("rental",zhenghe);
            map.put("rentUnit","198");
            // Maps the four payment labels to codes 191 to 194; any other value, including the
            // empty string set in the shared mode, ends up as "194".
            if(paytype3.equals("押一付一")){
                map.put("payType","191");
            }else if (paytype3.equals("押一付三")){
                map.put("payType","192");
            }else if (paytype3.equals("押一付六")){
                map.put("payType","193");
            }else{
                map.put("payType","194");
            }
            map.put("orientation",chaoxiang1);
            map.put("content",content1.getText().toString().trim());
            // The callback runs after the method returns; a parse failure or a missing key in the
            // response is only printed, with no message to the user.
            OkHttpClientManager.postAsyn(HttpUrl.RE1, map, new LoadResultCallback<String >(this) {
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                    try {
                        JSONObject obj=new	JSONObject(response);
                        // On success the returned "pid" and the rent type go to
                        // FaBuFangYuanActivity2, and for rent type "1" the rent text and payment
                        // label are added too.
                        if (obj.getBoolean("success")){
                            Intent intent=new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putInt("pid",obj.getInt("pid"));
                            bundle.putString("zhenghe",zhenghe);
                            if (zhenghe.equals("1")){
                                bundle.putString("zujin",zujing.getText().toString());
                                bundle.putString("zhifufangshi",paytype3);
                            }
                            intent.putExtra("bundle",bundle);
                            intent.setClass(FaBuFangYuanActivity.this,FaBuFangYuanActivity2.class);
                            startActivity(intent);
                        }else {
                            // On failure the server's "message" field is shown as a toast and the
                            // screen stays open for another attempt.
                            Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    super.onError(request, e);
                }
            });
        }
    }

    /**
     * Sends the token and the trimmed community name to HttpUrl.XIAOQU, and on success stores the
     * first match's id and coordinates and moves the map there.
     */
    private void dingwei1(final String name){
        HashMap<String,String> map=new HashMap<String, String>();
        SharedPreferences user=getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token",user.getString("token",""));
        map.put("name",name.trim());
        OkHttpClientManager.postAsyn(HttpUrl.XIAOQU, map, new LoadResultCallback<String >(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj=new	JSONObject(response);
                    if (obj.getBoolean("success")){
                        // Only the first element of "datas" is used; an empty array throws inside
                        // the try, so xiaoquid keeps its previous value.
                        xiaoquid=obj.getJSONArray("datas").getJSONObject(0).getString("id");
                        // "x" is parsed into jingdu and "y" into weidu, in the order toXLocation
                        // takes them.
                        jingdu=Double.valueOf(obj.getJSONArray("datas").getJSONObject(0).getString("x"));
                        weidu=Double.valueOf(obj.getJSONArray("datas").getJSONObject(0).getString("y"));
                        toXLocation(jingdu,weidu);
                    }else{
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }

    /**
     * Hides the zoom buttons and stores the map object that toXLocation draws on.
     */
    private void initBaiduMap() {
        //关闭缩放按钮
        mapView.showZoomControls(false);
        //获取百度地图对象
        mBaiduMap = mapView.getMap();
    }
    /**
     * Centres the map at zoom 16 on the given point and drops a marker there.
     */
    private void toXLocation(double x,double y) {
        // LatLng takes latitude first, so the second argument y is the latitude and x the
        // longitude.
        LatLng	point	=	new LatLng(y,x);
        //构建MapStatus
        MapStatus mMapStatus = new MapStatus.Builder().target(point)
                .zoom(16.0f).build();
        //改变地图状态，更新视图
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.marker);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        //构建Marker图标，地图中添加Marker，即叠加在地图上的图层
        mBaiduMap.addOverlay(option);
    }
    /**
     * Set only by initBaiduMap; toXLocation dereferences it, which fixes the call order in
     * onCreate.
     */
    private BaiduMap mBaiduMap;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the progress straight from the bar and uses it for both the label and the value
        // sent as "mianji", so for a progress of 120 both become "120".
        mianji.setText(String.valueOf(seekBar.getProgress()));
        mianji1=String.valueOf(seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    protected void onDestroy() {
        // The map view and EventBus registration are released here to pair with their setup in
        // onCreate.
        super.onDestroy();
        //activity销毁时同时销毁地图控件
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // The map view is resumed and paused together with the activity.
        super.onResume();
        //activity恢复时同时恢复地图控件
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //activity暂停时同时暂停地图控件
        mapView.onPause();
    }
}
