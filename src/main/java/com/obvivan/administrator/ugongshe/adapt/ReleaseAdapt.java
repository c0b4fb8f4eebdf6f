/*
 * Lists released rental entries from ReleaseBin objects in a RecyclerView with a single row type
 * and no footer, so the item count equals the list size and positions index datas directly. Each
 * bind loads the entry's image and fills the woshi, zujing, mianji, chaoxiang and zhifufangshi
 * texts. notifyContentAdapter replaces or appends entries in the caller's list and redraws
 * everything.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.javabin.ReleaseBin;

import java.util.List;

public class ReleaseAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ReleaseBin> datas;
    //上拉加载更多
    boolean isneeding;
    public ImageLoader imageLoader=ImageLoader.getInstance();
    /**
     * These are the same display options HomeAdapt4 uses: a placeholder while loading, a failure
     * image for an empty URI or an error, memory and disk caching, power-of-two downsampling and
     * RGB_565 bitmaps.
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
    public ReleaseAdapt(Context context, List<ReleaseBin> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses release_item, inflated without a parent, because getItemViewType is not
        // overridden and there is only one view type.
        return new ConViewHolder(LayoutInflater.from(context).inflate(R.layout.release_item,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
           ConViewHolder conHolder=(ConViewHolder)holder;
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            imageLoader.displayImage(datas.get(position).getImg(),conHolder.img, options);
            ImageLoader.getInstance().displayImage("file://"+datas.get(position).getImg(),conHolder.img);
            conHolder.woshi.setText(datas.get(position).getWoshi());
            // Rent gets a per-month yuan suffix and area a square-metre suffix, so 1800 becomes
            // 1800元/月 and 45 becomes 45m².
            conHolder.zujing.setText(datas.get(position).getZujing()+"元/月");
            conHolder.mianji.setText(datas.get(position).getMianji()+"m²");
            conHolder.chaoxiang.setText(datas.get(position).getChaoxiang());
            conHolder.zhifufangshi.setText(datas.get(position).getZhifufangshi());
}
    @Override    public int getItemCount() {
        return datas.size();
    }
    /**
     * isClear true replaces the contents, false appends. A null newItems adds nothing; the
     * change is redrawn either way.
     */
    public void notifyContentAdapter(List<ReleaseBin> newItems, boolean isClear) {
        if (isClear) {
            datas.clear();
        }
        if (newItems!=null){
            datas.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's image view and five text views, looked up by id from release_item.
     */
    class ConViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        ImageView img;
        TextView woshi;
        TextView zujing;
        TextView chaoxiang;
        TextView zhifufangshi;
        TextView mianji;
        public ConViewHolder(View view) {
            super(view);
            img= (ImageView) view.findViewById(R.id.img);
            woshi= (TextView) view.findViewById(R.id.woshi);
            zujing= (TextView) view.findViewById(R.id.zujing);
            chaoxiang= (TextView) view.findViewById(R.id.chaoxiang);
            zhifufangshi= (TextView) view.findViewById(R.id.zhifufangshi);
            mianji= (TextView) view.findViewById(R.id.mianji);
            mView = view.findViewById(R.id.view);

        }
}
}
