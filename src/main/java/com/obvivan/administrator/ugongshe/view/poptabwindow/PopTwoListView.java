/*
 * Builds two side-by-side lists. The left list holds areas, and tapping one fills the right list
 * with that area's business entries. rightList is cleared and refilled in place, so the right
 * adapter, which was built on the same list object, only needs notifyDataSetChanged. selectedLeft
 * remembers the last area shown, so a right-hand click can report both levels. An area with no
 * entries reports itself at once, with 0 as the second id.
 */
package com.obvivan.administrator.ugongshe.view.poptabwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvivan.administrator.ugongshe.adapt.PopLeftAdapter;
import com.obvivan.administrator.ugongshe.adapt.PopRightAdapter;
import com.obvivan.administrator.ugongshe.entity.Distinct2Entity;
import com.obvivan.administrator.ugongshe.entity.DistinctEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域二级选择：左列区域，右列该区域的商圈。选中没有商圈的区域（如“全部”）或右列的商圈时，
 * 通过 OnSelectListener 报告区域 id、区域名、商圈 id（没有时为 0）和要显示的名称。
 */
public class PopTwoListView extends LinearLayout {

    private final List<DistinctEntity> leftList;
    /**
     * Owned by this view and handed to the right adapter once. It is mutated but never replaced,
     * so the adapter always sees the current entries.
     */
    private final List<Distinct2Entity> rightList = new ArrayList<Distinct2Entity>();
    private final PopLeftAdapter leftAdapter;
    private final PopRightAdapter rightAdapter;
    private final ListView rightListView;
    private DistinctEntity selectedLeft;
    private OnSelectListener mOnSelectListener;

    public PopTwoListView(Context context, List<DistinctEntity> list) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        leftList = list == null ? new ArrayList<DistinctEntity>() : list;

        ListView leftListView = new ListView(context);
        leftAdapter = new PopLeftAdapter(context, leftList);
        leftListView.setAdapter(leftAdapter);
        // A width of 0 with weight 1 on both lists gives each list half of the row.
        addView(leftListView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightListView = new ListView(context);
        rightAdapter = new PopRightAdapter(context, rightList);
        rightListView.setAdapter(rightAdapter);
        addView(rightListView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        leftAdapter.setOnItemClickListener(new PopLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, DistinctEntity entity) {
                // Called before reporting so that selectedLeft and the right column match the
                // tapped area, even when the selection is reported straight away.
                showChildren(entity);
                if (entity.business == null || entity.business.isEmpty()) {
                    if (mOnSelectListener != null) {
                        // The area name is passed twice, as its own text and as the text to show,
                        // because there is no second-level name.
                        mOnSelectListener.getValue(entity.id, entity.name, 0, entity.name);
                    }
                }
            }
        });
        rightAdapter.setOnItemClickListener(new PopRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, Distinct2Entity entity) {
                // The right list only has items after showChildren has set selectedLeft; the null
                // check guards this anyway.
                if (mOnSelectListener != null && selectedLeft != null) {
                    mOnSelectListener.getValue(selectedLeft.id, selectedLeft.name, entity.id, entity.name);
                }
            }
        });
    }

    /**
     * 按 id 选中当前的区域和商圈
     */
    public void updateShowId(int leftId, int rightId) {
        // Finds the first area with leftId. Its children are loaded before the right-hand search,
        // because that search runs over rightList. If leftId is not found, nothing changes; if
        // rightId is not found, only the area is selected.
        for (int i = 0; i < leftList.size(); i++) {
            if (leftList.get(i).id == leftId) {
                leftAdapter.setSelectedPosition(i);
                showChildren(leftList.get(i));
                // There is no break here, so with duplicate ids the last match is selected.
                for (int j = 0; j < rightList.size(); j++) {
                    if (rightList.get(j).id == rightId) {
                        rightAdapter.setSelectedPosition(j);
                    }
                }
                return;
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    private void showChildren(DistinctEntity entity) {
        selectedLeft = entity;
        rightList.clear();
        if (entity.business != null) {
            rightList.addAll(entity.business);
        }
        rightAdapter.notifyDataSetChanged();
        // INVISIBLE rather than GONE keeps this list's half of the width, so the left column does
        // not stretch.
        rightListView.setVisibility(rightList.isEmpty() ? INVISIBLE : VISIBLE);
    }

    public interface OnSelectListener {
        void getValue(int leftId, String leftText, int id, String showText);
    }
}
