/*
 * Wires the about screen's three text views into the target activity's fields and releases them
 * again. bind finds each view by resource id in source, casts it to the field's type and assigns
 * it; unbind sets the same three fields back to null.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

/**
 * {@link Activity} injector for {@link AboutUsActivity}
 */
public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing view as an error, and the quoted text names the field in
    // that message.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.versionText = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_check_update, "field 'tvCheckUpdate'");
    target.checkUpdateText = finder.castView(view, R.id.tv_check_update, "field 'tvCheckUpdate'");
    view = finder.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs'");
    target.contactUsText = finder.castView(view, R.id.tv_contact_us, "field 'tvContactUs'");
  }

  @Override public void unbind(T target) {
    target.versionText = null;
    target.checkUpdateText = null;
    target.contactUsText = null;
  }
}
