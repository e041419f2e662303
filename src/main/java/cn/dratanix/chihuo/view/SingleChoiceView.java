/*
 * Inflates view_single_choice into this horizontal row, then forwards every Checkable call to the
 * inflated rb_single_choice button, so the row's checked state lives only in that button.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.dratanix.chihuo.R;

/**
 * A list row (food name, calorie, radio button) whose checked state is its radio button's, so a
 * single-choice ListView can check it.
 */
public class SingleChoiceView extends LinearLayout implements Checkable {
    private final RadioButton radioButton;

    public SingleChoiceView(Context context) {
        this(context, null);
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels for this screen's density; the vertical padding is half of it, 6dp.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        inflate(context, R.layout.view_single_choice, this);
        // Must run after inflate, since rb_single_choice comes from that layout; all three
        // Checkable methods dereference this field.
        radioButton = (RadioButton) findViewById(R.id.rb_single_choice);
    }

    @Override
    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return radioButton.isChecked();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
