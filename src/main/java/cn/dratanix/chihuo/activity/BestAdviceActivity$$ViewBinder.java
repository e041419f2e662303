/*
 * Connects the views of a BestAdviceActivity layout to its fields and sends the two arrow-frame
 * clicks to the activity. bind looks up each view by resource ID through the Finder and casts it
 * into the target's field. It also attaches a debouncing click listener to both arrow frames.
 * unbind clears the same six fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class BestAdviceActivity$$ViewBinder<T extends BestAdviceActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with that ID.
    // castView fails when the view's class does not match the field's type. The layout must
    // therefore hold all six IDs with matching view types.
    view = finder.findRequiredView(source, R.id.recycler_view_best_advice, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_best_advice, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_totalCalorie, "field 'mTvTotalCalorie'");
    target.tvTotalCalorie = finder.castView(view, R.id.tv_totalCalorie, "field 'mTvTotalCalorie'");
    view = finder.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = finder.castView(view, R.id.fl_left, "field 'flLeft'");
    // Both frames call the same onViewClicked, which tells them apart by view ID. The debouncing
    // listener ignores a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_right, "field 'flRight' and method 'onViewClicked'");
    target.flRight = finder.castView(view, R.id.fl_right, "field 'flRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the two click listeners stay on the views and still hold the
    // target.
    target.recyclerView = null;
    target.tvTotalCalorie = null;
    target.flLeft = null;
    target.flRight = null;
    target.ivLeft = null;
    target.ivRight = null;
  }
}
