/*
 * Shows a paged, pull-to-refresh list of house listings for the "type" passed in the launching
 * Intent's bundle, with a free-text search and four dropdown filters (type, area, price, layout).
 * At startup, queryoptions fetches the filter choices once into shared lists, each with a "全部"
 * entry at index 0, and an automatic refresh loads page 1 through getData. Each filter pick, area
 * pick or search tap stores its value in a field, sets pageIndex back to 1 and calls getData,
 * which sends every current filter field together with the saved city id and token. Pulling down
 * reloads page 1 and pulling up requests the next page; page 1 replaces the list, later pages
 * append to it, and failures switch to the failure view.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapter.HezuZhengzuActivityAdapter;
import com.obvivan.administrator.ugongshe.javabin.Condition;
import com.obvivan.administrator.ugongshe.entity.DistinctEntity;
import com.obvivan.administrator.ugongshe.entity.ScreenUtils;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.Condition2;
import com.obvivan.administrator.ugongshe.javabin.FirstPageBin;
import com.obvivan.administrator.ugongshe.javabin.FirstPageBin2;
import com.obvivan.administrator.ugongshe.javabin.SearchConditionEntity;
import com.obvivan.administrator.ugongshe.javabin.jiagebin;
import com.obvivan.administrator.ugongshe.utils.ToastUtil;
import com.obvivan.administrator.ugongshe.view.poptabwindow.PopTwoListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class HezuZhengzuActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * RecyclerView adapter holding the loaded listings; getData clears it for page 1 and appends
     * to it for later pages.
     */
    HezuZhengzuActivityAdapter adapt;
    /**
     * Popup currently opened by popWindow; the three SearchAdatper click handlers dismiss this
     * field, so it always refers to the last dropdown shown by popWindow.
     */
    PopupWindow mPopupWindow2;
    private SearchAdatper adapter;
    private SearchAdatper2 adapter2;
    private SearchAdatper3 adapter3;
    TextView leixing;
    TextView quyu;
    TextView jiage;
    TextView huxing;
    TextView search;
    EditText searchcontent;
    /**
     * Choice lists filled by queryoptions; the dropdown adapters are built on these same list
     * objects, so they show whatever the lists hold when the popup opens.
     */
    ArrayList<Condition2> leixing1;
    ArrayList<jiagebin> jiage1;
    ArrayList<Condition> huxing1;
    private int leixingType;
    private int priceType;
    private int huxingType;
    private int districtId;
    private int distinct;
    /**
     * Two-level area data handed to PopTwoListView in popWindow2; also filled by queryoptions.
     */
    private ArrayList<DistinctEntity> mDistinctList;
    private LinearLayout mHomeDetialFail;
    private TextView mHomeFailText;
    String type;
    RelativeLayout back;
    //地址联动筛选区域为  businesrid
    int business;
    /**
     * Sent as "state"; set from the type dropdown and 0 until then.
     */
    int statesearch;
    int page = 1;
    /**
     * leixing9 and jiage9 are one-shot flags set by popWindow's first switch to choose which
     * adapter the new ListView gets, and cleared right after.
     */
    int leixing9=0;
    int huxing9=0;
    int jiage9=0;
    int district9=0;
    /**
     * Sent as "shi"; set from the layout dropdown's Condition id.
     */
    int shi;
    private List<FirstPageBin> list;
    RecyclerView recyclerView;
    PtrClassicFrameLayout ptrFrame;
    /**
     * 1-based page sent as "page"; load-more increments it before the request, and onError steps
     * it back on later pages so the failed page is asked for again.
     */
    private int pageIndex = 1;
    private List<jiagebin> jiagelist;
    /**
     * Sent as "jiage"; set from the price dropdown's jiagebin id.
     */
    int jiagesearch;
    private int lastVisibleItem;
    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    @Bind(R.id.zhengzuhezu_detial_fail)
    LinearLayout mZhengzuhezuDetialFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhengzuhezu);
        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Views are looked up before their listeners are attached, and the choice lists are allocated
     * before queryoptions starts, because its callback adds into them.
     */
    private void init() {

        initView();
        initEvent();
        leixing1 = new ArrayList<Condition2>();
        jiage1 = new ArrayList<jiagebin>();
        huxing1 = new ArrayList<Condition>();
        mDistinctList = new ArrayList<DistinctEntity>();
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ptrFrame= (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mHomeDetialFail = (LinearLayout) findViewById(R.id.home_detial_fail);
        mHomeFailText = (TextView) findViewById(R.id.home_fail_text);
        // Asynchronous; until its response arrives the dropdowns open with empty lists.
        queryoptions();
        adapt = new HezuZhengzuActivityAdapter(HezuZhengzuActivity.this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(HezuZhengzuActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapt);
        // PtrDefaultHandler2 supplies both directions: pull-down resets to page 1, pull-up moves
        // one page forward, and both reuse the current filter fields.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageIndex++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex=1;
                getData();
            }

        });
        // autoRefresh fires onRefreshBegin, so the first page loads through the same path as a
        // manual pull-down, 100 ms after setup.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        },100);

    }

    private void initView() {
        search = (TextView) findViewById(R.id.search);
        searchcontent = (EditText) findViewById(R.id.searchcontent);

        leixing = (TextView) findViewById(R.id.leixing);
        quyu = (TextView) findViewById(R.id.quyu);
        jiage = (TextView) findViewById(R.id.jiage);
        huxing = (TextView) findViewById(R.id.huxing);
    }

    private void initEvent() {
        search.setOnClickListener(this);

        leixing.setOnClickListener(this);
        quyu.setOnClickListener(this);
        jiage.setOnClickListener(this);
        huxing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leixing:
                popWindow(findViewById(R.id.pop_base_anchor), findViewById(R.id.leixing));
                break;
            case R.id.quyu:
                popWindow2(findViewById(R.id.pop_base_anchor));
                break;
            case R.id.jiage:
                popWindow(findViewById(R.id.pop_base_anchor), findViewById(R.id.jiage));
                break;
            case R.id.huxing:
                popWindow(findViewById(R.id.pop_base_anchor), findViewById(R.id.huxing));
                break;
            case R.id.search:
                // A search always restarts from page 1 with the typed text plus whatever filters
                // are already chosen.
                hideKeyBoard();
                pageIndex=1;
                getData();
                break;
        }
    }

    /**
     * Builds the whole request from current fields on every call, so filters chosen earlier stay
     * in effect. Example: after choosing a price with id 3 and pulling up twice, it posts page=3,
     * size=5, jiage=3, and 0 for state, businessId and shi if those were never picked. It reads
     * the "type" string from the Intent's "bundle" extra, so the activity needs that bundle to be
     * present.
     */
    private void getData(){
        type = getIntent().getBundleExtra("bundle").getString("type");
        HashMap<String,String> map = new HashMap<>();
        SharedPreferences sp=getSharedPreferences("city", MODE_PRIVATE);
        SharedPreferences spuserinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("type", type);
        // Falls back to "1171" when no city was saved, and to an empty token when there is no
        // login data.
        map.put("districtId",sp.getString("mycityid","1171"));
        map.put("token",spuserinfo.getString("token",""));
        map.put("page",""+pageIndex);
        map.put("size","5");
        map.put("search",searchcontent.getText().toString().trim());
        // These int fields start at 0, the same id that queryoptions gives each inserted "全部"
        // entry, so an untouched filter and an explicit "all" send the same value.
        map.put("state",String.valueOf(statesearch));
        map.put("jiage",String.valueOf(jiagesearch));
        map.put("businessId",String.valueOf(business));
        map.put("shi",String.valueOf(shi));
        OkHttpClientManager.postAsyn(HttpUrl.GETHOUSE,map,new LoadResultCallback<String>(this){
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getBoolean("success")){
                        mHomeDetialFail.setVisibility(View.GONE);
                        ptrFrame.setVisibility(View.VISIBLE);
                        // Only the first page replaces the current rows; other pages are appended
                        // below them.
                        if (pageIndex==1){
                            adapt.clear();
                        }
                        FirstPageBin2 entity=new Gson().fromJson(response,FirstPageBin2.class);
                        adapt.addDataList(entity.getDatas());
                            adapt.notifyDataSetChanged();
                            ptrFrame.refreshComplete();
                    }else{
                        if(pageIndex!=1){
                            mHomeDetialFail.setVisibility(View.GONE);
                            ptrFrame.setVisibility(View.VISIBLE);
                            adapt.notifyDataSetChanged();
                            ToastUtil.shortshow(HezuZhengzuActivity.this,"没有更多数据了");
                        }else{
                            adapt.clear();
                            adapt.notifyDataSetChanged();
                            mHomeDetialFail.setVisibility(View.VISIBLE);
                            ptrFrame.setVisibility(View.GONE);
                        }
                        ptrFrame.refreshComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                if (pageIndex == 1) {
                    mHomeDetialFail.setVisibility(View.VISIBLE);
                    ptrFrame.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                }
                ptrFrame.refreshComplete();
            }
        });

    }

    @SuppressWarnings("deprecation")
    private void popWindow(View anchor, final View v) {

        final TextView textLabel = (TextView) v;
        switch (v.getId()) {
            case R.id.leixing:
                leixing9=1;
                adapter2 = new SearchAdatper2(leixing1, HezuZhengzuActivity.this);
                break;
            case R.id.jiage:
                jiage9=1;
                adapter3 = new SearchAdatper3(jiage1, HezuZhengzuActivity.this);
                break;
            case R.id.huxing:
                huxing9=1;
                adapter = new SearchAdatper(huxing1, HezuZhengzuActivity.this);
                break;
            default:
                jiage9=1;
                adapter3 = new SearchAdatper3(jiage1, HezuZhengzuActivity.this);
                break;
        }

        final ListView listView = new ListView(HezuZhengzuActivity.this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clearing the flag keeps a later opening of a different tab from picking up this adapter.
        if(leixing9==1){
            listView.setAdapter(adapter2);
            leixing9=0;
        }else if(jiage9==1){
            listView.setAdapter(adapter3);
            jiage9=0;
        }else{
            listView.setAdapter(adapter);
        }
        listView.setDividerHeight(1);//把分割线进行一下处理，设置其高度为1像素点
        listView.setBackgroundColor(Color.WHITE);

        //处理一下listview popupWindow的高度
        RelativeLayout r = new RelativeLayout(HezuZhengzuActivity.this);
        // Caps the list at half the screen height, e.g. 960 px on a 1920 px screen; the listener
        // removes itself on the first layout pass and shrinks the list only when its measured
        // height is larger.
        final int maxHeight = (int) (ScreenUtils.getScreenHeight(HezuZhengzuActivity.this)*0.5);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        r.addView(listView, rl);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (listView.getHeight() > maxHeight) {
                    listView.getLayoutParams().height = maxHeight;
                    listView.requestLayout();
                }
            }
        });

        // As wide as the anchor and only as tall as its content; focus is turned on in the next
        // lines so outside taps and back can close it.
        mPopupWindow2 = new PopupWindow(r, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow2.setBackgroundDrawable(new ColorDrawable(0x88000000));//设置背景使点击外面的地方popWindow消失
        mPopupWindow2.setFocusable(true);//使其聚集
        mPopupWindow2.setOutsideTouchable(true);//设置允许在外点击消失
        mPopupWindow2.showAsDropDown(anchor);  	//相对某个控件的位置（正左下方），无偏移


        // The choice itself is applied by each row's text click listener in the adapters' getView,
        // which stores the id, relabels the tab, reloads page 1 and dismisses mPopupWindow2.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Condition data = (Condition) adapter.getItem(position);
                textLabel.setText(data.toString());
                switch (v.getId()){
                    case R.id.leixing:
                        leixingType=data.id;
                        if(leixingType==0){
                            textLabel.setText("面积");
                        }
                        break;
                    case R.id.jiage:
                        priceType=data.id;
                        if(priceType==0){
                            textLabel.setText("价格");
                        }
                        break;
                    case R.id.huxing:
                        huxingType=data.id;
                        if(huxingType==0){
                            textLabel.setText("厅室");
                        }
                        break;
                }
                mPopupWindow2.dismiss();
            }
        });

        // A tap on the container around the list closes the popup without changing any filter.
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow2.dismiss();
            }
        });

        mPopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });


    }
    /**
     * Opens the area picker as a two-level PopTwoListView over mDistinctList, sized and shown like
     * popWindow's dropdown. Its popup is a local variable, so it does not touch mPopupWindow2 and
     * only its own handlers dismiss it.
     */
    private void popWindow2(View anchor) {

        final PopTwoListView listView = new PopTwoListView(HezuZhengzuActivity.this, mDistinctList);

        // Passes the last picked left and right ids back to the view.
        listView.updateShowId(districtId, distinct);
        //处理一下listview popupWindow的高度
        RelativeLayout r = new RelativeLayout(HezuZhengzuActivity.this);
        final int maxHeight = (int) (ScreenUtils.getScreenHeight(HezuZhengzuActivity.this) * 0.5);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        r.addView(listView, rl);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (listView.getHeight() > maxHeight) {
                    listView.getLayoutParams().height = maxHeight;
                    listView.requestLayout();
                }
            }
        });

        final PopupWindow mPopupWindow = new PopupWindow(r, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));//设置背景使点击外面的地方popWindow消失
        mPopupWindow.setFocusable(true);//使其聚集
        mPopupWindow.setOutsideTouchable(true);//设置允许在外点击消失
        mPopupWindow.showAsDropDown(anchor);  	//相对某个控件的位置（正左下方），无偏移


        // leftId is the picked parent area and id the picked child; id is stored both as distinct
        // and as business, and business is what getData sends as "businessId". districtId is only
        // passed back to updateShowId, while the request's "districtId" still comes from the saved
        // city.
        listView.setOnSelectListener(new PopTwoListView.OnSelectListener() {
            @Override
            public void getValue(int leftId, String leftText, int id, String showText) {
                mPopupWindow.dismiss();
                distinct = id;
                districtId = leftId;
                business=id;
                quyu.setText(showText);
                pageIndex=1;
                getData();
            }
        });

        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });


    }
    /**
     * Loads the filter choices for the saved city (default "1171") once, from init. On success it
     * parses the whole response into SearchConditionEntity, puts an "all" entry at the front of
     * each list and appends the lists into the fields the dropdowns read; on failure it shows the
     * server's message, and on a network error only the base callback runs.
     */
    private void queryoptions(){
        HashMap<String,String> map = new HashMap<>();
        map.put("districtPId",getSharedPreferences("city", MODE_PRIVATE).getString("mycityid","1171"));
        OkHttpClientManager.postAsyn(HttpUrl.OPTIONS,map,new LoadResultCallback<String>(this){
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                JSONObject obj;
                try {
                    obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        SearchConditionEntity entity = new Gson().fromJson(response, SearchConditionEntity.class);
                        // Putting "全部" at index 0 with id 0 makes the first row of each dropdown
                        // send the same value as a filter that was never set.
                        entity.getHuxing().add(0, new Condition(0, "全部"));
                        entity.getStates().add(0, new Condition2("0", "全部"));
                        entity.getJiage().add(0, new jiagebin(0, "全部",0,0));
                        entity.getDistrict().add(0, new DistinctEntity(0, "全部"));
                        jiage1.addAll(entity.getJiage()) ;
                        huxing1.addAll( entity.getHuxing()) ;
                        leixing1.addAll(entity.getStates()) ;
                        mDistinctList.addAll(entity.getDistrict()) ;
                    } else {
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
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

    /**
     * List adapter for the layout dropdown over Condition items; getItem and getItemId both return
     * the row position.
     */
    private class SearchAdatper extends BaseAdapter {
        private ArrayList<Condition> mList;
        private Context context;

        public SearchAdatper(ArrayList<Condition> list, Context context) {
            this.mList = list;
            this.context = context;
        }

        public ArrayList<Condition> getList() {
            return mList;
        }

        /**
         * Appends into the list given to the constructor, which is the activity's huxing1 itself.
         */
        public void addMore(ArrayList<Condition> addList) {
            for (Condition bean : addList) {
                mList.add(bean);
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(mList.get(position).getName());
            holder.text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Picking a row stores its id in shi, shows its name on the layout tab,
                    // reloads from page 1 and closes the popup opened by popWindow.
                    shi = mList.get(position).getId();
                    huxing.setText(mList.get(position).getName());
                    pageIndex=1;  //刷新数据恢复第一页
                    getData();
                    mPopupWindow2.dismiss();
                }

            });

            return convertView;
        }


        /**
         * Caches the row's TextView so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView text;
            public ImageView iv_image;
        }
    }
    /**
     * List adapter for the type dropdown over Condition2 items, whose status is kept as a string.
     */
    private class SearchAdatper2 extends BaseAdapter {
        private ArrayList<Condition2> mList;
        private Context context;

        public SearchAdatper2(ArrayList<Condition2> list, Context context) {
            this.mList = list;
            this.context = context;
        }

        public ArrayList<Condition2> getList() {
            return mList;
        }

        public void addMore(ArrayList<Condition2> addList) {
            for (Condition2 bean : addList) {
                mList.add(bean);
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(mList.get(position).getText());
            holder.text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The status string is parsed to an int; the inserted "全部" entry carries "0",
                    // so it gives 0, and a non-numeric status would throw NumberFormatException
                    // inside the click.
                    statesearch = Integer.valueOf(mList.get(position).getStatus());
                    leixing.setText(mList.get(position).getText());
                    pageIndex=1;  //刷新数据恢复第一页
                    getData();
                    mPopupWindow2.dismiss();
                }

            });

            return convertView;
        }


        class ViewHolder {
            public TextView text;
            public ImageView iv_image;
        }
    }
    /**
     * List adapter for the price dropdown over jiagebin items.
     */
    private class SearchAdatper3 extends BaseAdapter {
        private ArrayList<jiagebin> mList;
        private Context context;

        public SearchAdatper3(ArrayList<jiagebin> list, Context context) {
            this.mList = list;
            this.context = context;
        }

        public ArrayList<jiagebin> getList() {
            return mList;
        }

        public void addMore(ArrayList<jiagebin> addList) {
            for (jiagebin bean : addList) {
                mList.add(bean);
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(mList.get(position).getName());
            holder.text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Stores the picked price id in jiagesearch, shows its name on the price tab
                    // and reloads from page 1.
                    jiagesearch = mList.get(position).getId();
                    jiage.setText(mList.get(position).getName());
                    pageIndex=1;  //刷新数据恢复第一页
                    getData();
                    mPopupWindow2.dismiss();
                }

            });

            return convertView;
        }


        class ViewHolder {
            public TextView text;
            public ImageView iv_image;
        }
    }
    /**
     * Called before a search so the keyboard opened for the search field is put away before the
     * results reload; it uses toggleSoftInput, only when the input method is active.
     */
    private void hideKeyBoard() {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 输入法处于活动状态时切换软键盘
        if (imm.isActive() ) {
            // 表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
