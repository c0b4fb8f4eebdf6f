/*
 * Supplies rows for a house-detail ListView, each showing a round image, the bedroom text, a
 * check-in time, and the layout with the payment type. The constructor keeps the caller's
 * inflater, context and list reference and configures the image loader once. getView then reuses
 * rows through a ViewHolder stored in each view's tag, reading the list on every call.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.javabin.HouseDetial_shiyoufangyuan;
import com.obvivan.administrator.ugongshe.widget.paginte.CircleImageView;

import java.util.List;

public class HouseDetialAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HouseDetial_shiyoufangyuan> mList;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Images show a placeholder while loading and a failure drawable for empty or broken URIs, are
     * cached in memory and on disk, and are decoded as RGB_565 with power-of-two subsampling.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example)
            .showImageForEmptyUri(R.drawable.jiazaishibai)
            .showImageOnFail(R.drawable.jiazaishibai)
            .resetViewBeforeLoading(false)//设置图片在下载前是否重置，复位
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();


    /**
     * The list is stored as given, not copied, and must be non-null because getCount reads its
     * size directly.
     */
    public HouseDetialAdapter(LayoutInflater mLayoutInflater, Context mContext, List<HouseDetial_shiyoufangyuan> mList) {
        this.mLayoutInflater = mLayoutInflater;
        this.mContext = mContext;
        this.mList = mList;
        // Configuring the loader here, once, is what allows displayImage in getView to run.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Ids are just positions, so they change whenever the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row only when no recycled view is offered; otherwise it reuses the holder stored
     * in the recycled view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // attachToRoot is false so the layout params from parent apply while the ListView
            // still adds the view itself.
            convertView = mLayoutInflater.inflate(R.layout.house_detial_listview, parent, false);
            mViewHolder.mHouseDetialRelative =  (RelativeLayout) convertView.findViewById(R.id.house_detial_relative);
            mViewHolder.mHouseDetialItemHead = (CircleImageView) convertView.findViewById(R.id.house_detial_item_head);
            mViewHolder.mHouseDetialItemZujin = (TextView) convertView.findViewById(R.id.house_detial_item_zujin);
            mViewHolder.mHouseDetialRuzhu = (TextView) convertView.findViewById(R.id.house_detial_ruzhu);
            mViewHolder.mHouseDetialChuanghu = (TextView) convertView.findViewById(R.id.house_detial_chuanghu);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.mHouseDetialItemZujin.setText(mList.get(position).getBedroom());
        // A check time of T is shown as 入住时间：T.
        mViewHolder.mHouseDetialRuzhu.setText("入住时间：" + mList.get(position).getCheckTime());
        imageLoader.displayImage(mList.get(position).getImage(), mViewHolder.mHouseDetialItemHead, options);
        // Layout and payment type are joined by three spaces, so values A and B show as "A   B".
        mViewHolder.mHouseDetialChuanghu.setText(mList.get(position).getLayout() + "   " + mList.get(position).getPayTypeName());
        return convertView;
    }


    /**
     * Plain field cache for one row; the view it belongs to carries it as its tag between getView
     * calls.
     */
    class ViewHolder {

        private RelativeLayout mHouseDetialRelative;
        /**
         * 图片
         */
        private CircleImageView mHouseDetialItemHead;

        /**
         * 卧室
         */
        private TextView mHouseDetialItemZujin;

        /**
         * 入住时间
         */
        private TextView mHouseDetialRuzhu;

        /**
         * 户型和付款方式
         */
        private TextView mHouseDetialChuanghu;

    }
}
