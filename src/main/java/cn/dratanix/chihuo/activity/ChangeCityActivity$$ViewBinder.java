/*
 * Attaches ChangeCityActivity's city ListView from the layout on bind, failing with the quoted
 * description if the id is missing, and clears the field on unbind.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

public class ChangeCityActivity$$ViewBinder<T extends ChangeCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_cities, "field 'lvCities'");
    target.cityList = finder.castView(view, R.id.lv_cities, "field 'lvCities'");
  }

  @Override public void unbind(T target) {
    target.cityList = null;
  }
}
