/*
 * Fits the DatePickerView wheel to an adapter-and-listener API. setViewAdapter copies every item
 * text into a list for setData, setCurrentItem forwards to select, and each onItemChanged goes to
 * every added listener.
 */
package cn.dratanix.chihuo.view.watertimepicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import cn.dratanix.chihuo.view.DatePickerView;

/**
 * A text wheel fed by an adapter; its listeners get the item indexes.
 */
public class WheelView extends DatePickerView {

    private final List<OnWheelChangedListener> listeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The adapter is read only here, so later changes to it show only after setViewAdapter is
        // called again.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            items.add(adapter.getItemText(i));
        }
        setData(items);
    }

    public void setCurrentItem(int index, boolean animated) {
        select(index, animated);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onItemChanged(int oldIndex, int newIndex) {
        // Listeners run in the order added. One added twice runs twice.
        for (OnWheelChangedListener listener : listeners) {
            listener.onChanged(this, oldIndex, newIndex);
        }
    }
}
