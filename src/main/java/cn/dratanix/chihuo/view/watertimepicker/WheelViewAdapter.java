/*
 * Item count and per-index text, which WheelView copies into its data.
 */
package cn.dratanix.chihuo.view.watertimepicker;

public interface WheelViewAdapter {
    int getItemsCount();

    String getItemText(int index);
}
