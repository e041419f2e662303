/*
 * Called by WheelView with the old and new item index.
 */
package cn.dratanix.chihuo.view.watertimepicker;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
