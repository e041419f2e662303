/*
 * Connects MyFansActivity to its layout. bind finds recycler_view and tv_nobody_attention in
 * source, casts them to LRecyclerView and TextView, and stores them in the target's fields;
 * findRequiredView fails if either view is missing. unbind sets both fields back to null.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MyFansActivity$$ViewBinder<T extends MyFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (LRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_nobody_attention, "field 'tvNobodyAttention'");
    target.tvNobodyAttention = (TextView) finder.castView(view, R.id.tv_nobody_attention, "field 'tvNobodyAttention'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvNobodyAttention = null;
  }
}
