/*
 * Lets the user search for an area by keyword and hands the chosen one back to the calling screen
 * as an activity result. onCreate sets up the list and first shows the saved search history via
 * fillHistory. A search action on the keyboard, or a tap on a history row, calls searchVillage,
 * which posts the keyword to the server and replaces the list with the returned areas. The adapter
 * and the click handler both branch on each Condition's id: positive ids are server results, 0
 * marks history rows, and negative ids mark placeholder rows. The last searched keyword is kept in
 * a field so getView can highlight it in results.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.db.SearchVillageHistory;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.Condition;
import com.obvivan.administrator.ugongshe.utils.InputMethodUtil;
import com.obvivan.administrator.ugongshe.utils.MyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class SelectXiaoQuActivity extends DCFragBaseActivity implements AdapterView.OnItemClickListener {
    private SearchVillageHistory mVillageHistory;
    /**
     * Placeholder rows use negative ids so they never collide with server ids (positive) or
     * history rows (0).
     */
    private static final Condition noHistory = new Condition(-1, "无搜索记录");
    private static final Condition clearHistory = new Condition(-2, "清除搜索记录");
    private static final Condition noSearchResult = new Condition(-3, "没有相关的搜索结果，添加小区");
    private static final Condition noMyWant = new Condition(-4, "以上都不是，添加小区");
    /**
     * A single adapter holds both the history view and the search results; each refresh replaces
     * its contents.
     */
    SearchAdatper mAdapter;


    @Bind(R.id.list_search)
    ListView mListView;
    @Bind(R.id.search_edit)
    EditText search_edit;
    private ImageView mIvCha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_xiao_qu);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // The clear icon is not annotated for ButterKnife, so it is looked up by hand after bind.
        mIvCha = (ImageView) findViewById(R.id.iv_cha);
        mListView.setAdapter(mAdapter = new SearchAdatper(this));
        mListView.setOnItemClickListener(this);
        // Must exist before fillHistory runs at the end of onCreate, and before any search
        // response saves a keyword.
        mVillageHistory = new SearchVillageHistory(SelectXiaoQuActivity.this);

        mIvCha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_edit.setText("");
            }
        });
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH with a non-empty trimmed keyword counts as handled; an
                // empty keyword shows a toast and closes the keyboard, and any other action
                // returns false.
                boolean handled = false;
                String keyword = v.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(getApplicationContext(), "请输入关键字", Toast.LENGTH_SHORT).show();
                    InputMethodUtil.closeInputMethod(SelectXiaoQuActivity.this);
                } else {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        searchVillage(keyword);
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // Runs last because it needs both mAdapter and mVillageHistory to be set.
        fillHistory();
    }

    /**
     * Read by the adapter's getView to highlight matches; it is set when a request is sent, so
     * highlighting follows the most recent search.
     */
    private String keyword = "";

    private void searchVillage(final String keyword) {
        this.keyword = keyword;
        SharedPreferences user = getSharedPreferences("userinfo", MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<>();
        map.put("name", keyword);
        map.put("token", user.getString("token", ""));
        // The token defaults to an empty string and the city to a fixed id when nothing is stored.
        map.put("city", getSharedPreferences("city", MODE_PRIVATE).getString("mycityid", "1171"));
        OkHttpClientManager.postAsyn(HttpUrl.XIAOQU, map, new LoadResultCallback<String>(this) {
            @Override
            public void onResponse(final String response) {
                super.onResponse(response);
                // The keyword is saved to history for every response that reaches here, before the
                // success flag is checked.
                mVillageHistory.insertOrUpdate(keyword);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("success")) {
                        // Adapter changes must run on the UI thread, so the response is parsed
                        // again inside the Runnable.
                        SelectXiaoQuActivity.this.getMyActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsd = new JSONObject(response);
                                    if (jsd.getBoolean("success")) {
                                        JSONArray areas = jsd.getJSONArray("datas");
                                        ArrayList<Condition> listContent = null;
                                        Type type = new TypeToken<ArrayList<Condition>>() {
                                        }.getType();
                                        // The TypeToken keeps the generic list type so Gson builds
                                        // Condition objects. Because isRefresh is true, an empty
                                        // "datas" array first clears the list, leaving it empty.
                                        listContent = new Gson().fromJson(areas.toString(), type);
                                        mAdapter.notifyDataSetChanged(listContent, true);
                                    } else {
                                        mAdapter.getList().clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // When the server reports failure, its message is shown and the list stays
                        // as it was.
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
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
     * Builds one row with id 0 per saved keyword, then a single trailing placeholder. For example,
     * two saved keywords give three rows, the last being clear-history (-2); with none, the only
     * row is no-history (-1).
     */
    private void fillHistory() {
        List<String> list = mVillageHistory.query();
        List<Condition> conditions = new ArrayList<>();
        for (String s : list) {
            conditions.add(new Condition(0, s));
        }
        if (conditions.size() == 0) {
            conditions.add(noHistory);
        } else {
            conditions.add(clearHistory);
        }
        mAdapter.notifyDataSetChanged(conditions, true);
    }

    @OnClick(R.id.activity_back)
    void buttonClick(View view) {
        // Only the back view is wired to this method, so it is the only case.
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back goes through exit() so the caller still gets a result; any other key is reported as
        // not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            handled = true;
        }
        return handled;
    }

    private void exit() {
        // Id -11 with an empty name tells the caller that nothing was picked, using the same
        // extras and result code 123 as a real selection.
        Condition condition = new Condition(-11, "");
        Intent intent = new Intent();
        intent.putExtra("_id", condition.id);
        intent.putExtra("name", condition.name);
        setResult(123, intent);
        finish();
    }


    private class SearchAdatper extends BaseAdapter {
        private Context context;
        private ArrayList<Condition> mList = new ArrayList<>();

        public SearchAdatper(Context context) {
            this.context = context;
        }

        /**
         * Appends to the current items without clearing them.
         */
        public void setContentList(ArrayList<Condition> mList) {
            this.mList.addAll(mList);
        }

        public ArrayList<Condition> getList() {
            return this.mList;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Condition getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            // New rows are inflated once and keep their TextView in the tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.search_item1, parent, false);
                holder = new ViewHolder();
                holder.tv_search_name = (TextView) view.findViewById(R.id.tv_search_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Condition condition = getItem(position);
            SpannableStringBuilder ssb = new SpannableStringBuilder(condition.name);
            // Server results highlight the searched keyword, and placeholder rows highlight the
            // fixed add-area text. History rows (id 0) are shown plain.
            if (condition.id > 0) {
                MyUtils.setLightSpan(keyword, ssb, SelectXiaoQuActivity.this);
            } else if (condition.id < 0) {
                MyUtils.setLightSpan("添加小区", ssb, SelectXiaoQuActivity.this);

            }
            holder.tv_search_name.setText(ssb);

            return view;
        }

        /**
         * With isRefresh the list is cleared first. Otherwise, any existing item equal to an
         * incoming one is removed before appending, so it moves to the end instead of appearing
         * twice. Equality here depends on Condition's equals.
         */
        public void notifyDataSetChanged(List<Condition> models, boolean isRefresh) {
            if (isRefresh) {
                mList.clear();
            }
            if (models == null || models.size() == 0) {
                notifyDataSetChanged();
            } else {
                for (Condition t : models) {
                    if (mList.contains(t)) {
                        mList.remove(t);
                    }
                }
                mList.addAll(models);
                notifyDataSetChanged();
            }
        }


        class ViewHolder {
            public TextView tv_search_name;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Condition condition = mAdapter.getItem(position);
        // A positive id is a real area; it is returned under "_id" and "name" with result code
        // 123, the same code exit() uses.
        if (condition.id > 0) {
            Intent intent = new Intent();
            intent.putExtra("_id", condition.id);
            intent.putExtra("name", condition.name);
            setResult(123, intent);
            finish();
        } else {
            switch (condition.id) {
                case -2:
                    // Empties the stored history and rebuilds the list from the store.
                    mVillageHistory.deleteAll();
                    fillHistory();
                    break;
                case -3:
                case -4:
                    // The two add-area placeholders only write a log line. The no-history row (-1)
                    // matches no case, so tapping it does nothing.
                    System.out.println("tianjia");
                    break;
                case 0:
                    // Tapping a history row runs the search again with that text, which also saves
                    // it to history again.
                    searchVillage(condition.name);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus drops its reference to this activity
        // when it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
