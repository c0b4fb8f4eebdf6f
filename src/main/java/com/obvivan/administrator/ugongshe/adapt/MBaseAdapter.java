/*
 * Base ListView adapter that keeps items in mList and supplies count, item lookup and ids, leaving
 * getView to subclasses; notifyDataSetChanged(models, refresh) replaces or appends items and then
 * redraws.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MBaseAdapter<T> extends BaseAdapter {
    /**
     * mList列表
     */
    protected List<T> mList;
    /**
     * 上下文
     */
    protected Context mContext;

    protected LayoutInflater mLayoutInflater;



    public MBaseAdapter(Context context) {
        this(context, null);
    }


    /**
     * A null models gets a fresh empty list; otherwise the caller's list is kept by reference, so
     * later changes to it show up here.
     */
    public MBaseAdapter(Context context, List<T> models) {

        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = (models == null) ? new ArrayList<T>() : models;

    }
    @Override
    public int getCount() {
        return (mList != null) ? mList.size() : 0;
    }
    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }
    /**
     * 列表刷新通知
     *
     * @param models
     * @param refresh 是否重新刷新
     */
    public void notifyDataSetChanged(List<T> models, boolean refresh) {

        if (refresh) {
            mList.clear();
        }

        // Both branches redraw; a null or empty models only redraws, after clearing the list if
        // refresh is true.
        if (models != null && models.size() != 0) {

            mList.addAll(models);
            this.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 返回列表
     *
     * @return
     */
    public List<T> getItems() {
        return mList;
    }



}
