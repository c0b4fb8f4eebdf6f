/*
 * Keeps the row data in one list that subclasses read directly. Row clicks are wired in
 * onBindViewHolder before binding is delegated to BindViewHolder. Paging is additive: addDataList
 * appends without notifying, while clear empties the list and notifies at once.
 */
package com.obvivan.administrator.ugongshe.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表，整行点击交给 OnItemClickListener，行内按钮交给 OnViewClickListener。
 * 子类在 BindViewHolder 里绑定数据。
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> list = new ArrayList<T>();
    protected OnItemClickListener mOnItemClickListener;
    protected OnViewClickListener mOnViewClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The listener is checked at bind time, so one set after rows are bound reaches those rows
        // only when they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the one captured when this row was bound.
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
        BindViewHolder(holder, position);
    }

    protected abstract void BindViewHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException, as List.get does.
        return list.get(position);
    }

    public List<T> getList() {
        // Returns the live list, not a copy, so any change made through it needs a notify call
        // before it shows.
        return list;
    }

    /**
     * 追加一页数据，调用方自己 notifyDataSetChanged
     */
    public void addDataList(List<T> data) {
        // A null page is ignored, and entries are appended without checking for duplicates.
        if (data != null) {
            list.addAll(data);
        }
    }

    /**
     * 清空列表并刷新，第一页没有数据时界面上也不再留着旧的行
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * type 区分行内的哪个按钮
     */
    public interface OnViewClickListener {
        void onViewClick(int type, View view, int position);
    }
}
