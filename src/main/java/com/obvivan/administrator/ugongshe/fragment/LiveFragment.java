/*
 * Fragment that inflates live_fragment as its view; passing false leaves attaching it to the
 * container to the caller. newInstance gives each instance an empty arguments bundle.
 */
package com.obvivan.administrator.ugongshe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivan.administrator.ugongshe.R;

public class LiveFragment extends MyBaseFragment {


    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.live_fragment, container, false);
    }



    public static LiveFragment newInstance() {
        LiveFragment f = new LiveFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void init() {

    }


}
