/*
 * Loads a paged list of house entries from the HttpUrl.MYCOLLECT endpoint into a pull-to-refresh
 * RecyclerView, filtered by four values chosen from dropdowns. onCreate wires the tabs and the
 * pull frame, init starts the options request that fills the dropdown lists, and an automatic
 * refresh posted 100 ms later makes the first page request. Each dropdown is a PopupWindow whose
 * row taps write one filter field (statesearch, jiagesearch, shi or business), relabel their tab
 * and call getData again. pageIndex is shared by all of these: refresh and popup opening set it to
 * 1, load-more raises it, and only page 1 responses clear the adapter. An EventBus event tagged
 * with this class name forces a fresh reload.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.adapter.MyCollectHouseActivityAdapter;
import com.obvivan.administrator.ugongshe.javabin.Condition;
import com.obvivan.administrator.ugongshe.entity.DistinctEntity;
import com.obvivan.administrator.ugongshe.entity.ScreenUtils;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.Collectionbin;
import com.obvivan.administrator.ugongshe.javabin.Condition2;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.javabin.SearchConditionEntity;
import com.obvivan.administrator.ugongshe.javabin.HouseDetial_shiyoufangyuan;
import com.obvivan.administrator.ugongshe.javabin.jiagebin;
import com.obvivan.administrator.ugongshe.view.poptabwindow.PopTwoListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class MyCollectHouseActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    PtrClassicFrameLayout ptrFrame;
    MyCollectHouseActivityAdapter adapt;
    List<HouseDetial_shiyoufangyuan> list;
    TextView search;
    TextView leixing,quyu,jiage,huxing;
    RelativeLayout back;
    /**
     * Options for the leixing tab, filled by queryoptions with a "全部" row at index 0;
     * SearchAdatper2 holds this same list object, so rows added later show up without rebuilding
     * it.
     */
    ArrayList<Condition2> leixing1;
    ArrayList<Condition> huxing1;
    private ArrayList<DistinctEntity> mDistinctList;
    ArrayList<jiagebin> jiage1;
    /**
     * leixing9, huxing9 and jiage9 are set to 1 by popWindow's switch and read right after it to
     * pick the list adapter; leixing9 and jiage9 go back to 0 once read.
     */
    int leixing9=0;
    int huxing9=0;
    int jiage9=0;
    int district9=0;
    /**
     * The popup most recently opened by popWindow; the three row adapters dismiss through this
     * field, so it must point at the popup on screen when a row is tapped.
     */
    PopupWindow mPopupWindow2;
    private LinearLayout mHomeDetialFail;
    private TextView mHomeFailText;
    /**
     * The three dropdown adapters are rebuilt each time their popup opens, all over the shared
     * option lists.
     */
    private SearchAdatper2 adapter2;
    private SearchAdatper adapter;
    private SearchAdatper3 adapter3;
    /**
     * distinct and districtId keep the last right- and left-column ids picked in the district
     * popup and are passed back to updateShowId so a reopened popup shows that choice.
     */
    private int distinct,districtId;
    private int leixingType;
    private int priceType;
    private int huxingType;
    private int lastVisibleItem;
    /**
     * business, shi, jiagesearch and statesearch are the filter values getData sends; all start at
     * 0 until a dropdown row or district is picked.
     */
    int business;
    int shi;
    int jiagesearch;
    int statesearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_house);
        // Paired with the unregister in onDestroy, so updateData stops receiving events once the
        // activity is gone.
        EventBus.getDefault().register(this);
        back=(RelativeLayout)findViewById(R.id.back);
        leixing=(TextView)findViewById(R.id.leixing);
        quyu=(TextView)findViewById(R.id.quyu);
        jiage=(TextView)findViewById(R.id.jiage);
        huxing=(TextView)findViewById(R.id.huxing);
        jiage=(TextView)findViewById(R.id.jiage);
        mHomeDetialFail = (LinearLayout) findViewById(R.id.home_detial_fail);
        mHomeFailText = (TextView) findViewById(R.id.home_fail_text);
        // The area tab uses the two-column popWindow2; the other three tabs share popWindow and
        // pass their own view so its switch on the view id picks the list.
        quyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow2(findViewById(R.id.pop_base_anchor));

            }
        });
        leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popWindow(findViewById(R.id.pop_base_anchor),findViewById(R.id.leixing));

            }
        });
        jiage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow(findViewById(R.id.pop_base_anchor),findViewById(R.id.jiage));

            }
        });
        huxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow(findViewById(R.id.pop_base_anchor),findViewById(R.id.huxing));

            }
        });
        // These lists start empty and are filled only when the queryoptions response arrives; a
        // dropdown opened before then shows no rows.
        leixing1=new ArrayList<>();
        jiage1=new ArrayList<>();
        huxing1=new ArrayList<>();
        mDistinctList=new ArrayList<>();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ptrFrame = (PtrClassicFrameLayout)findViewById(R.id.fragment_ptr_home_ptr_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off the frame refreshes on release rather than as soon as the pull
        // passes the threshold, and keeping the header leaves it visible while the request runs.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        // The post runs after onCreate returns, by which time the handler below is set;
        // autoRefresh then calls onRefreshBegin, which makes the first getData call.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);

        init();
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more moves to the next page before fetching; onError steps it back for
                // pages above 1, so the next load-more asks for the same page again.
                pageIndex+=1;
                getData();


            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Resetting to 1 makes the response handler clear the adapter before adding rows,
                // so a refresh replaces rather than appends.
                pageIndex=1;
                getData();
            }
        });

    }

    /**
     * queryoptions is asynchronous, so the option lists fill after init returns; the adapter is
     * attached with a vertical linear layout.
     */
    private void init(){
        queryoptions();
        adapt=new MyCollectHouseActivityAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapt);
    }





    private int pageIndex=1;
    /**
     * Sends a POST form with the token from the "userinfo" preferences (empty string if none), the
     * page, a fixed size of 10 and the four filters; for example a load-more to page 2 after
     * picking a price row with id 3 sends page "2", size "10", jiage "3" and the untouched filters
     * as "0".
     */
    public void getData(){
        HashMap<String,String> map =new HashMap<String,String>();
        SharedPreferences user=getSharedPreferences("userinfo", MODE_PRIVATE);
        map.put("token",user.getString("token","") );
        map.put("page",""+pageIndex);
        map.put("size","10");
        map.put("state",String.valueOf(statesearch));
        map.put("jiage",String.valueOf(jiagesearch));
        map.put("businessId",String.valueOf(business));
        map.put("shi",String.valueOf(shi));
        OkHttpClientManager.postAsyn(HttpUrl.MYCOLLECT, map, new LoadResultCallback<String>(MyCollectHouseActivity.this){
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj=new JSONObject(response);
                    if (obj.getBoolean("success")){
                        // Only the first page replaces the list; later pages are appended to what
                        // is already shown.
                        if(pageIndex==1){
                            adapt.clear();

                        }

                        mHomeDetialFail.setVisibility(View.GONE);
                        ptrFrame.setVisibility(View.VISIBLE);
                        // The response is read twice: JSONObject for the success flag and message,
                        // Gson into Collectionbin for the rows.
                        Collectionbin entity = new Gson().fromJson(response,Collectionbin.class);
                        adapt.addDataList(entity.getDatas());
                        adapt.notifyDataSetChanged();
                        // refreshComplete is called on every path, including the catch and
                        // onError, so the header or footer stops spinning whatever the result.
                        ptrFrame.refreshComplete();

                    }else{
                       // A failed first page empties the list and shows the fail view in place of
                       // the frame; on later pages the rows already shown stay and only the
                       // message toast appears.
                       if (pageIndex==1){
                           adapt.clear();
                           mHomeDetialFail.setVisibility(View.VISIBLE);
                           ptrFrame.setVisibility(View.GONE);
                       }
                        adapt.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                        Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A malformed response only ends the refresh; the list and pageIndex stay as
                    // they were.
                    ptrFrame.refreshComplete();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // A network error on page 1 swaps in the fail view; on a later page it undoes the
                // increment made in onLoadMoreBegin.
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

    /**
     * EventBus delivers events posted with this tag here; the entity is ignored and a delayed
     * autoRefresh reloads page 1 through onRefreshBegin.
     */
    @Subscriber(tag = "MyCollectHouseActivity")
    private void updateData(FaBuFangYuanEntity entity){


        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);

    }
    /**
     * v must be one of the three tab TextViews, since it is cast to TextView and its id chooses
     * the list; an unknown id falls back to the price list. Setting pageIndex to 1 here means the
     * getData a row tap triggers replaces the list.
     */
    private void popWindow(View anchor,final View v) {
        final TextView textLabel=(TextView)v;
        switch (v.getId()){
            case R.id.leixing:
                leixing9=1;
                pageIndex=1;
                adapter2 = new SearchAdatper2(leixing1,this);
                break;
            case R.id.jiage:
                jiage9=1;
                pageIndex=1;
                adapter3 = new SearchAdatper3(jiage1,this);
                break;
            case R.id.huxing:
                huxing9=1;
                pageIndex=1;
                adapter= new SearchAdatper(huxing1,this);
                break;
            default:
                jiage9=1;
                pageIndex=1;
                adapter3 = new SearchAdatper3(jiage1,this);
                break;
        }

        final ListView listView = new ListView(this);

        listView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // the flags set above pick which adapter the list shows
        if(leixing9==1) {
            listView.setAdapter(adapter2);
            leixing9=0;
        }else if(jiage9==1){
            listView.setAdapter(adapter3);
            jiage9=0;
        }else{
            listView.setAdapter(adapter);
        }
        listView.setDividerHeight(1);
        listView.setBackgroundColor(Color.WHITE);
        RelativeLayout r = new RelativeLayout(this);
        // The popup list is capped at half the screen height, e.g. a 1920 px screen gives
        // maxHeight 960, so a list first laid out at 1200 px is shrunk to 960.
        final int maxHeight = (int) (ScreenUtils.getScreenHeight(this) * 0.5);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        r.addView(listView, rl);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the requestLayout below does not trigger
                // another capping pass.
                listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (listView.getHeight() > maxHeight) {
                    listView.getLayoutParams().height = maxHeight;
                    listView.requestLayout();
                }
            }
        });
        // The popup matches the anchor's width, and being focusable and outside-touchable lets a
        // tap outside or BACK close it.
        mPopupWindow2 = new PopupWindow(r, (anchor.getWidth()), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow2.setBackgroundDrawable(new ColorDrawable(0x88000000));//使用非焦点模式时必须设置背景才能点击外面和BACK关闭
        mPopupWindow2.setFocusable(true);
        mPopupWindow2.setOutsideTouchable(true);
        mPopupWindow2.showAsDropDown(anchor);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               final Condition condition = (Condition) adapter.getItem(position);
                textLabel.setText(condition.toString());
                switch (v.getId()){
                    case R.id.leixing:
                        leixingType = condition.id;
                        if(leixingType==0){
                            textLabel.setText("面积");
                        }

                        break;
                    case R.id.jiage:
                        priceType = condition.id;
                        if(priceType==0){
                            textLabel.setText("价格");
                        }
                        break;
                    case R.id.huxing:
                        huxingType = condition.id;
                        if(huxingType==0){
                            textLabel.setText("厅室");
                        }
                        break;
                }
                mPopupWindow2.dismiss();
            }
        });
        // A tap on the container area around the list closes the popup.
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow2.dismiss();
            }
        });
        mPopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }
    /**
     * Shows the two-column district list from mDistinctList below the anchor; a pick stores both
     * ids, sets business to the right-column id, relabels the area tab and reloads from page 1.
     */
    private void popWindow2(View anchor){

        final PopTwoListView listView = new PopTwoListView(this, mDistinctList);
        // Restores the left and right selection from the previous pick so the reopened list shows
        // it.
        listView.updateShowId(districtId, distinct);
        RelativeLayout r = new RelativeLayout(this);
        final int maxHeight = (int) (ScreenUtils.getScreenHeight(this) * 0.5);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
        final PopupWindow mPopupWindow = new PopupWindow(r, (anchor.getWidth()), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));//使用非焦点模式时必须设置背景才能点击外面和BACK关闭
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
        listView.setOnSelectListener(new PopTwoListView.OnSelectListener() {
            @Override
            public void getValue( int leftId,String leftText,int id,String showText) {
                mPopupWindow.dismiss();
                // For example, picking left id 5 and right id 12 gives districtId 5, distinct 12,
                // business 12, and the next request sends businessId "12".
                distinct = id;
                districtId = leftId;
                business =id;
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
            @Override
            public void onDismiss() {
            }
        });
    }
    /**
     * Requests the filter options for the city id kept in the "city" preferences, with "1171" when
     * none is stored; init calls it once, and results are appended to the four lists, not swapped
     * in.
     */
    private void queryoptions(){
        HashMap<String,String> map =new HashMap<String,String>();
        map.put("districtPId",getSharedPreferences("city", MODE_PRIVATE).getString("mycityid","1171"));
        OkHttpClientManager.postAsyn(HttpUrl.OPTIONS, map, new LoadResultCallback<String>(this){
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj=new JSONObject(response);
                    if (obj.getBoolean("success")){
                        SearchConditionEntity entity = new Gson().fromJson(response,SearchConditionEntity.class);
                        // The "全部" rows are inserted into the parsed lists before copying, so each
                        // dropdown starts with that row at index 0.
                        entity.huxing.add(0,new Condition(0,"全部"));
                        entity.states.add(0,new Condition2("0","全部"));
                        entity.jiage.add(0,new jiagebin(0,"全部",0,0));
                        entity.district.add(0,new DistinctEntity(0,"全部"));
                        jiage1.addAll(entity.getJiage());
                        huxing1 .addAll(entity.getHuxing());
                         leixing1.addAll(entity.getStates());
                         mDistinctList.addAll(entity.getDistrict());
                    }else{
                        // On a failure flag only the message is shown, and the option lists stay
                        // empty, as they also do after onError.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Price dropdown rows over jiage1, held by reference; a row tap stores its id in jiagesearch,
     * relabels the price tab, reloads and closes the popup.
     */
    private class SearchAdatper3 extends BaseAdapter {
        private ArrayList<jiagebin> mList;
        private Context context;

        public SearchAdatper3(ArrayList<jiagebin> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        public ArrayList<jiagebin> getList() {
            return mList;
        }

        /**
         * Appends into the list passed to the constructor, which is the activity's own jiage1.
         */
        public void addMore(ArrayList<jiagebin> arrayList) {
            for (jiagebin bean : arrayList) {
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
            View view = convertView;//缓存优化
            final ViewHolder holder;
            // Fresh rows are inflated and tagged with a holder; recycled rows reuse it, and the
            // click listener is set again on each bind so it captures the current position.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
                holder = new ViewHolder();
                holder.text = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(mList.get(position).getName());
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jiagesearch = mList.get(position).getId();
                    jiage.setText(mList.get(position).getName());
                    // pageIndex is not reset here; popWindow already set it to 1 when this popup
                    // opened, so the reload replaces the list.
                    getData();
                    mPopupWindow2.dismiss();
                }
            });
            return view;
        }

        class ViewHolder {
            public TextView text;
            public ImageView iv_image;
        }
    }
    /**
     * leixing dropdown rows over leixing1; a tap parses the row's status into statesearch,
     * relabels the leixing tab, reloads and closes the popup.
     */
    private class SearchAdatper2 extends BaseAdapter {
        private ArrayList<Condition2> mList;
        private Context context;

        public SearchAdatper2(ArrayList<Condition2> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        public ArrayList<Condition2> getList() {
            return mList;
        }

        public void addMore(ArrayList<Condition2> arrayList) {
            for (Condition2 bean : arrayList) {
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
            View view = convertView;//缓存优化
            final ViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
                holder = new ViewHolder();
                holder.text = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(mList.get(position).getText());
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getStatus is a String, so a non-numeric status throws NumberFormatException
                    // inside this click handler.
                    statesearch = Integer.valueOf(mList.get(position).getStatus());
                    leixing.setText(mList.get(position).getText());
                    getData();
                    mPopupWindow2.dismiss();
                }
            });
            return view;
        }

        class ViewHolder {
            public TextView text;
        }
    }
    /**
     * huxing dropdown rows over huxing1; a tap stores the row id in shi, relabels the huxing tab,
     * reloads and closes the popup.
     */
    private class SearchAdatper extends BaseAdapter {
        private ArrayList<Condition> mList;
        private Context context;

        public SearchAdatper(ArrayList<Condition> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        public ArrayList<Condition> getList() {
            return mList;
        }

        public void addMore(ArrayList<Condition> arrayList) {
            for (Condition bean : arrayList) {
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
            View view = convertView;//缓存优化
            final ViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false);
                holder = new ViewHolder();
                holder.text = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(mList.get(position).getName());
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id goes into shi, which getData sends under the "shi" key.
                    shi = mList.get(position).getId();
                    huxing.setText(mList.get(position).getName());
                    getData();
                    mPopupWindow2.dismiss();
                }
            });
            return view;
        }

        class ViewHolder {
            public TextView text;
        }
    }

}
