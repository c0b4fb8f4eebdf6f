/*
 * A bottom picker with a title, submit and cancel buttons, and a row of wheels whose count is
 * fixed when it is built. The constructor inflates the layout into the base view's content
 * container, tags both buttons, adds pickerSize wheels, then wraps the row in a WheelSelector. The
 * setters pass lists, labels, looping and start positions straight to that selector, and submit
 * reports its current indices to the nested listener before dismissing.
 */
package com.obvivan.administrator.ugongshe.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.obvivan.administrator.ugongshe.R;

import java.util.ArrayList;

public class SelectorPickerView<T>  extends BasePickerView implements View.OnClickListener{

	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";

	WheelSelector<T> wheelOptions;
	private Button btnSubmit, btnCancel;
	private TextView tvTitle;
	private OnSelectorListener optionsSelectListener;

	public SelectorPickerView(Context context, int pickerSize) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pickerview_selector, contentContainer);
		// -----确定和取消按钮
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		// The tags let onClick tell the two buttons apart through one shared listener.
		btnSubmit.setTag(TAG_SUBMIT);
		btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setTag(TAG_CANCEL);
		btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// -----顶部标题
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// ----- 选项选择器 
		LinearLayout optionspicker = (LinearLayout) findViewById(R.id.optionspicker);
		// Width 0 with weight 1 gives each wheel an equal share, e.g. three wheels each take a
		// third of the row.
		LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		for (int i = 0; i < pickerSize; i++) {
			WheelView wheelView = new WheelView(context);
			optionspicker.addView(wheelView, pickerParams);
		}
		
		// Created after the loop, so the row it receives already holds all pickerSize wheels.
		wheelOptions = new WheelSelector<T>(optionspicker);
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// Any tag other than cancel counts as submit.
		if (tag.equals(TAG_CANCEL)) {
			dismiss();
		} else {
			if (optionsSelectListener != null) {
				optionsSelectListener.onSelect(wheelOptions.getCurrentItems());
			}
			dismiss();
		}
	}
	
	
	
	public void setPicker(ArrayList<T>... pickers ){
		this.wheelOptions.setPicker(pickers);
	}

	public void setLabels(String... labels) {
		this.wheelOptions.setLabels(labels);
	}

	public void setCyclic(boolean cyclic) {
		wheelOptions.setCyclic(cyclic);
	}

	public void setSelectOptions(int... options) {
		wheelOptions.setCurrentItems(options);
	}

	public void setOnSelectorListener(
			OnSelectorListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}
	
	/**
	 * Inside this class this nested type hides the package's OnSelectorListener, so the field and
	 * setter use this one.
	 */
	public interface OnSelectorListener {
		void onSelect(int... options);
	}
}
