/*
 * Connects ModifyPasswordByMessageActivity's eleven @Bind fields to views in a layout source, and
 * clears them again. bind() looks up each view by resource id through the Finder and casts it to
 * the field's type. The quoted field name is the text reported if a required view cannot be found
 * or cast. unbind() nulls the same eleven fields so the activity stops referencing its views. Ids
 * and fields here must stay in step with the annotations on the activity.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvivan.administrator.ugongshe.R;

public class ModifyPasswordByMessageActivity$$ViewBinder<T extends com.obvivan.administrator.ugongshe.activity.ModifyPasswordByMessageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife.bind(this) in the activity's onCreate reaches this method after setContentView,
     * so every id resolves against the inflated layout.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_left, "field 'rl_left'");
        target.rl_left = finder.castView(view, R.id.rl_left, "field 'rl_left'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
        target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
        view = finder.findRequiredView(source, R.id.tv_sms, "field 'tv_sms'");
        target.tv_sms = finder.castView(view, R.id.tv_sms, "field 'tv_sms'");
        view = finder.findRequiredView(source, R.id.bt, "field 'bt'");
        target.bt = finder.castView(view, R.id.bt, "field 'bt'");
        view = finder.findRequiredView(source, R.id.ll_step_first, "field 'll_step_first'");
        target.ll_step_first = finder.castView(view, R.id.ll_step_first, "field 'll_step_first'");
        view = finder.findRequiredView(source, R.id.ll_step_second, "field 'll_step_second'");
        target.ll_step_second = finder.castView(view, R.id.ll_step_second, "field 'll_step_second'");
        view = finder.findRequiredView(source, R.id.ll_step_third, "field 'll_step_third'");
        target.ll_step_third = finder.castView(view, R.id.ll_step_third, "field 'll_step_third'");
        view = finder.findRequiredView(source, R.id.et_check_code, "field 'et_check_code'");
        target.et_check_code = finder.castView(view, R.id.et_check_code, "field 'et_check_code'");
        view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'et_confirm_password'");
        target.et_confirm_password = finder.castView(view, R.id.et_confirm_password, "field 'et_confirm_password'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
        target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    }

    /**
     * Only field references are cleared, since bind attaches no listeners that would need undoing.
     */
    @Override public void unbind(T target) {
        target.rl_left = null;
        target.tv_phone = null;
        target.tv_tip = null;
        target.tv_sms = null;
        target.bt = null;
        target.ll_step_first = null;
        target.ll_step_second = null;
        target.ll_step_third = null;
        target.et_check_code = null;
        target.et_confirm_password = null;
        target.et_password = null;
    }
}
