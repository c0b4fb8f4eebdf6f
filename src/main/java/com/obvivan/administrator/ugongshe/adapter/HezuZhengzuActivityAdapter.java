/*
 * Binds house listing entries (FirstPageBin) into item_home rows for a RecyclerView. Each row gets
 * price, plot, rental type, layout and payment texts, and its cover image is loaded through
 * Universal Image Loader. Every bind attaches two click handlers: the row background opens
 * HouseDetailActivity with the listing id, and the heart icon posts a collect or un-collect
 * request chosen by the item's isCollect flag. The async reply updates the icon and the list item
 * only when it reports success, and otherwise toasts the server's message. The list, inflater and
 * context used throughout are inherited from BaseRecyclerViewAdapter.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.obvivan.administrator.ugongshe.javabin.FirstPageBin;

import java.util.HashMap;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class HezuZhengzuActivityAdapter extends BaseRecyclerViewAdapter<FirstPageBin, HezuZhengzuActivityAdapter.ConViewHolder> {
    /**
     * Singleton loader shared by the whole process; it must be given a configuration before
     * displayImage will run, which BindViewHolder does on every bind.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Options for every cover: a placeholder while loading, the failure drawable for empty or
     * failed URIs, memory and disk caching, power-of-two subsampling and RGB_565 bitmaps, which
     * take 2 bytes per pixel instead of the 4 of ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example)
            .showImageForEmptyUri(R.drawable.jiazaishibai)
            .showImageOnFail(R.drawable.jiazaishibai)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    /**
     * The context goes to the base class, and the bind code later uses it for the loader
     * configuration, shared preferences, toasts and starting the detail activity.
     */
    public HezuZhengzuActivityAdapter(Context context) {
        super(context);
    }



    /**
     * Every view type inflates the same item_home layout; the holder resolves its child views once
     * here so later binds reuse them without findViewById.
     */
    @Override
    public HezuZhengzuActivityAdapter.ConViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConViewHolder(inflater.inflate(R.layout.item_home,null));
    }

    /**
     * Fills one row from list.get(position); position is final so that the click listeners created
     * here read the same list slot when tapped, not when bound.
     */
    @Override
    protected void BindViewHolder(final ConViewHolder holder, final int position) {
        if (list != null){
            // Configures the loader with library defaults right before displaying, since Universal
            // Image Loader refuses to display until init has been called.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            imageLoader.displayImage(list.get(position).getImage(), holder.beijing1, options);
        }else {
            holder.beijing.setBackgroundResource(R.drawable.example);
        }
        // A rental value of 1 hides the bedroom label; any other value shows it with the item's
        // bedroom text.
        if (list.get(position).getRental() == 1){
            holder.mWoshileixing.setVisibility(View.GONE);
        }else {
            holder.mWoshileixing.setVisibility(View.VISIBLE);
            holder.mWoshileixing.setText(list.get(position).getBedroom());
        }
        // Rent gets a currency prefix and a per-month suffix, so a rent of 1500 shows as ¥1500元/月.
        holder.txt.setText("¥"+list.get(position).getRent()+"元/月");
        holder.address.setText(list.get(position).getPlotName());
        holder.type.setText(list.get(position).getRentalName());
        holder.ting.setText(list.get(position).getLayout());
        holder.money.setText(list.get(position).getPayTypeName());
        // Only an isCollect of 1 shows the filled heart; 2 or any other value shows the empty one.
        if (list.get(position).getIsCollect() == 1){
            holder.like.setImageResource(R.mipmap.likeok);
            islike = true;
        }else {
            holder.like.setImageResource(R.mipmap.like3);
            islike = false;
        }
        // The listing id is nested in a Bundle stored under the extra key bundle2, so the detail
        // screen has to fetch that bundle first and then read id from it.
        holder.beijing.setOnClickListener(new View.OnClickListener() {//详情页面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("id", list.get(position).getId());
                intent.putExtra("bundle2", bundle);
                intent.setClass(context, HouseDetailActivity.class);
                context.startActivity(intent);
            }
        });
        // Reads isCollect at tap time: 2 sends a collect request, any other value sends an
        // un-collect request.
        holder.like.setOnClickListener(new View.OnClickListener(){//点击收藏
            boolean islike2;
            @Override
            public void onClick(View v) {
                // Example: an item with isCollect 2 posts its houseId and token to COLLECTION, and
                // a reply whose success is true switches the icon to likeok.
                if (list.get(position).getIsCollect()==2){
                    // The flag is saved into the shared status field before the async call so the
                    // success callback can hand it to markCollected.
                    status = list.get(position).getIsCollect();
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("houseId", String.valueOf(list.get(position).getId()));
                    // The login token comes from the userinfo preferences; when none is stored an
                    // empty string is sent.
                    param.put("token", context.getSharedPreferences("userinfo",Context.MODE_PRIVATE).getString("token", ""));

                    OkHttpClientManager.postAsyn(HttpUrl.COLLECTION, param, new LoadResultCallback<String>(context) {
                        @Override
                        public void onResponse(String json) {
                            super.onResponse(json);
                            // A reply that is not JSON or lacks a boolean success key throws here
                            // and is only printed, leaving the icon and the item unchanged.
                            try {
                                JSONObject object = new JSONObject(json);
                                if (object.getBoolean("success")){
                                    holder.like.setImageResource(R.mipmap.likeok);
                                    list.get(position).markCollected(status);
                                }else {

                                    // When success is false the server's message is shown; a
                                    // missing message key throws into the catch below instead.
                                    Toast.makeText(context,object.getString("message"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Network failures are left to LoadResultCallback's own handling; the row
                        // is not touched.
                        @Override
                        public void onError(Request request, Exception e) {
                            super.onError(request, e);
                        }
                    });
                }else {
                    status = list.get(position).getIsCollect();
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("houseId", String.valueOf(list.get(position).getId()));
                    param.put("token", context.getSharedPreferences("userinfo",Context.MODE_PRIVATE).getString("token", ""));

                    OkHttpClientManager.postAsyn(HttpUrl.NOCOLLECTION, param, new LoadResultCallback<String>(context) {
                        @Override
                        public void onResponse(String json) {
                            super.onResponse(json);
                            try {
                                JSONObject object = new JSONObject(json);
                                if (object.getBoolean("success")){
                                    // status is set to 2 before markNotCollected, the same value
                                    // that sends the next tap down the collect branch.
                                    status = 2 ;
                                    list.get(position).markNotCollected(status);
                                    holder.like.setImageResource(R.mipmap.like3);
                                }else {

                                    Toast.makeText(context,object.getString("message"),Toast.LENGTH_SHORT).show();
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
            }
        });

    }

    public void notifyDataSetChanged(String data) {
    }

    /**
     * Caches the row's views: beijing is the clickable background, beijing1 the cover image, like
     * the heart icon and mWoshileixing the bedroom label.
     */
    class ConViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout beijing;
        ImageView like;
        TextView txt;
        TextView address;
        TextView type;
        TextView ting;
        TextView money;
        ImageView beijing1;
        TextView mWoshileixing;


        public ConViewHolder(View view) {
            super(view);
            beijing = (RelativeLayout) view.findViewById(R.id.beijing);
            like = (ImageView) view.findViewById(R.id.like);
            txt= (TextView) view.findViewById(R.id.txt);
            address= (TextView) view.findViewById(R.id.address);
            type= (TextView) view.findViewById(R.id.type);
            ting= (TextView) view.findViewById(R.id.ting);
            money= (TextView) view.findViewById(R.id.money);
            beijing1= (ImageView) view.findViewById(R.id.beijing1);
            mWoshileixing = (TextView) view.findViewById(R.id.woshileixing);
        }
    }

    /**
     * One field serves every row: each tap overwrites it with that item's flag before its request,
     * and callbacks read it whenever their reply arrives.
     */
    private int status;//收藏状态
    boolean islike ;


}
