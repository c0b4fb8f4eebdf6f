/*
 * Shows a list of ProvinceInfo models as plain one-line rows, each row's text being the model's
 * name, using the inherited getItem and mLayoutInflater.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * City list of ChooseCityActivity: one row with the city's name.
 */
public class ProvinceAdapter extends MBaseAdapter<ProvinceInfo> {

    public ProvinceAdapter(Context context, List<ProvinceInfo> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset, so rows are not inflated again
        // while scrolling.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).name);
        return convertView;
    }
}
