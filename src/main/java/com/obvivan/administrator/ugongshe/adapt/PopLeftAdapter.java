/*
 * Left-hand list of a selection popup; each row is a single TextView showing a DistinctEntity
 * name. The selection is stored both as a position and as the chosen name, and a row is
 * highlighted when its name equals that text, so every row with the same name is highlighted.
 * Tapping a row selects it, redraws the list and then tells the registered listener which position
 * and entity were chosen.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.entity.DistinctEntity;

import java.util.List;

public class PopLeftAdapter extends MBaseAdapter<DistinctEntity> {

    private OnItemClickListener mOnItemClickListener;

    private int selectedPos = -1;
    private String selectedText = "";

    public PopLeftAdapter(Context context) {
        super(context);
    }

    public PopLeftAdapter(Context context,
                          List<DistinctEntity> models) {
        super(context, models);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TextView clickView;
        // The inflated choose_item root is itself the TextView, so both branches cast the row view
        // directly.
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

        // The highlight follows selectedText rather than selectedPos, so after a reload it moves
        // with the name to its new position.
        if (selectedText != null && selectedText.equals(name)) {
            clickView.setBackgroundResource(R.drawable.choose_plate_item_selector);
        } else {
            clickView.setBackgroundResource(R.drawable.choose_eara_item_selector);
        }
        clickView.setPadding(20, 0, 0, 0);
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

    public void setSelectedPosition(int pos) {
        if (mList != null && pos < mList.size()) {
            selectedPos = pos;
            selectedText = mList.get(pos).name;
            notifyDataSetChanged();
        }
    }

    /**
     * Records the selection like setSelectedPosition but does not redraw, so the highlight appears
     * only after the next refresh.
     */
    public void setSelectedPositionNoNotify(int pos) {
        if (mList != null && pos < mList.size()) {
            selectedPos = pos;
            selectedText = mList.get(pos).name;
        }
    }

    /**
     * Returns -1 when nothing has been chosen or when the list has shrunk below the stored
     * position.
     */
    public int getSelectedPosition() {
        return (mList != null && selectedPos < mList.size()) ? selectedPos : -1;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos,DistinctEntity entity);
    }
}
