/*
 * Shows each array element on a wheel as String.valueOf of that element, so a null item reads as
 * "null".
 */
package cn.dratanix.chihuo.view.watertimepicker;

import android.content.Context;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
