/*
 * Shows rental listings in a RecyclerView, followed by one load-more footer row. getItemCount
 * reports one more row than the list holds, and getItemViewType marks the last row as the footer,
 * so onCreateViewHolder and onBindViewHolder choose the footer holder or the listing holder from
 * that type. Listing rows take their image, rent, address, rental type, layout and payment text
 * from the shared datas list, and a tap opens the detail screen with the listing id. Callers
 * change datas through notifyContentAdapter and toggle the footer through setLoading, which takes
 * effect the next time the footer is bound.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.HouseDetailActivity;
import com.obvivan.administrator.ugongshe.javabin.HouseDetial_shiyoufangyuan;

import java.util.List;

public class HomeAdapt4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view-type codes returned by getItemViewType; only CONTENT_INTEGER and
     * FOOT_INTEGER are ever produced here.
     */
    private static final int HEADER_INTEGER =0;
    private static final int CONTENT_INTEGER =1;
    private static final int FOOT_INTEGER =2;
    //上拉加载更多
    boolean isneeding;
    /**
     * This is the process-wide Universal Image Loader singleton, the same instance ReleaseAdapt
     * gets through getInstance.
     */
    public ImageLoader imageLoader=ImageLoader.getInstance();
    /**
     * Listing images use these display settings: a placeholder while loading, a failure image for
     * an empty URI or a failed load, caching in memory and on disk, power-of-two downsampling, and
     * RGB_565 bitmaps, which use 2 bytes per pixel instead of 4.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example)
            .showImageForEmptyUri(
                    R.mipmap.iv_loading_failure)
            .showImageOnFail(
                    R.mipmap.iv_loading_failure)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true).
                    cacheOnDisk(true).
                    imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer()).build();
    boolean islike;
    Context context;
    /**
     * The list is kept by reference, not copied, so notifyContentAdapter also changes the caller's
     * list.
     */
    List<HouseDetial_shiyoufangyuan> datas;

    public HomeAdapt4(Context context, List<HouseDetial_shiyoufangyuan> datas) {
        this.context = context;
        this.datas = datas;
    }
    /**
     * Stores whether the footer should show its load-more view and returns that same value; it
     * does not refresh the list, so the footer changes only on its next bind.
     */
    public boolean setLoading(boolean need) {
        isneeding = need;
        return isneeding;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated without a parent, so the inflater does not apply layout params
        // from the root of the layout file.
        if (viewType==FOOT_INTEGER){
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more,null));
        }else {
            return new ConViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home4,null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
       // For the footer row, isneeding true only makes the load-more container visible, while
       // false hides the container, the progress bar and the text.
       if (getItemViewType(position)==FOOT_INTEGER){
                Log.e("Content","foot");
                FootViewHolder footHolder=(FootViewHolder)holder;
                if (isneeding){
                    footHolder.loadmore.setVisibility(View.VISIBLE);
                }else {
                    footHolder.loadmore.setVisibility(View.GONE);
                    footHolder.bar.setVisibility(View.GONE);
                    footHolder.textView.setVisibility(View.GONE);
                }
            }else{
                Log.e("Content","con");
                ConViewHolder conHolder=(ConViewHolder)holder;
            // ImageLoader keeps only the first configuration passed to init and ignores later
            // calls, so calling it on every bind sets up the loader once with defaults for this
            // context.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            // position indexes datas directly because the footer is the only extra row and it
            // comes after the data.
            imageLoader.displayImage(datas.get(position).getImage(),conHolder.beijing1,options );
                // Rent is shown as the yuan sign, the value and a per-month suffix; for example,
                // rent 2500 shows as ¥2500元/月.
                conHolder.txt.setText("¥"+datas.get(position).getRent()+"元/月");
                conHolder.address.setText(datas.get(position).getPlotAddress());
                conHolder.type.setText(datas.get(position).getRentalName());
                conHolder.ting.setText(datas.get(position).getLayout());
                conHolder.money.setText(datas.get(position).getPayTypeName());
                // The listener captures this row's position; a tap puts the listing id in a Bundle
                // under "id", adds that Bundle as the "bundle2" extra and starts
                // HouseDetailActivity from the adapter's context.
                conHolder.beijing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("id", datas.get(position).getId());
                        intent.putExtra("bundle2", bundle2);
                        intent.setClass(context, HouseDetailActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
    }

    /**
     * The last position is the footer; with 3 listings the count is 4 and position 3 is the
     * footer, while an empty list gives only the footer, at position 0.
     */
    @Override    public int getItemViewType(int position) {
        return position==getItemCount()-1?FOOT_INTEGER:CONTENT_INTEGER;
    }

    @Override
    public int getItemCount() {
        return datas.size()+1;
    }
    /**
     * isClear true replaces the contents and false appends; newItems must not be null because it
     * goes straight to addAll, and the whole list is redrawn afterwards.
     */
    public void notifyContentAdapter(List<HouseDetial_shiyoufangyuan> newItems, boolean isClear) {
        if (isClear) {
            datas.clear();
        }

            datas.addAll(newItems);
            notifyDataSetChanged();

    }
    class HeaderViewHolder extends RecyclerView.ViewHolder{
        LinearLayout fabufangyuan;
        LinearLayout zhengzu;
        LinearLayout hezu;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            hezu = (LinearLayout) itemView.findViewById(R.id.hezu);
            zhengzu = (LinearLayout) itemView.findViewById(R.id.zhengzu);
            fabufangyuan = (LinearLayout) itemView.findViewById(R.id.fabufangyuan);
        }
    }
    /**
     * Caches the listing row's views: beijing is the tappable container, beijing1 holds the image,
     * and the text views show rent, address, rental type, layout and payment type.
     */
    class ConViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout beijing;
        TextView ting;
        TextView money;
        TextView txt;
        TextView address;
        TextView type;
        ImageView beijing1;

        public ConViewHolder(View view) {
            super(view);
            beijing = (RelativeLayout) view.findViewById(R.id.beijing);
ting = (TextView) view.findViewById(R.id.ting);
            money = (TextView) view.findViewById(R.id.money);
            txt = (TextView) view.findViewById(R.id.txt);
            address = (TextView) view.findViewById(R.id.address);
            type = (TextView) view.findViewById(R.id.type);
            beijing1 = (ImageView) view.findViewById(R.id.beijing1);
        }

    }
    /**
     * Caches the footer's container, progress bar and text from load_more, which onBindViewHolder
     * shows or hides according to isneeding.
     */
    class FootViewHolder extends RecyclerView.ViewHolder{
        LinearLayout loadmore;
        ProgressBar bar;
        TextView textView;
        public FootViewHolder(View itemView) {
            super(itemView);
            loadmore=(LinearLayout)itemView.findViewById(R.id.loadmore2);
            bar=(ProgressBar)itemView.findViewById(R.id.bar);
            textView=(TextView)itemView.findViewById(R.id.text);
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
