/*
 * Right-hand list of a selection popup for Distinct2Entity items, built like the left list: each
 * row is a single TextView showing the item's name, and the row whose name equals the stored
 * selectedText is marked. Here every row gets the same background, and only the text colour marks
 * the selection. A tap stores the position and name, redraws the list and then reports the
 * position and entity to the listener.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.entity.Distinct2Entity;

import java.util.List;

public class PopRightAdapter extends MBaseAdapter<Distinct2Entity> {

    private OnItemClickListener mOnItemClickListener;

    private int selectedPos = -1;
    private String selectedText = "";

    public PopRightAdapter(Context context) {
        super(context);
    }

    public PopRightAdapter(Context context,
                           List<Distinct2Entity> models) {
        super(context, models);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TextView clickView;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
            clickView = (TextView)convertView;
        } else {
            clickView = (TextView)convertView;
        }
        convertView.setTag(position);


        String name = "";
        if (mList != null && position < mList.size()) {
            name = mList.get(position).name;
        }
        clickView.setText(name);

        // The selected row gets the highlight colour and all other rows get black; both cases use
        // the same background drawable.
        if (selectedText != null && selectedText.equals(name)) {
            clickView.setBackgroundResource(R.drawable.choose_plate_item_selector);
            clickView.setTextColor(Color.parseColor("#2dc1c6"));
        } else {
            clickView.setBackgroundResource(R.drawable.choose_plate_item_selector);
            clickView.setTextColor(Color.parseColor("#000000"));
        }
        clickView.setPadding(20, 0, 0, 0);
        // The click first updates the selection and redraws through setSelectedPosition, then
        // passes the listener getItem(position), which is mList.get(position) from the base class.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = position;
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(clickView, selectedPos,getItem(position));
            }
        });

        return clickView;
    }

    /**
     * Does nothing for positions at or past the list size; otherwise it records the position and
     * name and redraws so the highlight moves.
     */
    public void setSelectedPosition(int pos) {
        if (mList != null && pos < mList.size()) {
            selectedPos = pos;
            selectedText = mList.get(pos).name;
            notifyDataSetChanged();
        }
    }

    public void setSelectedPositionNoNotify(int pos) {
        if (mList != null && pos < mList.size()) {
            selectedPos = pos;
            selectedText = mList.get(pos).name;
        }
    }

    /**
     * A result of -1 means nothing is selected or the stored position no longer fits the list.
     */
    public int getSelectedPosition() {
        return (mList != null && selectedPos < mList.size()) ? selectedPos : -1;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos,Distinct2Entity entity);
    }
}
