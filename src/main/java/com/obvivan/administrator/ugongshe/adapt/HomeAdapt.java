/*
 * Builds a home feed of rental listings in a RecyclerView: a header with three shortcut entries at
 * position 0, one row per listing, and a load-more footer at the end. Listing rows read datas at
 * position - 1 and load their cover image through the Universal Image Loader singleton with shared
 * display options. The heart button sends an asynchronous POST that adds or removes a favourite,
 * using the token saved in the userinfo preferences. On success it updates the heart icon and the
 * listing object. Callers feed pages through notifyContentAdapter and toggle the footer with
 * setLoading.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.FaBuFangYuanActivity;
import com.obvivan.administrator.ugongshe.activity.HezuZhengzuActivity;
import com.obvivan.administrator.ugongshe.activity.HouseDetailActivity;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FirstPageBin;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class HomeAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_INTEGER = 0;
    private static final int CONTENT_INTEGER = 1;
    private static final int FOOT_INTEGER = 2;
    /**
     * Universal Image Loader keeps one process-wide loader; it must hold a configuration before
     * displayImage, which onBindViewHolder supplies on each listing bind.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    // 加载图片
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            // 设置图片下载期间显示的图片
            .showImageOnLoading(R.mipmap.example)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageForEmptyUri(R.mipmap.iv_loading_failure)
            // 设置图片加载或解码过程中发生错误显示的图片
            .showImageOnFail(R.mipmap.iv_loading_failure)
            // 设置图片在下载前是否重置，复位
            .resetViewBeforeLoading(false)
            // 设置下载的图片是否缓存在内存中
            .cacheInMemory(true)
            // 设置下载的图片是否缓存在SD卡中
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())// 设置不显示默认动画
            .build();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer get their own layouts; any other type, including the 999 fallback from
        // getItemViewType, gets a listing row.
        if (viewType == HEADER_INTEGER) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.home_head, null));

        } else if (viewType == FOOT_INTEGER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more, null));
        } else {
            return new ConViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Each bind of the header attaches fresh listeners to its three entries.
        if (getItemViewType(position) == HEADER_INTEGER) {
            Log.e("Content", "head");
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
//            发布房源的点击事件
            headerViewHolder.fabufangyuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, FaBuFangYuanActivity.class);
                    context.startActivity(intent);
                }
            });
            // zhengzu and hezu both open HezuZhengzuActivity and differ only in the "type" string
            // of the "bundle" extra: "2" for zhengzu, "1" for hezu.
            headerViewHolder.zhengzu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, HezuZhengzuActivity.class);
                    context.startActivity(intent);
                }
            });
            headerViewHolder.hezu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, HezuZhengzuActivity.class);
                    context.startActivity(intent);

                }
            });
//            需要处理上拉加载
        } else if (getItemViewType(position) == FOOT_INTEGER) {
            Log.e("Content", "foot");
            FootViewHolder viewHolder2 = (FootViewHolder) holder;
            // The footer shows only after setLoading(true); when the flag is false, its row,
            // progress bar and text are hidden together.
            if (isneeding) {
                viewHolder2.loadmore.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.loadmore.setVisibility(View.GONE);
                viewHolder2.bar.setVisibility(View.GONE);
                viewHolder2.textView.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == CONTENT_INTEGER) {

            Log.e("Content", "con");
            final ConViewHolder viewHolder1 = (ConViewHolder) holder;
            /*
            图片加载
              */
            if (datas != null) {

                // init runs on every listing bind, so the singleton has a configuration before
                // displayImage is called.
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                // Rows are shifted by the header: adapter position 1 shows datas[0].
                imageLoader.displayImage(datas.get(position - 1).getImage(), viewHolder1.beijing1, options);

            } else {
                viewHolder1.beijing.setBackgroundResource(R.drawable.example);
            }
            // Rent is shown as "¥<rent>元/月".
            viewHolder1.txt.setText("¥" + datas.get(position - 1).getRent() + "元/月");
            viewHolder1.address.setText(datas.get(position - 1).getPlotAddress());
            viewHolder1.type.setText(datas.get(position - 1).getRentalName());
            viewHolder1.ting.setText(datas.get(position - 1).getLayout());
            viewHolder1.money.setText(datas.get(position - 1).getPayTypeName());
            // isCollect 1 draws the filled heart, and any other value the empty one; islike keeps
            // only the value of the row bound most recently.
            if (datas.get(position - 1).getIsCollect() == 1) {
                viewHolder1.like.setImageResource(R.mipmap.likeok);
                islike = true;
            } else {
                viewHolder1.like.setImageResource(R.mipmap.like3);
                islike = false;

            }

