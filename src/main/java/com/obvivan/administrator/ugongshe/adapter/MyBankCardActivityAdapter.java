/*
 * Shows a list of MyBankCardInfo entries as rows of item_my_bank_card, each with a bank icon
 * loaded through Universal Image Loader, the bank name and the last four characters of the
 * account. The base adapter supplies list, context and inflater and calls BindViewHolder for each
 * row. ButterKnife fills the holder's views when the holder is built.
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
import com.obvivan.administrator.ugongshe.entity.MyBankCardInfo;

public class MyBankCardActivityAdapter extends BaseRecyclerViewAdapter<MyBankCardInfo, MyBankCardActivityAdapter.ContViewHolder> {

    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One set of display options shared by every row; IN_SAMPLE_POWER_OF_2 decodes at a size
     * reduced by powers of two toward the view size.
     */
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
    public MyBankCardActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public ContViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the row root does not take its layout params from the RecyclerView.
        return new ContViewHolder(inflater.inflate(R.layout.item_my_bank_card, null));
    }

    @Override
    protected void BindViewHolder(ContViewHolder holder, final int position) {
        MyBankCardInfo info = list.get(position);
        // The shared loader must be initialised before displayImage, so init runs on every bind.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(info.bankIcon,holder.iv,options);
        holder.tv_bank.setText(info.bankName);
        // The account needs at least four characters: "6222001234" shows 尾号1234, while a shorter
        // value makes substring throw.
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
