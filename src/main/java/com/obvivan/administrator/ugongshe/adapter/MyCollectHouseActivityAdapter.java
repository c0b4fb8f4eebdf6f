/*
 * Shows the user's collected houses as item_home rows and lets each row be opened or uncollected.
 * BindViewHolder fills a row from list (rent, plot, rental and pay type names, layout, collect
 * icon) and attaches two click listeners that capture the row's position. A tap on the row starts
 * HouseDetailActivity with the house id. A tap on the heart posts houseId and the stored token to
 * HttpUrl.NOCOLLECTION; on success it removes the entry, posts a tagged EventBus event and rebinds
 * all rows. Image loading goes through the shared ImageLoader with one set of display options.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.FaBuFangYuanEntity;
import com.obvivan.administrator.ugongshe.javabin.HouseDetial_shiyoufangyuan;

import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class MyCollectHouseActivityAdapter extends BaseRecyclerViewAdapter<HouseDetial_shiyoufangyuan, MyCollectHouseActivityAdapter.ConViewHolder> {
    /**
     * One flag for the whole adapter, overwritten on every bind with the collect state of the row
     * bound last.
     */
    boolean islike;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.iv_loading_failure)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.iv_loading_failure)  //设置图片加载/解码过程中错误时候显示的图片
            .resetViewBeforeLoading(false)  // 设置图片在加载前是否重置、复位
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)  // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())  //不设置动画效果
            .build();
    public MyCollectHouseActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public ConViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the RecyclerView's layout params are not applied to the
        // row root.
        return new ConViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home,null));

    }


        @Override
    protected void BindViewHolder(final ConViewHolder holder, final int position) {
                // With a list, the house image goes into beijing1 through the loader, which init
                // prepares first; otherwise the row layout gets a fixed background drawable.
                if (list!=null){
                    imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                    imageLoader.displayImage(list.get(position).getImage(), holder.beijing1,options);
                }
                else {
                    holder.beijing.setBackgroundResource(R.drawable.example);
                }

                // A rent of 1500 reads ¥1500元/月.
                holder.txt.setText("¥" + list.get(position).getRent() + "元/月");
                holder.address.setText(list.get(position).getPlotName());
                holder.type.setText(list.get(position).getRentalName());
                holder.ting.setText(list.get(position).getLayout());
                holder.money.setText(list.get(position).getPayTypeName());
                // A value of 1 marks a collected house and shows the filled icon; any other value
                // shows the outline icon, including 2, which the uncollect path writes.
                if (list.get(position).getIsCollect() == 1) {
                    holder.like.setImageResource(R.mipmap.likeok);
                    islike = true;
                }
                else {
                    holder.like.setImageResource(R.mipmap.like3);
                    islike = false;
                }
                // The detail screen gets the id inside a Bundle stored as extra "bundle2" under
                // key "id", so the reader must use both keys.
                holder.beijing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent();
                        Bundle bundle =new Bundle();
                        bundle.putInt("id",list.get(position).getId());
                        intent.putExtra("bundle2",bundle);
                        intent.setClass(context, HouseDetailActivity.class);
                        context.startActivity(intent);
                    }
                });

                holder.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The token comes from the "userinfo" preferences and is an empty string
                        // when none has been stored.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("houseId", String.valueOf(list.get(position).getId()));
                        final SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        String token = sp.getString("token", "");
                        params.put("token", token);
                        // The request is sent asynchronously, and the callback works on the holder
                        // and position captured when the row was bound.
                        OkHttpClientManager.postAsyn(HttpUrl.NOCOLLECTION, params, new LoadResultCallback<String>(context) {
                            @Override
                            public void onResponse(String response) {
                                super.onResponse(response);
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // A response without success or message, or one that is not
                                    // JSON, throws inside the try and is only logged.
                                    if (obj.getBoolean("success")) {
                                        Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                        holder.like.setImageResource(R.mipmap.like3);
                                        // The entry is marked uncollected before it is removed, so
                                        // the row disappears from the list rather than staying
                                        // with an outline icon.
                                        list.get(position).setIsCollect(2);
                                        list.remove(position);
                                        //刷新MyCollectHouseActivity
                                        EventBus.getDefault().post(new FaBuFangYuanEntity(),"MyCollectHouseActivity");
                                        // Rebinding every row refreshes the positions captured by
                                        // the listeners, which shift by one after the removal.
                                        notifyDataSetChanged();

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
                            }
                        });
                    }


                });


    }


    /**
     * Views are looked up once per holder; beijing is the clickable row layout and beijing1 the
     * house image.
     */
    class ConViewHolder extends RecyclerView.ViewHolder {
        TextView txt;
        TextView address;
        TextView type;
        TextView ting;
        TextView money;
        ImageView like;
        ImageView beijing1;
        RelativeLayout beijing;
        public ConViewHolder(View view) {
            super(view);
            beijing = (RelativeLayout) view.findViewById(R.id.beijing);
            like= (ImageView) view.findViewById(R.id.like);
            txt = (TextView) view.findViewById(R.id.txt);
            address = (TextView) view.findViewById(R.id.address);
            type = (TextView) view.findViewById(R.id.type);
            ting = (TextView) view.findViewById(R.id.ting);
            money = (TextView) view.findViewById(R.id.money);
            beijing1 = (ImageView) view.findViewById(R.id.beijing1);
        }
    }
}
