/*
 * Finds the WheelView children of a container and drives them together. Item lists, labels, cyclic
 * mode and current positions are applied by index, so the nth argument goes to the nth wheel in
 * child order.
 */
package com.obvivan.administrator.ugongshe.view;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理 SelectorPickerView 里的多个 WheelView：第 i 个滚轮显示第 i 组选项
 */
public class WheelSelector<T> {

    private final List<WheelView> wheels = new ArrayList<WheelView>();

    /**
     * @param view 依次装着各个 WheelView 的容器
     */
    public WheelSelector(View view) {
        // Only direct children are scanned. The view must be a ViewGroup, or this cast throws.
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WheelView) {
                wheels.add((WheelView) group.getChildAt(i));
            }
        }
    }

    public void setPicker(ArrayList<T>... pickers) {
        for (int i = 0; i < wheels.size(); i++) {
            // Wheels beyond the number of lists given receive an empty list instead of keeping
            // their old items.
            wheels.get(i).setItems(i < pickers.length ? pickers[i] : new ArrayList<T>());
        }
    }

    public void setLabels(String... labels) {
        // Extra labels or extra wheels are ignored; a wheel without a matching label keeps its
        // current one.
        for (int i = 0; i < wheels.size() && i < labels.length; i++) {
            wheels.get(i).setLabel(labels[i]);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setCurrentItems(int... items) {
        for (int i = 0; i < wheels.size() && i < items.length; i++) {
            wheels.get(i).setCurrentItem(items[i]);
        }
    }

    public int[] getCurrentItems() {
        // One entry per wheel, in the same order that setCurrentItems expects.
        int[] items = new int[wheels.size()];
        for (int i = 0; i < wheels.size(); i++) {
            items[i] = wheels.get(i).getCurrentItem();
        }
        return items;
    }
}
