/*
 * Binds three views of the PhotoViewActivity layout into the activity's fields and routes clicks
 * on the save button to onSaveClicked. unbind clears those fields again. The fields are assigned
 * directly, so they must stay non-private in the activity.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails when the id is absent from the view tree, and the
        // quoted description appears in that error, so each id named here must exist in the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_current_page, "field 'tvCurrentPage'");
        target.tvCurrentPage = finder.castView(view, R.id.tv_current_page, "field 'tvCurrentPage'");
        view = finder.findRequiredView(source, R.id.tv_food_name_calorie, "field 'tvFoodNameCalorie'");
        target.tvFoodNameCalorie = finder.castView(view, R.id.tv_food_name_calorie, "field 'tvFoodNameCalorie'");
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        // The debouncing listener swallows rapid repeat clicks, so a quick double tap starts one
        // permission request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These are the view references that bind set; nulling them releases the views from the
        // activity after unbinding.
        target.viewPager = null;
        target.tvCurrentPage = null;
        target.tvFoodNameCalorie = null;
    }
}