//                        点击图片跳转事件 跳转到详情
            viewHolder1.beijing.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Tapping the cover opens HouseDetailActivity with the listing id as an int
                    // under "id" in the "bundle2" extra.
                    bundle.putInt("id", datas.get(position - 1).getId());
                    intent.putExtra("bundle2", bundle);
                    intent.setClass(context, HouseDetailActivity.class);
                    context.startActivity(intent);

                }
            });
//                        点击收藏值的改变
            viewHolder1.like1.setOnClickListener(new View.OnClickListener() {
                boolean islike2;

                @Override
                public void onClick(View v) {

                    // A listing whose isCollect is 2 is posted to HttpUrl.COLLECTION to add it;
                    // any other value, 1 included, goes to HttpUrl.NOCOLLECTION to remove it.
                    if (datas.get(position - 1).getIsCollect() == 2) {

                        Log.e("COLLECTION", "111");
                        // status is a single adapter-wide field: it is written here at tap time
                        // and read again inside the response callback.
                        status = datas.get(position - 1).getIsCollect();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("houseId", String.valueOf(datas.get(position - 1).getId()));
                        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        // A missing token is sent as an empty string.
                        String token = sp.getString("token", "");
                        map.put("token", token);
                        OkHttpClientManager.postAsyn(HttpUrl.COLLECTION, map, new LoadResultCallback<String>(context) {
                            @Override
                            public void onResponse(String response) {
                                super.onResponse(response);
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // The reply must be JSON with a boolean "success" and a string
                                    // "message"; a missing key or a non-JSON body throws into the
                                    // catch, which only prints the trace and leaves the icon
                                    // unchanged.
                                    if (obj.getBoolean("success")) {

                                        Log.e("CR","----"+response.toString());
                                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                        // Success fills the heart on the holder captured at bind
                                        // time and passes the pre-tap status value (2) to
                                        // markCollected.
                                        viewHolder1.like.setImageResource(R.mipmap.likeok);
                                        datas.get(position - 1).markCollected(status);
                                    } else {
                                        // A false success only shows the server message; the icon
                                        // and the listing stay as they were.
                                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }


                            @Override
                            public void onError(Request request, Exception e) {
                                // Network errors only log the request and the exception, so the
                                // icon and the listing stay unchanged.
                                super.onError(request, e);
                                Log.e("LOG", "" + request.toString());
                                Log.e("LOG", "=====" + e.toString());
                            }
                        });


                    } else {
                        Log.e("noCOLLECTION", "111");
                        status = datas.get(position - 1).getIsCollect();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("houseId", String.valueOf(datas.get(position - 1).getId()));
                        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        String token = sp.getString("token", "");
                        map.put("token", token);
                        OkHttpClientManager.postAsyn(HttpUrl.NOCOLLECTION, map, new LoadResultCallback<String>(context) {
                            @Override
                            public void onResponse(String response) {
                                super.onResponse(response);
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    if (obj.getBoolean("success")) {
                                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                        // After a successful removal, status becomes 2, the value
                                        // the add branch tests for, before it is handed to
                                        // markNotCollected.
                                        status = 2;
                                        datas.get(position - 1).markNotCollected(status);
                                        viewHolder1.like.setImageResource(R.mipmap.like3);
                                    } else {
                                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }


                            @Override
                            public void onError(Request request, Exception e) {
                                super.onError(request, e);
                                Log.e("LOG", "" + request.toString());
                                Log.e("LOG", "=====" + e.toString());
                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions run 0 for the header, 1..size for listings and size + 1 for the footer; e.g. 3
        // listings give positions 0 to 4, with 4 as the footer, and any other position returns
        // 999. The footer test comes first, so with an empty list position 1 is the footer.
        if (position == datas.size() + 1) {
            return FOOT_INTEGER;
        } else if (position == 0) {
            return HEADER_INTEGER;
        } else if (position >= 0 && position <= datas.size()) {
            return CONTENT_INTEGER;

        }
        return 999;
    }


    Context context;
    public List<FirstPageBin> datas;
    boolean isneeding, islike;
    private int status;

    /**
     * Stores the caller's list by reference; notifyContentAdapter later clears and fills that same
     * list.
     */
    public HomeAdapt(Context context, List<FirstPageBin> listData) {
        this.datas = listData;
        this.context = context;
    }

    /**
     * Sets the footer flag and returns the new value; it notifies nothing, so the footer changes
     * only when it is next bound, e.g. after notifyContentAdapter.
     */
    public boolean setLoading(boolean need) {

        return isneeding = need;

    }

    @Override
    public int getItemCount() {
        // 返回view类型的总数，包含头和尾，数列表长度+2
        return datas.size() + 2;
    }

    /**更新正文的adapter
     * 条件是isClear
     * @param isClear 是否清除原有内容
     */
    public void notifyContentAdapter(List<FirstPageBin> items, boolean isClear) {
        // 是否清除原有内容
        if (isClear) {
            datas.clear();
        }
        // A null page is skipped, so notifyContentAdapter(null, true) just empties the list and
        // redraws.
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);

        }
    }

    class ConViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout beijing;
        LinearLayout like1;
        ImageView like, beijing1;
        TextView txt, address, type, ting, money;

        /**
         * beijing is the clickable cover container and beijing1 the image inside it; like1 is the
         * heart's tap target, and like is the icon it updates.
         */
        public ConViewHolder(View itemView) {
            super(itemView);
            beijing = (RelativeLayout) itemView.findViewById(R.id.beijing);
            like1 = (LinearLayout) itemView.findViewById(R.id.like1);
            like = (ImageView) itemView.findViewById(R.id.like);
            txt = (TextView) itemView.findViewById(R.id.txt);
            address = (TextView) itemView.findViewById(R.id.address);
            type = (TextView) itemView.findViewById(R.id.type);
            ting = (TextView) itemView.findViewById(R.id.ting);
            money = (TextView) itemView.findViewById(R.id.money);
            beijing1 = (ImageView) itemView.findViewById(R.id.beijing1);


        }
    }


    /**
     * 脚布局的控件
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        LinearLayout loadmore;
        ProgressBar bar;
        TextView textView;

        public FootViewHolder(View itemView) {
            super(itemView);

            // The footer uses the same load_more ids as the contract list, and loadmore2 is the
            // container toggled on bind.
            loadmore = (LinearLayout) itemView.findViewById(R.id.loadmore2);
            bar = (ProgressBar) itemView.findViewById(R.id.bar);
            textView = (TextView) itemView.findViewById(R.id.text);

        }
    }

    /**
     * 头布局的控件
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        LinearLayout hezu, zhengzu, fabufangyuan;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The three header entries are looked up in home_head; a missing id leaves its field
            // null, and setting its listener then fails.
            hezu = (LinearLayout) itemView.findViewById(R.id.hezu);
            zhengzu = (LinearLayout) itemView.findViewById(R.id.zhengzu);
            fabufangyuan = (LinearLayout) itemView.findViewById(R.id.fabufangyuan);
        }
    }
}
