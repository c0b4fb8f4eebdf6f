/*
 * Shows rental listings as cards in a RecyclerView, loading each cover image through Universal
 * Image Loader and overlaying a status badge. Callers refresh it through
 * notifyDataSetChanged(String), which stores a type flag that the card's click listener reads to
 * choose the style string sent to HouseDetailActivity. The style, together with the listing id,
 * travels in a Bundle under the extra key bundle2.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.HouseDetailActivity;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.javabin.HouseDetial_shiyoufangyuan;

public class MyRentHouseActivityAdapter extends BaseRecyclerViewAdapter<HouseDetial_shiyoufangyuan,MyRentHouseActivityAdapter.ConViewHolder> {
    /**
     * The library's process-wide singleton, shared with any other code that calls
     * ImageLoader.getInstance().
     */
    public ImageLoader imageLoader= ImageLoader.getInstance();
    /**
     * Null until notifyDataSetChanged(String) runs; clicks compare it with "1".
     */
    private String type;

    /**
     * Shows a placeholder while loading and a failure image for empty URIs and errors, caches in
     * memory and on disk, and decodes with power-of-two downsampling in RGB_565, which uses 2
     * bytes per pixel instead of the 4 of ARGB_8888, so a 1000×1000 image takes about 2 MB rather
     * than 4 MB.
     */
    DisplayImageOptions options=new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example)
            .showImageForEmptyUri(R.mipmap.iv_loading_failure)
            .showImageOnFail(R.mipmap.iv_loading_failure)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();
    public MyRentHouseActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public ConViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return  new ConViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home4,null));
    }

    @Override
    protected void BindViewHolder(ConViewHolder holder, final int position) {
        // Universal Image Loader applies only the first init on the singleton and ignores later
        // ones, so repeating it on each bind keeps the default configuration; it must come before
        // displayImage, which throws if the loader was never initialised.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(list.get(position).getImage(),holder.beijing1,options);
        // Rent is wrapped as ¥<rent>元/月, so a rent of 1200 shows ¥1200元/月.
        holder.txt.setText("¥"+list.get(position).getRent()+"元/月");
        holder.address.setText(list.get(position).getPlotName());

        holder.type.setText(list.get(position).getRentalName());
        holder.ting.setText(list.get(position).getLayout());
        holder.money.setText(list.get(position).getPayTypeName());
        // Every branch sets visibility, so a recycled card never keeps a stale badge: statuses 1,
        // 2 and 4 hide it, 3 shows the yichuzu image, and any other value, 5 included, shows
        // yixiaxian.
        if (list.get(position).getStatus()==1) {
            holder.mRenthouseChuXiaxian.setVisibility(View.GONE);
        } else if (list.get(position).getStatus()==2) {
            holder.mRenthouseChuXiaxian.setVisibility(View.GONE);
        } else if (list.get(position).getStatus()==3) {
            holder.mRenthouseChuXiaxian.setVisibility(View.VISIBLE);
            holder.mRenthouseChuXiaxian.setImageResource(R.mipmap.yichuzu);
        } else if (list.get(position).getStatus()==4) {
            holder.mRenthouseChuXiaxian.setVisibility(View.GONE);
        } else {
            holder.mRenthouseChuXiaxian.setVisibility(View.VISIBLE);
            holder.mRenthouseChuXiaxian.setImageResource(R.mipmap.yixiaxian);
        }
        holder.beijing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // position is fixed at bind time, and the item is read from list when the click
                // happens.
                bundle.putInt("id",list.get(position).getId());
                // Type "1" always sends MyRentHouse1; otherwise status 5 sends
                // MyRentHouse2_xiaxian and every other status sends MyRentHouse2.
                if(type.equals("1")){
                    bundle.putString("style","MyRentHouse1");
                }else {
                    if(list.get(position).getStatus()==5){
                        bundle.putString("style","MyRentHouse2_xiaxian");                          //下架
                    }else {
                        bundle.putString("style","MyRentHouse2");                    //上架
                    }

                }

                intent.putExtra("bundle2",bundle);
                intent.setClass(context, HouseDetailActivity.class);
                context.startActivity(intent);

            }
        });
    }

    /**
     * Stores the flag and then rebinds every row; the flag is read only inside the click
     * listeners, so it takes effect on the next click.
     */
    public void notifyDataSetChanged(String type) {
        this.type=type;
        notifyDataSetChanged();
    }

    class ConViewHolder extends RecyclerView.ViewHolder{
        private ImageView mRenthouseChuXiaxian;
        RelativeLayout beijing;TextView txt;ImageView beijing1;TextView address;TextView type;TextView money; TextView ting;
        public ConViewHolder(View view) {
            super(view);
            beijing=(RelativeLayout) view.findViewById(R.id.beijing);txt=(TextView) view.findViewById(R.id.txt);address= (TextView) view.findViewById(R.id.address);
            type= (TextView) view.findViewById(R.id.type); ting=(TextView) view.findViewById(R.id.ting);
            money=(TextView) view.findViewById(R.id.money);beijing1=(ImageView) view.findViewById(R.id.beijing1);
            mRenthouseChuXiaxian=(ImageView)view.findViewById(R.id.renthouse_chu_xiaxian);
        }
    }
}
