/*
 * Lets the user pick recent photos up to a limit, or take new ones, and hands the selection back
 * over EventBus. onCreate reads the preselected list and the limit from the Intent, then asks
 * PhotoSelectorDomain for recent photos. onPhotoLoaded marks the photos already selected and fills
 * the grid. srcList holds the selection: taps on photo cells in PhotoAdapter.bindViewHolder and
 * camera results in onActivityResult change it, while mList is the very list the adapter displays.
 * The confirm button posts srcList with a tag chosen from the "type" extra and closes the screen.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.entity.ScreenUtils;
import com.obvivan.administrator.ugongshe.utils.ImageUtil;
import com.obvivan.administrator.ugongshe.utils.PhotoModel;
import com.obvivan.administrator.ugongshe.utils.PhotoSelectorDomain;
import com.obvivan.administrator.ugongshe.utils.Tst;
import com.obvivan.administrator.ugongshe.utils.UpadateImage;
import com.obvivan.administrator.ugongshe.widget.paginte.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MyImageActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener,
        PhotoSelectorDomain.OnLocalReccentListener, View.OnClickListener {

    private TextView btnConfirm;
    /**
     * Current selection. It starts as the "entity" extra and is the list posted on confirm; its
     * size is what gets checked against maxChooseNum.
     */
    private ArrayList<PhotoModel> srcList;
    private PhotoSelectorDomain mPhotoSelector;
    private PhotoAdapter mAdapter;
    /**
     * Grid contents in display order. The adapter keeps a reference to this same list, so clearing
     * or adding here changes what the grid shows once the adapter is notified.
     */
    private ArrayList<PhotoModel> mList;
    private GridView mGridView;
    private TitleBar titleBar;
    private String type;
    private View layoutView;
    /**
     * Selection limit from the "num" extra, 9 when the extra is absent.
     */
    private int maxChooseNum;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        type = getIntent().getStringExtra("type");
        mPhotoSelector = new PhotoSelectorDomain(this);
        btnConfirm = (TextView) findViewById(R.id.btn_confrim);
        layoutView = findViewById(R.id.layout);
        layoutView.setVisibility(View.VISIBLE);
        // Null when the caller passed no list; it is replaced below with an empty one so size
        // checks and adds never see null.
        srcList = getIntent().getParcelableArrayListExtra("entity");
        maxChooseNum=getIntent().getIntExtra("num",9);
        if (srcList == null)
            srcList = new ArrayList<PhotoModel>();
        btnConfirm.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showBackIcon(true, null, this).setTitle("最近照片");
        // 初始化照片墙
        mList = new ArrayList<PhotoModel>();
        mGridView = (GridView) findViewById(R.id.gridView);
        // Passing true reserves grid position 0 for the camera tile, which shifts every photo one
        // position to the right.
        mGridView.setAdapter(mAdapter = new PhotoAdapter(this, mList, true));
        // 初始化查询器回调
        mPhotoSelector.getReccent(this);

        mGridView.setOnItemClickListener(this);
    }



    /**
     * Replaces the contents in place rather than assigning a new list, because the adapter holds
     * the reference to mList.
     */
    private void fillData(List<PhotoModel> models) {
        mList.clear();
        mList.addAll(models);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the camera tile has a null item, so this branch opens the camera; photo cells
        // toggle through the listener set in bindViewHolder. For example, with maxChooseNum 9 and
        // 9 photos selected, a tap on the camera tile only shows the limit toast.
        if (mAdapter.getItem(position) == null && position == 0) {
            if (srcList.size() >= maxChooseNum) {
                Tst.showShort(getApplicationContext(), "最多只能选择"+maxChooseNum+"张");
            } else {
                doTakePhoto();
            }
        }
    }

    /**
     * Called by PhotoSelectorDomain with the recent photos. Each photo equal, by
     * PhotoModel.equals, to an entry in srcList is pre-checked so an earlier selection shows as
     * ticked, and then the list replaces the grid contents.
     */
    @Override
    public void onPhotoLoaded(List<PhotoModel> photos) {
        if (srcList != null) {

            for (PhotoModel m : photos) {
                for (int i = 0; i < srcList.size(); i++) {
                    if (m.equals(srcList.get(i))) {
                        m.setChecked(true);
                    }
                }
            }

        }
        fillData(photos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confrim:

                // The tag decides which subscribers receive the selection: "release", "other1", or
                // "other" for any other type value.
                if (type.equals("release")) {
                EventBus.getDefault().post(srcList,"release");
                } else if (type.equals("other1")) {
                    EventBus.getDefault().post(srcList, "other1");
                } else {
                    EventBus.getDefault().post(srcList, "other");
                }
                finish();
                break;
        }
    }


    private static final int PHOTO_WITH_DATA = 18;

    private void doTakePhoto() {
        UpadateImage.takePhoto(this);
    }

    /**
     * A photo returned from UpadateImage.takePhoto is read from UpadateImage.path, counted as
     * selected and put first among the photos (index 0 of mList, which is grid position 1 after
     * the camera tile). For example, 3 selected photos plus this shot give the label "确定(4)". The
     * limit is checked in onItemClick before the camera is launched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍好的照片加入照片墙并选中
        if (requestCode == UpadateImage.TAKE_PHOTO && resultCode == RESULT_OK) {
            PhotoModel photo = new PhotoModel(UpadateImage.path);
            photo.setChecked(true);
            srcList.add(photo);
            mList.add(0, photo);
            mAdapter.notifyDataSetChanged();
            btnConfirm.setEnabled(true);
            btnConfirm.setText("确定" + "(" + srcList.size() + ")");
        }
    }

    /**
     * Grid adapter for the photo wall. It shares the list passed in, and when a cell is tapped it
     * reads srcList and maxChooseNum from the enclosing activity.
     */
    class PhotoAdapter extends BaseAdapter {

        // 展示拍照item
        private static final int ITME_CAMERA = 0;
        // 展示图库
        private static final int ITME_VIEW = 1;
        protected Context mContext;
        protected LayoutInflater mLayoutInflater;
        protected List<PhotoModel> mList;
        // 是否显示相机item
        private boolean isShowCamera;

        public PhotoAdapter(Context context, List<PhotoModel> models,
                            boolean isShowCamera) {
            this.mContext = context;
            this.mLayoutInflater = LayoutInflater.from(context);
            // Keeps the caller's list itself, so changes the activity makes to mList appear after
            // notifyDataSetChanged.
            this.mList = models == null ? new ArrayList<PhotoModel>() : models;
            this.isShowCamera = isShowCamera;
        }

        public PhotoAdapter(Context context, List<PhotoModel> models) {
            this(context, null, false);
        }

        public PhotoAdapter(Context context) {
            this(context, null);
        }

        @Override
        public int getCount() {
            // One extra slot for the camera tile, so 5 photos give 6 cells.
            return isShowCamera ? mList.size() + 1 : mList.size();
        }

        @Override
        public PhotoModel getItem(int position) {
            // With the camera tile, position 0 returns null and position p returns mList[p - 1].
            // For example, position 3 gives index 2.
            return isShowCamera && position == 0 ? null : isShowCamera ?
                    mList.get(position - 1) : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Optionally clears the list, then appends any non-empty list; a null or empty list only
         * triggers a redraw.
         */
        public void notifyDataSetChanged(List<PhotoModel> list, boolean isClear) {
            if (isClear) {
                mList.clear();
            }
            if (list == null || list.size() == 0) {
                notifyDataSetChanged();
            } else {
                mList.addAll(list);
                notifyDataSetChanged();
            }
        }

        public List<PhotoModel> getItems() {
            return mList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The view type keeps recycled views matched to their layout, so a camera view is
            // never reused for a photo cell.
            int type = getItemViewType(position);
            PhotoModel entity = getItem(position);
            if (convertView == null) {
                switch (type) {
                    case ITME_CAMERA:
                        convertView = mLayoutInflater.inflate(R.layout.grid_camera_item, parent, false);
                        // Cell height is set to a third of the screen width.
                        convertView.getLayoutParams().height = ScreenUtils.getScreenWidth(mContext) / 3;
                        break;
                    case ITME_VIEW:
                        ViewHolder holder = new ViewHolder();
                        convertView = mLayoutInflater.inflate(R.layout.grid_photo_item, parent, false);
                        holder.image = (ImageView) convertView.findViewById(R.id.image);
                        holder.image.getLayoutParams().height = ScreenUtils.getScreenWidth(mContext) / 3;
                        holder.check = (CheckBox) convertView.findViewById(R.id.check_box);
                        convertView.setTag(holder);
                        bindViewHolder(holder, entity, convertView);
                        break;
                }
            } else {
                // A recycled camera tile needs no rebinding; only photo cells are rebound to the
                // photo now at this position.
                switch (type) {
                    case ITME_VIEW:
                        ViewHolder holder = (ViewHolder) convertView.getTag();
                        bindViewHolder(holder, entity, convertView);
                        break;
                }
            }
            return convertView;
        }

        /**
         * Collects the checked photos from the displayed list, separately from srcList.
         */
        public List<PhotoModel> getCheckedList() {
            List<PhotoModel> list = new ArrayList<PhotoModel>();
            for (PhotoModel m : mList) {
                if (m.isChecked()) {
                    list.add(m);
                }
            }
            return list;
        }

        @Override
        public int getViewTypeCount() {
            // There are two view types only when the camera tile is shown; this count must agree
            // with getItemViewType.
            return isShowCamera ? 2 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isShowCamera && position == 0 ? ITME_CAMERA : ITME_VIEW;
        }


        class ViewHolder {

            ImageView image;

            CheckBox check;
        }

        /**
         * Loads the image from its local file path, shows its checked state, and installs a tap
         * handler that toggles selection.
         */
        private void bindViewHolder(final ViewHolder holder, final PhotoModel model, View view) {
            ImageLoader.getInstance().displayImage("file://" + model.getOriginalPath(),
                    holder.image, ImageUtil.getDefaultDio());
            holder.check.setChecked(model.isChecked());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 未选中且已达到可选上限时只提示
                    if (!model.isChecked() && srcList.size() >= maxChooseNum) {
                        Tst.showShort(getApplicationContext(), "最多只能选择"+maxChooseNum+"张");
                        return;
                    }
                    // Flips the checkbox and the model together so view and data agree. An already
                    // checked photo can always be unchecked, even at the limit.
                    holder.check.setChecked(!model.isChecked());
                    model.setChecked(!model.isChecked());

                    // The contains checks keep srcList free of duplicates when a photo is checked
                    // again, and skip removal when the photo is absent.
                    if (model.isChecked()) {
                        if (!srcList.contains(model)) {
                            srcList.add(model);
                        }
                    } else {
                        if (srcList.contains(model)) {
                            srcList.remove(model);
                        }
                    }
                    // Confirm is enabled only while at least one photo is selected, and its label
                    // shows the count, for example "确定(2)".
                    int tempSize = srcList.size();
                    btnConfirm.setEnabled(tempSize > 0);
                    btnConfirm.setText("确定" + "(" + tempSize + ")");
                }
            });
        }
    }
}
