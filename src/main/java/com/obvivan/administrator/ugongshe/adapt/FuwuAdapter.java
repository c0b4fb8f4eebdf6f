/*
 * Feeds a RecyclerView with service cards built from ServeDetailInfo, plus one footer row for
 * loading more. getItemCount reports the data size plus one, and getItemViewType marks the last
 * position as the footer. onCreateViewHolder and onBindViewHolder follow that split: cards get
 * price, title, slogan and an image through Universal Image Loader, and open ServeDetail on tap.
 * The caller's list is kept by reference, and notifyContentAdapter either replaces it or appends
 * to it before redrawing everything.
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
import com.obvivan.administrator.ugongshe.activity.ServeDetail;
import com.obvivan.administrator.ugongshe.entity.ServeDetailInfo;

import java.util.List;

public class FuwuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     *     1：内容条
     *     2：脚标 “加载中” 的布局
     */
    private static final int HEADER_INTEGER = 0;
    /**
     * Returned by getItemViewType for every position before the footer.
     */
    private static final int CONTENT_INTEGER = 1;

    /**
     * Returned by getItemViewType for the last position, which is one past the data.
     */
    private static final int FOOT_INTEGER = 2;
    boolean islike;
    /**
     * When true, the footer's loadmore container is shown; when false, the container, progress bar
     * and text are all hidden.
     */
    boolean isneeding;
    Context context;
    /**
     * The same list object the caller passed in, which notifyContentAdapter clears and extends in
     * place.
     */
    List<ServeDetailInfo> datas;


    public ImageLoader imageLoader=ImageLoader.getInstance();
    DisplayImageOptions options;

    {
        // Shared by every card: a placeholder while loading, a failure image for an empty or
        // broken URI, memory and disk caching, and RGB_565 decoding, which uses two bytes per
        // pixel instead of four.
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.example)          //设置图片加载期间显示的图片

                .showImageForEmptyUri(R.mipmap.iv_loading_failure)  //设置图片路径为空或无法加载

                .showImageOnFail(R.mipmap.iv_loading_failure)       //设置图片加载或解码过程中发生异常则显示该图片

                .resetViewBeforeLoading(false)          //设置图片在加载前是否重置、复位

                .cacheInMemory(true)                   //设置下载的图片是否缓存在内存中

                .cacheOnDisk(true)                    //设置下载的图片是否缓存在SD卡中

                .imageScaleType(ImageScaleType  .IN_SAMPLE_POWER_OF_2)    //设置图片以如何的编码方式显示

                .bitmapConfig(Bitmap.Config.RGB_565)   //设置图片的解码类型

                .displayer(new SimpleBitmapDisplayer())       //还可以设置圆角图片

                .build();
    }
    public FuwuAdapter(Context context, List<ServeDetailInfo> list) {
        this.context=context;
        this.datas=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the footer gets the card layout.
        if (viewType == FOOT_INTEGER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more, null));
        }
        else {
            return new ConViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fuwu,null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == CONTENT_INTEGER) {
            ConViewHolder viewHolder1= (ConViewHolder) holder;
            Log.e("SERVICE con", datas.size()+"");
            // Price shown monthly; for example, a money value of 300 shows as "¥300元/月".
            viewHolder1.txt.setText("¥"+datas.get(position).getMoney()+"元/月");
            viewHolder1.content.setText(datas.get(position).getTitle());
            viewHolder1.biaoyu.setText(datas.get(position).getSlogan());
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            imageLoader.displayImage(datas.get(position).getImgpath(),viewHolder1.beijing1,options);
            // The click reads the row's data again through the captured position and passes id and
            // money as strings in the "bundle" extra.
            viewHolder1.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putString("serviceid",String.valueOf(datas.get(position).getId()));
                    bundle.putString("money",String.valueOf(datas.get(position).getMoney()));
                    bundle.putString("content",datas.get(position).getTitle());
                    bundle.putString("biaoyu",datas.get(position).getSlogan());
                    bundle.putString("imgpath",datas.get(position).getImgpath());

                    intent.putExtra("bundle",bundle);
                    intent.setClass(context, ServeDetail.class);
                    context.startActivity(intent);
                }
            });

        } else {
            FootViewHolder viewHolder2=(FootViewHolder)holder;
            // isneeding is read at bind time, so a change takes effect only after the footer is
            // bound again.
            if (isneeding){
                viewHolder2.loadmore.setVisibility(View.VISIBLE);
            }else {
                viewHolder2.loadmore.setVisibility(View.GONE);
                viewHolder2.bar.setVisibility(View.GONE);
                viewHolder2.textView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        Log.e("SERVICE SIZE", datas.size()+"");
        //末尾多一条脚标布局，所以返回值为 子项数据的长度 + 1；
        return datas.size() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        // With 5 items, positions 0 to 4 are cards and position 5 is the footer.
        if (position == datas.size()) {
            return FOOT_INTEGER;
        }
        else {
            return CONTENT_INTEGER;
        }
    }
    /**
     * isClear true replaces the rows, as for a refresh; false appends them, as for a next page.
     * Null items only clear the list or leave it as it is, and every visible row is then rebound.
     */
    public void notifyContentAdapter(List<ServeDetailInfo> items, boolean isClear) {
        if (isClear) {
            datas.clear();
        }
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
    }
    class ConViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout all;
        TextView txt;
        TextView content;
        TextView biaoyu;
        ImageView beijing1;
        TextView ting;
        TextView money;
        TextView type;
        /**
         * Only the container, price, title, slogan and image views are looked up; the other fields
         * stay null.
         */
        public ConViewHolder(View view) {
            super(view);
            all= (RelativeLayout) view.findViewById(R.id.all);

            txt= (TextView) view.findViewById(R.id.txt);
            content= (TextView) view.findViewById(R.id.content);
            biaoyu= (TextView) view.findViewById(R.id.biaoyu);
            beijing1= (ImageView) view.findViewById(R.id.beijing1);


        }
    }


    class FootViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadmore;
        ProgressBar bar;
        TextView textView;
        public FootViewHolder(View itemView) {
            super(itemView);
            // The footer layout must contain views with the ids loadmore2, bar and text.
            loadmore= (LinearLayout) itemView.findViewById(R.id.loadmore2);
            bar= (ProgressBar) itemView.findViewById(R.id.bar);
            textView= (TextView) itemView.findViewById(R.id.text);
        }
    }

}
