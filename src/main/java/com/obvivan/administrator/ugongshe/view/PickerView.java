/*
 * Draws a one-column vertical picker over a list of strings, with the selected row centred and two
 * rows shown above and below it, each scaled and faded by its distance from the centre. Touch
 * moves build up a sub-row offset. Whenever the offset passes half a row, the selection steps by
 * one item and the offset is reduced by one row, so onDraw only has to shift the rows by that
 * offset. On release the offset snaps back to zero, and if the selection changed during the drag,
 * the listener receives the selected text.
 */
package com.obvivan.administrator.ugongshe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列滚动选择器：中间一行是选中项，上下各显示两行，离中间越远字越小越淡。
 * 上下拖动改变选中项，松手后停在最近的一行并通过 onSelectListener 报告选中的文字。
 */
public class PickerView extends View {

    /**
     * 中间一行的上下各显示几行
     */
    private static final int SIDE_ROWS = 2;

    /**
     * Never null, because setData replaces null with an empty list. The list is held as given and
     * is not copied.
     */
    private List<String> mDataList = new ArrayList<String>();
    /**
     * Index into mDataList. After setData it is size/2: for example 3 for 7 items, or 0 for 1
     * item.
     */
    private int mCurrentSelected;
    private onSelectListener mSelectListener;

    private Paint mPaint;
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mRowHeight;

    /**
     * 拖动的偏移量，向下为正，范围在半行之内
     */
    private float mMoveLen;
    private float mLastDownY;
    private boolean mMoved;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and converted to pixels. On a density-3 screen a row is 108 px and
        // text ranges from 36 to 60 px.
        float density = context.getResources().getDisplayMetrics().density;
        mMaxTextSize = 20 * density;
        mMinTextSize = 12 * density;
        mRowHeight = 36 * density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * 设置数据，默认选中中间一项
     */
    public void setData(List<String> datas) {
        mDataList = datas == null ? new ArrayList<String>() : datas;
        // For an empty list this is 0. It is never used as an index, because getSelected, onDraw
        // and onTouchEvent all check for an empty list first.
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 设置数据并选中文字等于 value 的一项（年、日、时、分）。type 为 "yue" 时 value 是 Calendar.MONTH，
     * 从 0 开始，选中的是 value + 1 月。找不到时选中中间一项。
     */
    public void setData1(List<String> datas, int value, String type) {
        setData(datas);
        // For example, value 0 with type "yue" looks for the text "1". Matching is by exact
        // string, so "01" would not match 1. When nothing matches, the middle item chosen by
        // setData stays selected.
        int target = "yue".equals(type) ? value + 1 : value;
        for (int i = 0; i < mDataList.size(); i++) {
            if (String.valueOf(target).equals(mDataList.get(i))) {
                mCurrentSelected = i;
                break;
            }
        }
        invalidate();
    }

    /**
     * 当前选中的文字，没有数据时为空串
     */
    public String getSelected() {
        return mDataList.isEmpty() ? "" : mDataList.get(mCurrentSelected);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall (two on each side plus the centre). resolveSize lets an exact or smaller
        // at-most spec override this height.
        int height = (int) (mRowHeight * (SIDE_ROWS * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        // One row beyond the visible two is drawn on each side, so a row can slide into view while
        // the drag offset is nonzero.
        for (int offset = -SIDE_ROWS - 1; offset <= SIDE_ROWS + 1; offset++) {
            int index = mCurrentSelected + offset;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + offset * mRowHeight + mMoveLen;
            // scale is 1 at the centre and falls linearly to 0 at three row heights away. For
            // example, with 108 px rows and no drag, the row at offset 1 is 108 px away, so scale
            // = 1 - 108/324 ≈ 0.67. That gives text of about 52 px and alpha of about 196.
            float scale = 1 - Math.min(1f, Math.abs(y - centerY) / (mRowHeight * (SIDE_ROWS + 1)));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // drawText takes a baseline, so the baseline is shifted until the glyphs' vertical
            // middle sits on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mDataList.get(index), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // This is the change since the previous event, not since the down, because
                // mLastDownY is updated on every move.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 向下拖过半行选中上一项，向上拖过半行选中下一项，到两端为止
                while (mMoveLen > mRowHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mRowHeight;
                    mMoved = true;
                }
                while (mMoveLen < -mRowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mRowHeight;
                    mMoved = true;
                }
                // At either end of the list the loops stop, and the offset is clamped to half a
                // row, so the first or last item cannot be dragged past the centre by more than
                // that.
                mMoveLen = Math.max(-mRowHeight / 2, Math.min(mRowHeight / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                // A tap, or a drag that never crosses half a row, reports nothing.
                if (mMoved && mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Every event is consumed for a non-empty list, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
