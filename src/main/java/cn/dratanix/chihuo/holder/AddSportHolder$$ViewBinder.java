/*
 * Connects AddSportHolder's @Bind fields and its onClick handler to views inside the root that
 * ButterKnife passes in. bind looks up each id, casts the view to the field's type and assigns it.
 * It also attaches debounced click listeners to the search row and the custom sport row. unbind
 * clears every field that bind set. ButterKnife.bind in initHolderView is what runs bind, so it
 * has to run before any of these fields is read.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class AddSportHolder$$ViewBinder<T extends AddSportHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T holder, Object source) {
    View view;
    // The search row is fetched once into view so the same instance receives both the field and
    // the click listener. If the id is absent, findRequiredView throws, and the description string
    // names the field and the method in the exception message.
    view = finder.findRequiredView(source, R.id.rl_search_sport, "field 'rlSearchSport' and method 'onClick'");
    holder.rlSearchSport = finder.castView(view, R.id.rl_search_sport, "field 'rlSearchSport'");
    // DebouncingOnClickListener turns off every such listener in the app until a task posted to
    // the view turns them back on, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onClick(p0);
      }
    });
    holder.rbClassifyCollect = finder.castView(finder.findRequiredView(source, R.id.rb_classify_collect, "field 'rbClassifyCollect'"), R.id.rb_classify_collect, "field 'rbClassifyCollect'");
    holder.rbClassifyCustomSport = finder.castView(finder.findRequiredView(source, R.id.rb_classify_custom_sport, "field 'rbClassifyCustomSport'"), R.id.rb_classify_custom_sport, "field 'rbClassifyCustomSport'");
    holder.rbClassifyBarbell = finder.castView(finder.findRequiredView(source, R.id.rb_classify_barbell, "field 'rbClassifyBarbell'"), R.id.rb_classify_barbell, "field 'rbClassifyBarbell'");
    holder.rgClassify = finder.castView(finder.findRequiredView(source, R.id.rg_classify, "field 'rgClassify'"), R.id.rg_classify, "field 'rgClassify'");
    holder.flFragmentReplace = finder.castView(finder.findRequiredView(source, R.id.fl_fragment_replace, "field 'flFragmentReplace'"), R.id.fl_fragment_replace, "field 'flFragmentReplace'");
    view = finder.findRequiredView(source, R.id.ll_custom_sport, "field 'llCustomSport' and method 'onClick'");
    holder.llCustomSport = finder.castView(view, R.id.ll_custom_sport, "field 'llCustomSport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.onClick(p0);
      }
    });
  }

  /**
   * Nulls the seven fields so the holder stops referencing the views; the click listeners set in
   * bind are not removed here.
   */
  @Override public void unbind(T holder) {
    holder.rlSearchSport = null;
    holder.rbClassifyCollect = null;
    holder.rbClassifyCustomSport = null;
    holder.rbClassifyBarbell = null;
    holder.rgClassify = null;
    holder.flFragmentReplace = null;
    holder.llCustomSport = null;
  }
}
