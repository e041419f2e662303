/*
 * Binds WriteCommentActivity's views. It looks up the comment EditText and assigns it to the
 * target's etContent field, then gives the back and publish views debounced click listeners that
 * both call the target's onViewClicked. bind must run before the field is read, and unbind clears
 * that field reference.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class WriteCommentActivity$$ViewBinder<T extends WriteCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    // The same local view is reused for each clickable; both listeners pass on the clicked view so
    // onViewClicked can switch on its id.
    view = (View) finder.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
  }
}
