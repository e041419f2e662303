/*
 * Binds and unbinds the daily task screen's recycler view: bind finds the required view by its id,
 * casts it and stores it in the target's field.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class DailyTaskActivity$$ViewBinder<T extends DailyTaskActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view_day_plan, "field 'recyclerView'");
        target.recyclerView = (LRecyclerView) finder.castView(view, R.id.recycler_view_day_plan,"field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Unbind clears the field so the target no longer holds the view.
        target.recyclerView = null;
    }
}
