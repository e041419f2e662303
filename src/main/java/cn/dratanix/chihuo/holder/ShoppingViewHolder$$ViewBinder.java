/*
 * Fills ShoppingViewHolder with a category label, a "more" label and a nested RecyclerView found
 * in the category row, and nulls them on unbind.
 */
package cn.dratanix.chihuo.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ShoppingViewHolder$$ViewBinder<T extends cn.dratanix.chihuo.holder.ShoppingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'"), R.id.tv_category, "field 'tvCategory'");
    target.tvMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'"), R.id.tv_more, "field 'tvMore'");
    // The nested list is cast to the support-library RecyclerView, matching the import, so any
    // other list class with this id would fail the cast.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.tvCategory = null;
    target.tvMore = null;
    target.recyclerView = null;
  }
}
