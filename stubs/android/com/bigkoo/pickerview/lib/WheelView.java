// Stand-in for Android-PickerView (com.bigkoo.pickerview.lib.WheelView): one wheel column showing a list
// of items around the current one; a vertical drag turns it an item per row height.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private List<?> items = new ArrayList<Object>();
    private String label;
    private boolean cyclic;
    private int currentItem;
    private float lastY;

    public WheelView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 36 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<?> items) {
        this.items = items;
        currentItem = 0;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (rowHeight * VISIBLE_ROWS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        for (int row = -VISIBLE_ROWS / 2; row <= VISIBLE_ROWS / 2 && size > 0; row++) {
            int index = currentItem + row;
            if (cyclic) {
                index = (index % size + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            String text = String.valueOf(items.get(index));
            if (row == 0 && label != null) {
                text = text + label;
            }
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            float y = getHeight() / 2f + row * rowHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
    }

    /**
     * Turns only in whole rows while a finger drags, with no fling, snap animation or
     * item-selected callback, unlike the library's WheelView, which flings and reports the chosen
     * item to its OnItemSelectedListener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !items.isEmpty()) {
            int rows = (int) ((lastY - event.getY()) / rowHeight);
            if (rows != 0) {
                lastY -= rows * rowHeight;
                int size = items.size();
                currentItem = cyclic ? ((currentItem + rows) % size + size) % size
                        : Math.max(0, Math.min(size - 1, currentItem + rows));
                invalidate();
            }
        }
        return true;
    }
}
