/*
 * Lists bank accounts, one row per SelectMyBankCardInfo, showing the bank icon, the bank name and
 * the last four characters of the account. onCreateViewHolder inflates item_select_my_bank_card
 * into a ContViewHolder whose fields ButterKnife binds. BindViewHolder fills those fields and
 * loads the icon through the shared ImageLoader.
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
import com.obvivan.administrator.ugongshe.entity.SelectMyBankCardInfo;

public class SelectMyBankCardActivityAdapter extends BaseRecyclerViewAdapter<SelectMyBankCardInfo, SelectMyBankCardActivityAdapter.ContViewHolder> {
    public SelectMyBankCardActivityAdapter(Context context) {
        super(context);
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Uses a placeholder while loading and a failure image for an empty or failing URI. Images are
     * cached in memory and on disk, downsampled by powers of two and decoded as RGB_565.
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
        return new ContViewHolder(inflater.inflate(R.layout.item_select_my_bank_card, null));
    }

    @Override
    protected void BindViewHolder(ContViewHolder holder, int position) {
        SelectMyBankCardInfo info=list.get(position);
        // displayImage needs an initialized loader, so a default configuration from the adapter's
        // context is passed before every load.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(info.bankIcon, holder.iv, options);
        holder.tv_bank.setText(info.bankName);
        // Keeps only the last four characters after the fixed label, so account "6222021234567890"
        // shows 7890. An account shorter than four characters makes substring throw, and a null
        // account throws as well.
        holder.tv_account.setText("尾号"+info.account.substring(info.account.length()-4));
    }

    class ContViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv)
        ImageView iv;
        @Bind(R.id.tv_bank)
        TextView tv_bank;
        @Bind(R.id.tv_account)
        TextView tv_account;

        public ContViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
