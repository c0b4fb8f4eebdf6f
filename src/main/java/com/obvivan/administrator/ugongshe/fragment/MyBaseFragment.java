/*
 * Lets subclasses supply a root view and an init step, which the base class calls in fragment
 * lifecycle order.
 */
package com.obvivan.administrator.ugongshe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页各标签页的基类。onCreateView 返回子类 getView 建好的根布局；init 在 onViewCreated 里调用，
 * 这时子类已在自己的 onCreateView 中绑定好控件。
 */
public abstract class MyBaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getView(inflater, container) overloads Fragment.getView() rather than overriding it, so
        // the no-argument version still returns this root.
        return getView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after the view exists, every time a view is created, so it runs again when the
        // fragment's view is rebuilt.
        init();
    }

    /**
     * 建立本页的根布局
     */
    public abstract View getView(LayoutInflater inflater, ViewGroup container);

    /**
     * 控件绑定之后的初始化
     */
    protected abstract void init();

    /**
     * Empty hooks that subclasses may override and call from init.
     */
    protected void initView() {
    }

    protected void initEvent() {
    }
}
