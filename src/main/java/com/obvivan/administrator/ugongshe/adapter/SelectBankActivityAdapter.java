/*
 * Lists banks to pick from, one row per SelectBankInfo, each showing the bank's icon loaded from
 * its URI and its name. onCreateViewHolder inflates item_select_bank into a ContViewHolder whose
 * fields ButterKnife fills in its constructor. BindViewHolder loads the icon through the shared
 * ImageLoader using this adapter's display options and sets the name text.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.entity.SelectBankInfo;

public class SelectBankActivityAdapter extends BaseRecyclerViewAdapter<SelectBankInfo, SelectBankActivityAdapter.ContViewHolder> {
    public SelectBankActivityAdapter(Context context) {
        super(context);
    }
    /**
     * ImageLoader.getInstance returns one process-wide loader, so every adapter using it shares
     * the same caches and configuration.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Shows a placeholder while loading and a failure image when the URI is empty or loading
     * fails. Bitmaps are cached in memory and on disk, downsampled by powers of two and decoded as
     * RGB_565 at two bytes per pixel.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example)
            .showImageForEmptyUri(R.mipmap.iv_loading_failure)
            .showImageOnFail(R.mipmap.iv_loading_failure).resetViewBeforeLoading(false)
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();

    @Override
    public ContViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContViewHolder(inflater.inflate(R.layout.item_select_bank, null));
    }

    @Override
    protected void BindViewHolder(ContViewHolder holder, int position) {
        SelectBankInfo selectBankInfo = list.get(position);
        // The loader must be initialized before displayImage is called, so a default configuration
        // built from the adapter's context is passed on each bind.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(selectBankInfo.icon, holder.iv, options);
        holder.tv_bank.setText(selectBankInfo.name);
    }

    class ContViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv)
        ImageView iv;
        @Bind(R.id.tv_bank)
        TextView tv_bank;

        public ContViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
