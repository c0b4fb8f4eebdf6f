/*
 * Feeds a RecyclerView a fixed set of nine rows of rental-house cards, the last of which is a
 * load-more footer. getItemCount fixes the count, and getItemViewType marks the final position as
 * the footer. onCreateViewHolder inflates a footer or a card layout by that type. onBindViewHolder
 * fills only the cards, with a placeholder background, a tap that opens HouseDetailActivity and a
 * like toggle. The adapter holds no item data; islike records the last like toggled on any card,
 * and isneeding is set through setLoading.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.HouseDetailActivity;

public class RentAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private static final int HEADER_INTEGER = 0;
    private static final int CONTENT_INTEGER = 1;
    private static final int FOOT_INTEGER = 2;
    Context context;
    /**
     * Written by whichever card's like button was tapped last, so it reflects one tap and not the
     * state of each card.
     */
    boolean islike;
    boolean isneeding;
    /**
     * Caches in memory and on disk, downsamples by powers of two and decodes to RGB_565, which
     * uses two bytes per pixel instead of the four of ARGB_8888, trading colour depth for memory.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example)            // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.iv_loading_failure)    // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.iv_loading_failure)        // 设置图片加载或解码过程中发生错误显示的图片
            .resetViewBeforeLoading(false)  // default
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())  // default
            .build();

    public RentAdapt(Context context) {
        this.context = context;
    }

    /**
     * Stores the flag and returns the value just stored, so the result always equals the argument.
     */
    public boolean setLoading(boolean isneeding) {
        this.isneeding = isneeding;
        return this.isneeding;
    }

    // 重写父类方法，根据类型创建底部或内容item的布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_INTEGER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more, null));

        } else {
            return new ConViewHolder(LayoutInflater.from(context).inflate(R.layout.item_renthouse, null));
        }
    }

    // 重写父类方法，设置内容item的背景和点击事件
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is left exactly as the load_more layout inflated it; no view in it is touched
        // here.
        if(getItemViewType(position)==FOOT_INTEGER){
            Log.e("Content","foot");
            FootViewHolder viewHolder2 = (FootViewHolder) holder;
        }else{
            Log.e("Content","con");
            final ConViewHolder viewHolder1 = (ConViewHolder)holder;
            // Every card gets the same example background, since the adapter has no per-item data
            // to show.
            viewHolder1.beijing.setBackgroundResource(R.drawable.example);
            // The intent carries no extras, so HouseDetailActivity is not told which card was
            // tapped.
            viewHolder1.beijing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(context,HouseDetailActivity.class);
                    context.startActivity(intent);
                }
            });
            // A new listener with its own islike2, starting false, is attached on every bind, so
            // after a holder is rebound its first tap always switches the heart to like_active,
            // whatever image it showed before.
            viewHolder1.like.setOnClickListener(new View.OnClickListener() {
                boolean islike2;
                @Override
                public void onClick(View v) {
                    islike2 = !islike2;
                    if (islike2){
                        viewHolder1.like.setImageResource(R.mipmap.like_active);
                        islike = true;
                    }else{
                        viewHolder1.like.setImageResource(R.mipmap.like3);
                        islike = false;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With the count fixed at 9, position 8 is the footer and positions 0 through 7 are cards.
        if (position == getItemCount() - 1) {
            return FOOT_INTEGER;
        } else {
            return CONTENT_INTEGER;
        }
    }

    // 重写父类的方法，返回列表项的个数
    @Override
    public int getItemCount() {
        // Eight cards plus the footer; getItemViewType derives the footer position from this
        // value, so changing it moves the footer too.
        return  9;
    }
    class ConViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout beijing;
        ImageView like;
        TextView txt;
        TextView address;
        TextView type;
        TextView ting;
        TextView money;
        public ConViewHolder(View view) {
            super(view);
            beijing = (RelativeLayout) view.findViewById(R.id.beijing);
            like=(ImageView)view.findViewById(R.id.like);
            txt=(TextView)view.findViewById(R.id.txt);
            address=(TextView)view.findViewById(R.id.address);
            type=(TextView)view.findViewById(R.id.type);
            ting=(TextView)view.findViewById(R.id.ting);
            money=(TextView)view.findViewById(R.id.money);
        }
    }
    class FootViewHolder extends RecyclerView.ViewHolder {
        TextView loadmore;

        public FootViewHolder(View itemView) {
            super(itemView);
            loadmore = (TextView) itemView.findViewById(R.id.loadmore);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
    /**
     * Looks up three LinearLayouts from the given view; onCreateViewHolder here maps every
     * non-footer type to ConViewHolder, so it never builds this holder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout hezu;
        LinearLayout zhengzu;
        LinearLayout fabufangyuan;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            hezu=(LinearLayout)itemView.findViewById(R.id.hezu);
            zhengzu=(LinearLayout)itemView.findViewById(R.id.zhengzu);
            fabufangyuan=(LinearLayout)itemView.findViewById(R.id.fabufangyuan);

        }
    }
}
