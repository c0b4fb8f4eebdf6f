/*
 * Shows a list of image URIs full screen in a ViewPager with a "position/total" label, and tapping
 * any image closes the page. The list comes either from a "bundle" extra holding "list", starting
 * at the first image, or from "imgList" plus "position" extras. Each page is an ImageView created
 * on demand, filled by ImageLoader and removed when the pager drops it.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obvivan.administrator.ugongshe.R;

import java.util.ArrayList;

/**
 * 全屏查看图片，左右滑动切换，点击图片返回。
 * 房源详情传 bundle{list}；发布房源传 imgList + position
 */
public class PhotoViewActivity extends AppCompatActivity {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Empty or failed URIs show jiazaishibai; memory and disk caching plus RGB_565 and
     * power-of-two downsampling keep large photos light in memory.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.jiazaishibai)
            .showImageOnFail(R.drawable.jiazaishibai)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    ViewPager viewPager;
    TextView index;
    ArrayList<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        int position = 0;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            imgList = bundle.getStringArrayList("list");
        } else {
            imgList = getIntent().getStringArrayListExtra("imgList");
            position = getIntent().getIntExtra("position", 0);
        }
        // A list missing in both forms becomes an empty list, so the adapter reports zero pages
        // and the label shows its no-images text.
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        // An out-of-range start falls back to the first image: position 5 with 3 images gives 0,
        // and any position with an empty list gives 0.
        if (position < 0 || position >= imgList.size()) {
            position = 0;
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        index = (TextView) findViewById(R.id.photo_index);
        viewPager = (ViewPager) findViewById(R.id.photo_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoViewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // position here is the adapter's page index, which shadows the start position from
                // onCreate.
                imageLoader.displayImage(imgList.get(position), image, options);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(position);
        // Called directly because moving to the page that is already current (index 0) raises no
        // page-selected event.
        showIndex(position);
    }

    private void showIndex(int position) {
        if (imgList.size() == 0) {
            index.setText("暂无图片");
        } else {
            // Shows a one-based index: the second page of five reads "2/5".
            index.setText((position + 1) + "/" + imgList.size());
        }
    }
}
