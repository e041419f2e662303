/*
 * Shows a small action popup below an anchor view, right-aligned with it, with share, collect,
 * report and delete text views inflated from one layout. The popup keeps a list of ActionItem
 * entries alongside those views. The constructor seeds one marker item, show copies the first
 * item's title into the share view, and a delete click reports item 0 to the registered listener.
 * ensureDeleteVisible and hideDeleteOption keep the marker item and the delete view with its
 * divider in step.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.domain.ActionItem;
import cn.dratanix.chihuo.util.DensityUtil;

import java.util.ArrayList;
import java.util.ListIterator;

public class ActionPopupWindow extends PopupWindow implements View.OnClickListener {
    private Rect anchorRect = new Rect();
    private TextView shareView, collectView, reportView, deleteView;
    private final View firstDivider, secondDivider, thirdDivider;
    private OnActionClickListener listener;
    private final int[] location = new int[2];
    /**
     * Shared with callers: getActionItems returns this same list and setActionItems replaces it,
     * so items the popup later adds or removes land in whatever list was passed in.
     */
    private ArrayList<ActionItem> actionItems = new ArrayList<>();

    public ActionPopupWindow(Context context) {
        super();
        View contentView = LayoutInflater.from(context).inflate(R.layout.moment_item_popupwindow, null);
        shareView = (TextView) contentView.findViewById(R.id.tv_share);
        collectView = (TextView) contentView.findViewById(R.id.tv_collect);
        reportView = (TextView) contentView.findViewById(R.id.tv_report);
        deleteView = (TextView) contentView.findViewById(R.id.tv_delete);
        firstDivider = contentView.findViewById(R.id.view_first);
        secondDivider = contentView.findViewById(R.id.view_second);
        thirdDivider = contentView.findViewById(R.id.view_third);

        shareView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        setContentView(contentView);

        // Width and height come from DensityUtil.dpToPx of 150 and 35; show relies on getWidth()
        // to line the popup up with the anchor.
        setWidth(DensityUtil.dpToPx(150.0F));
        setHeight(DensityUtil.dpToPx(35.0F));

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable, here transparent, lets the outside-touchable setting dismiss the
        // popup on older platform versions, where a popup without a background ignores outside
        // touches.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.social_pop_anim);
        // Seeds the list with the marker item that ensureDeleteVisible and hideDeleteOption search
        // for, so item 0 exists before the first show or delete click.
        addEmptyItem();
    }

    public void setListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public ArrayList<ActionItem> getActionItems() {
        return actionItems;
    }

    public void setActionItems(ArrayList<ActionItem> actionItems) {
        this.actionItems = actionItems;
    }

    private void addEmptyItem() {
        addItem(new ActionItem(""));
    }

    /**
     * Toggles the popup: a second call while it is showing dismisses it instead of moving it.
     */
    public void show(View v) {
        v.getLocationOnScreen(location);
        anchorRect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
        // Only the first item's title is used; an empty list leaves the share view's text
        // unchanged.
        if (!actionItems.isEmpty()) shareView.setText(actionItems.get(0).mTitle);
        if (!isShowing()) {
            // The x value puts the popup's right edge on the anchor's right edge, and the y value
            // puts its top at the anchor's bottom. For an anchor at x 500 with width 100 and a
            // popup 450 px wide, x is 500 - 350 = 150, so the popup spans 150 to 600.
            showAtLocation(v, Gravity.NO_GRAVITY, (location[0] - (this.getWidth() - v.getWidth())), location[1] + v.getHeight());
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click closes the popup first. Only the delete view then notifies the listener,
        // always with item 0 and position 0, so the list must not be empty at that point.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_delete:
                if (listener != null) listener.onActionClick(actionItems.get(0), 0);
                break;
        }
    }

    public void addItem(ActionItem item) {
        if (item != null) actionItems.add(item);
    }

    /**
     * Searches by the same marker title that addEmptyItem uses and adds the item only when none is
     * present. In both cases the delete view and third divider are made visible if they were gone,
     * so repeated calls never add a second marker.
     */
    public void ensureDeleteVisible() {
        boolean deleteExists = false;
        for (int i = 0; i < actionItems.size(); i++) {
            if ("".equals(actionItems.get(i).mTitle)) {
                deleteExists = true;
                break;
            }
        }
        if (!deleteExists) {
            addItem(new ActionItem(""));
            if (deleteView.getVisibility() == View.GONE) {
                deleteView.setVisibility(View.VISIBLE);
                thirdDivider.setVisibility(View.VISIBLE);
            }
        } else {
            if (deleteView.getVisibility() == View.GONE) {
                deleteView.setVisibility(View.VISIBLE);
                thirdDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes at most the first marker item, then hides the delete view and its divider; when no
     * marker exists, the views are still hidden.
     */
    public void hideDeleteOption() {
        for (ListIterator<ActionItem> iter = actionItems.listIterator(); iter.hasNext(); ) {
            if ("".equals(iter.next().mTitle)) {
                iter.remove();
                break;
            }
        }
        if (deleteView.getVisibility() == View.VISIBLE) {
            deleteView.setVisibility(View.GONE);
            thirdDivider.setVisibility(View.GONE);
        }
    }

    public void onPopupDismissed() {
    }

    public interface OnActionClickListener {
        void onActionClick(ActionItem item, int position);
    }
}
