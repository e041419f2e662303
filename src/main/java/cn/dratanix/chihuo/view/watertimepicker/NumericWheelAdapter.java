/*
 * Supplies consecutive integers as wheel text, computed per index without building a list.
 */
package cn.dratanix.chihuo.view.watertimepicker;

import android.content.Context;

/**
 * The numbers min..max; item i is min + i.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final int min;
    private final int max;

    public NumericWheelAdapter(Context context, int min, int max, int current) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        // For example, min 1 and max 12 give 12 items, and index 0 gives "1".
        return max - min + 1;
    }

    @Override
    public String getItemText(int index) {
        return String.valueOf(min + index);
    }
}
