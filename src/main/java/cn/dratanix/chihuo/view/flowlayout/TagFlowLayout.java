/*
 * setAdapter replaces all children with one TagView per adapter item, each wrapping the adapter's
 * view and carrying a click handler. Selection is single: check walks every child and leaves at
 * most the given position checked, so the state lives only in the TagViews.
 */
package cn.dratanix.chihuo.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * FlowLayout of the adapter's tags, each in a TagView. A tap checks that tag alone (or unchecks
 * it if it was checked) and then tells the listener.
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        // A 5dp margin goes on every side of each tag, so adjacent tags sit 10dp apart.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            // Lets the adapter's view take the checked state from its TagView, so its selectors
            // show selection.
            view.setDuplicateParentStateEnabled(true);
            final TagView tagView = new TagView(getContext());
            tagView.addView(view, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the checked tag unchecks all tags; tapping another tag checks it and
                    // clears the rest.
                    check(position, !tagView.isChecked());
                    if (onTagClickListener != null) onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                }
            });
            addView(tagView, lp);
        }
    }

    public void setFirstSelected() {
        if (getChildCount() > 0) check(0, true);
    }

    /**
     * Casts every child to TagView, so only views added by setAdapter may be children.
     */
    private void check(int position, boolean checked) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(i == position && checked);
        }
    }
}
