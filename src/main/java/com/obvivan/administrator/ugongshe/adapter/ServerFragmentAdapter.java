/*
 * Lists service offers, one row per ServeDetailInfo, each with a monthly price, a title, a slogan
 * and a background image loaded by URI. onCreateViewHolder inflates item_fuwu into a ConViewHolder
 * that looks up its views once. BindViewHolder fills those views from the inherited list, loads
 * the image through the shared ImageLoader and hides the view with id view on the first row only.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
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
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.entity.ServeDetailInfo;

public class ServerFragmentAdapter extends BaseRecyclerViewAdapter<ServeDetailInfo, ServerFragmentAdapter.ConViewHolder> {
    public ServerFragmentAdapter(Context context) {
        super(context);
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Unlike the bank adapters, this one shows the jiazaishibai drawable for an empty or failing
     * URI. Images are still cached in memory and on disk, downsampled by powers of two and decoded
     * as RGB_565.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example)
            .showImageForEmptyUri(R.drawable.jiazaishibai)
            .showImageOnFail(R.drawable.jiazaishibai).resetViewBeforeLoading(false)
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();

    @Override
    public ConViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConViewHolder(inflater.inflate(R.layout.item_fuwu,null));
    }

    @Override
    protected void BindViewHolder(ConViewHolder holder, int position) {
        // Wraps the amount in a currency sign and a per-month suffix, so money 300 gives
        // "¥300元/月".
        holder.txt.setText("¥" + list.get(position).getMoney() + "元/月");
        holder.content.setText(list.get(position).getTitle());
        holder.biaoyu.setText(list.get(position).getSlogan());
        // A default configuration from the context is passed before each displayImage, because
        // that call needs an initialized loader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(list.get(position).getImgpath(), holder.beijing1, options);
        // The else branch is needed because holders are recycled: a holder first bound at position
        // 0 would otherwise keep mView hidden at other positions.
        if (position==0){
            holder.mView.setVisibility(View.GONE);
        }else {
            holder.mView.setVisibility(View.VISIBLE);
        }
    }

    class ConViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout all;
        TextView txt;
        TextView content;
        TextView biaoyu;
        ImageView beijing1;
        private View mView;
        public ConViewHolder(View view) {
            super(view);
            all = (RelativeLayout) view.findViewById(R.id.all);
            txt = (TextView) view.findViewById(R.id.txt);
            content = (TextView) view.findViewById(R.id.content);
            biaoyu = (TextView) view.findViewById(R.id.biaoyu);
            beijing1 = (ImageView) view.findViewById(R.id.beijing1);
            mView = view.findViewById(R.id.view);
        }
    }
}
