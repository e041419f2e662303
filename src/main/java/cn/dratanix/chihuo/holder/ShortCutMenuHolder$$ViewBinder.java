/*
 * Attaches one click listener to each of the seven shortcut entries in the popup layout. All seven
 * forward to ShortCutMenuHolder.onClick, which tells them apart by view id.
 */
package cn.dratanix.chihuo.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class ShortCutMenuHolder$$ViewBinder<T extends cn.dratanix.chihuo.holder.ShortCutMenuHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can capture it. Each listener keeps a reference to
   * the holder for as long as the view holds that listener.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    ((View) finder.findRequiredView(source, R.id.ll_shortcut_breakfast, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops rapid repeat clicks across all such listeners, so a double
      // tap does not open the same screen twice.
      @Override
      public void doClick(View view) {
        // The clicked view is passed through so the single handler can switch on its id.
        target.onClick(view);
      }
    });
    ((View) finder.findRequiredView(source, R.id.ll_shortcut_lunch, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    ((View) finder.findRequiredView(source, R.id.ll_shortcut_supper, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    ((View) finder.findRequiredView(source, R.id.ll_shortcut_add_food, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    ((View) finder.findRequiredView(source, R.id.ll_shortcut_body_weight, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    ((View) finder.findRequiredView(source, R.id.ll_person_walk, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    ((View) finder.findRequiredView(source, R.id.ll_shortcut_write_new_moment, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nothing is cleared here because this binder sets no fields, and the click listeners stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
  }
}
