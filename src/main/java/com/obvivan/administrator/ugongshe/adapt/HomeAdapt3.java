/*
 * Feeds a RecyclerView with FirstPageBin listings followed by one footer row that shows or hides a
 * load-more indicator. getItemCount adds one for the footer, and getItemViewType marks the last
 * position as the footer, which decides which holder is created and bound. Each listing row shows
 * its image and rental details, and opens HouseDetailActivity with its id when tapped. Tapping the
 * heart toggles the collect state: an isCollect of 2 posts a collect request, any other value
 * posts an uncollect request. On success the item and its heart icon are updated in place without
 * removing the row. Callers load data through notifyContentAdapter and switch the footer with
 * setLoading.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.content.Intent;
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
import com.obvivan.administrator.ugongshe.activity.HouseDetailActivity;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FirstPageBin;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class HomeAdapt3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder only tests for FOOT_INTEGER,
     * so any other code gets a listing row.
     */
    private static final int HEADER_INTEGER = 0;
    private static final int CONTENT_INTEGER = 1;
    private static final int FOOT_INTEGER = 2;
    /**
     * Shared library singleton; the same loader serves every adapter that calls getInstance.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once per adapter and reused for every displayImage call, so all rows share the same
     * placeholders, caching and RGB_565 decoding.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.iv_loading_failure) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.iv_loading_failure) // 设置图片加载或解码过程中发生错误显示的图片
            .resetViewBeforeLoading(false) // 设置图片在下载前是否重置，复位
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())// 设置图片的显示方式
            .build();// 构建完成

    /**
     * Read only when the footer is bound; setting it does not redraw anything.
     */
    boolean isneeding;
    /**
     * Public and held by reference from the constructor, so notifyContentAdapter changes the
     * caller's list, and outside code may change it directly.
     */
    public List<FirstPageBin> datas;
    /**
     * Overwritten on every listing bind with the collect state of the row bound last.
     */
    boolean islike;
    /**
     * A single field for the whole adapter: a heart click writes it and the response callback
     * reads it, so its value reflects the most recent click on any row.
     */
    private int status;
    Context context;

    public HomeAdapt3(Context context, List<FirstPageBin> datas) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * Only stores the flag and returns it; the caller must notify the adapter before the footer
     * reflects the change.
     */
    public boolean setLoading(boolean need) {
        isneeding = need;
        return isneeding;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only the last position inflates load_more, because viewType comes from getItemViewType;
        // every other position inflates item_home.
        if (viewType == FOOT_INTEGER) {
            // Inflating with a null parent means the layout parameters on the XML root are not
            // applied to the row.
            holder = new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more, null));
        } else {
            holder = new ConViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home, null));
        }
        return holder;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        LinearLayout hezu;
        LinearLayout zhengzu;
        LinearLayout fabufangyuan;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            hezu = (LinearLayout) itemView.findViewById(R.id.hezu);
            zhengzu = (LinearLayout) itemView.findViewById(R.id.zhengzu);
            fabufangyuan = (LinearLayout) itemView.findViewById(R.id.fabufangyuan);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position, which matches the holder chosen in
        // onCreateViewHolder because both use getItemViewType.
        int type = getItemViewType(position);
        if (type == FOOT_INTEGER) {
            Log.e("Content", "foot");
            FootViewHolder foot = (FootViewHolder) holder;
            // When loading is on, only the container is made visible and the bar and text keep
            // their current visibility; when it is off, all three are hidden.
            if (isneeding) {
                foot.loadmore.setVisibility(View.VISIBLE);
            } else {
                foot.loadmore.setVisibility(View.GONE);
                foot.bar.setVisibility(View.GONE);
                foot.textView.setVisibility(View.GONE);
            }

        } else {
            Log.e("Content", "con");
            final ConViewHolder viewHolder = (ConViewHolder) holder;
            if (datas != null) {
                // The library keeps its first configuration and ignores later init calls, so
                // repeating this on every bind leaves the loader configured once.
                imageLoader.init(ImageLoaderConfiguration.createDefault(context));

                imageLoader.displayImage(
                        datas.get(position).getImage(), viewHolder.beijing1,
                        options);
            } else {
                viewHolder.beijing.setBackgroundResource(R.drawable.example);
            }
            // A rent of 2000 is shown as "¥2000元/月".
            viewHolder.txt.setText("¥" + datas.get(position).getRent() + "元/月");
            viewHolder.address.setText(datas.get(position).getPlotAddress());
            viewHolder.type.setText(datas.get(position).getRentalName());
            viewHolder.ting.setText(datas.get(position).getLayout());
            viewHolder.money.setText(datas.get(position).getPayTypeName());
            // A value of 1 shows the filled heart; any other value shows the outline heart.
            if(datas.get(position).getIsCollect()==1)
            {
                viewHolder.like.setImageResource(R.mipmap.likeok);
                islike = true;
            }else
            {
                viewHolder.like.setImageResource(R.mipmap.like3);
                islike = false;
            }

            // position is captured at bind time, and the click reads the item at that index when
            // the tap happens.
            viewHolder.beijing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Only the id is passed on, inside a Bundle stored under "bundle2", which is
                    // the key HouseDetailActivity must read.
                    bundle.putInt("id", datas.get(position).getId());
                    intent.putExtra("bundle2", bundle);
                    intent.setClass(context, HouseDetailActivity.class);
                    context.startActivity(intent);
                }
            });
            // 未收藏时加入收藏，否则取消收藏
            viewHolder.like.setOnClickListener(new View.OnClickListener() {
                boolean islike2;
                @Override
                public void onClick(View v) {

                    // The state is read at click time, not bind time, so a heart updated by an
                    // earlier response toggles the other way on the next tap. With isCollect 2 a
                    // collect request is sent; with 1 or any other value an uncollect request is
                    // sent.
                    if (datas.get(position).getIsCollect() == 2)
                    {
                        Log.e("COLLECTION","111");
                        // In this branch status is always 2, the value just tested.
                        status = datas.get(position).getIsCollect();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("houseId", String.valueOf(datas.get(position).getId()));
                        // The token comes from the "userinfo" preferences, with an empty string
                        // sent if none is stored.
                        params.put("token",context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("token", ""));
                        OkHttpClientManager.postAsyn(HttpUrl.COLLECTION, params, new LoadResultCallback<String>(context) {
                            @Override
                            public void onResponse(String response) {
                                super.onResponse(response);
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // Only a body with "success" true updates the item and icon;
                                    // the server message is toasted in both cases, and a body that
                                    // fails to parse is caught and printed.
                                    if (obj.getBoolean("success") == true) {
                                        Log.e("CR","----"+response.toString());
                                        Toast.makeText(context,obj.getString("message"),Toast.LENGTH_SHORT).show();
                                        viewHolder.like.setImageResource(R.mipmap.likeok);
                                        // The item receives status, which holds the 2 read before
                                        // the request unless another click has changed it since.
                                        datas.get(position).markCollected(status);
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
                                // A failed collect request is only logged, and the heart keeps its
                                // previous icon.
                                Log.e("LOG", "" + request.toString());
                                Log.e("LOG", "=====" + e.toString());
                            }
                        });
                    } else
                    {
                        Log.e("noCOLLECTION","111");
                        // status takes the current non-2 value before the uncollect request, but
                        // the success path below replaces it with 2.
                        status = datas.get(position).getIsCollect();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("houseId", String.valueOf(datas.get(position).getId()));
                        params.put("token", context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("token", ""));
                        OkHttpClientManager.postAsyn(HttpUrl.NOCOLLECTION, params, new LoadResultCallback<String>(context) {
                            @Override
                            public void onResponse(String response) {
                                super.onResponse(response);
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    if (obj.getBoolean("success") == true) {
                                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                        // status is set to 2 before being passed on, so
                                        // markNotCollected always receives 2 here.
                                        status = 2;
                                        datas.get(position).markNotCollected(status);
                                        // Only the heart icon and the item change; unlike
                                        // HomeAdapt2 the row stays in the list and no refresh is
                                        // triggered.
                                        viewHolder.like.setImageResource(R.mipmap.like3);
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
                                // A failed uncollect request is only logged, and the item and icon
                                // stay as they were.
                                Log.e("LOG", "" + request.toString());
                                Log.e("LOG", "=====" + e.toString());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Views of one item_home row; beijing is the clickable card and beijing1 is the image target
     * for the loader.
     */
    class ConViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout beijing;
        ImageView beijing1;
        ImageView like;
        TextView txt;
        TextView address;
        TextView type;
        TextView ting;
        TextView money;

        public ConViewHolder(View view) {
            super(view);
            beijing = (RelativeLayout) view.findViewById(R.id.beijing);
            like = (ImageView) view.findViewById(R.id.like);
            txt = (TextView) view.findViewById(R.id.txt);
            address = (TextView) view.findViewById(R.id.address);
            type = (TextView) view.findViewById(R.id.type);
            ting = (TextView) view.findViewById(R.id.ting);
            money = (TextView) view.findViewById(R.id.money);
            beijing1 = (ImageView) view.findViewById(R.id.beijing1);
        }
    }

    /**
     * Views of the load_more footer, shown or hidden according to isneeding when the footer is
     * bound.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadmore;
        ProgressBar bar;
        TextView textView;

        public FootViewHolder(View itemView) {
            super(itemView);
            loadmore = (LinearLayout) itemView.findViewById(R.id.loadmore2);
            bar = (ProgressBar) itemView.findViewById(R.id.bar);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    // 最后一项为加载更多的底部视图
    @Override
    public int getItemViewType(int position) {
        // With 5 listings the count is 6, so positions 0 to 4 are listings and position 5 is the
        // footer; an empty list leaves position 0 as the footer.
        if (position == getItemCount() - 1)
            return FOOT_INTEGER;
        else
            return CONTENT_INTEGER;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer slot, present even when the list is empty.
        return datas.size() + 1;
    }

    /**
     * isClear true replaces the contents and false appends to them; items must not be null because
     * it is passed straight to addAll. The whole list is then redrawn.
     */
    public void notifyContentAdapter(List<FirstPageBin> items, boolean isClear) {
        if (isClear) {
            datas.clear();
        }
        datas.addAll(items);
        HomeAdapt3.this.notifyDataSetChanged();

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

    }
}
