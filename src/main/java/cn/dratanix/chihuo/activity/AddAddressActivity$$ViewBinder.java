/*
 * Wires the twelve views of the three-step address picker into the target activity and releases
 * them. Each step (province, city and district) has a label, a list and a container. The city and
 * district steps also hold text views showing the choices made so far. The quoted descriptions use
 * other names than the fields they fill, so an error for a missing tv_address_choose1 names
 * tvAddressChoose1 although the field is provinceLabel.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;

/**
 * {@link Activity} injector for {@link AddAddressActivity}
 */
public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup requires the id to be present in source and casts the view to the declared type of
   * the field it is assigned to. A missing id or a wrong view type is reported as an error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address_choose1, "field 'tvAddressChoose1'");
    target.provinceLabel = finder.castView(view, R.id.tv_address_choose1, "field 'tvAddressChoose1'");
    view = finder.findRequiredView(source, R.id.lv_address_choose1, "field 'lvAddressChoose1'");
    target.provinceList = finder.castView(view, R.id.lv_address_choose1, "field 'lvAddressChoose1'");
    view = finder.findRequiredView(source, R.id.ll_address_choose1, "field 'llAddressChoose1'");
    target.provinceContainer = finder.castView(view, R.id.ll_address_choose1, "field 'llAddressChoose1'");
    view = finder.findRequiredView(source, R.id.tv_address_choose2, "field 'tvAddressChoose2'");
    target.cityLabel = finder.castView(view, R.id.tv_address_choose2, "field 'tvAddressChoose2'");
    // The province already chosen, shown on the city step.
    view = finder.findRequiredView(source, R.id.tv_address_choose_province, "field 'tvAddressChooseProvince'");
    target.selectedProvinceView = finder.castView(view, R.id.tv_address_choose_province, "field 'tvAddressChooseProvince'");
    view = finder.findRequiredView(source, R.id.lv_address_choose2, "field 'lvAddressChoose2'");
    target.cityList = finder.castView(view, R.id.lv_address_choose2, "field 'lvAddressChoose2'");
    view = finder.findRequiredView(source, R.id.ll_address_choose2, "field 'llAddressChoose2'");
    target.cityContainer = finder.castView(view, R.id.ll_address_choose2, "field 'llAddressChoose2'");
    view = finder.findRequiredView(source, R.id.tv_address_choose3, "field 'tvAddressChoose3'");
    target.districtLabel = finder.castView(view, R.id.tv_address_choose3, "field 'tvAddressChoose3'");
    // The district step shows both the chosen province and the chosen city.
    view = finder.findRequiredView(source, R.id.tv_address_choose_province2, "field 'tvAddressChooseProvince2'");
    target.provinceView = finder.castView(view, R.id.tv_address_choose_province2, "field 'tvAddressChooseProvince2'");
    view = finder.findRequiredView(source, R.id.tv_address_choose_city, "field 'tvAddressChooseCity'");
    target.cityView = finder.castView(view, R.id.tv_address_choose_city, "field 'tvAddressChooseCity'");
    view = finder.findRequiredView(source, R.id.lv_address_choose3, "field 'lvAddressChoose3'");
    target.districtList = finder.castView(view, R.id.lv_address_choose3, "field 'lvAddressChoose3'");
    view = finder.findRequiredView(source, R.id.ll_address_choose3, "field 'llAddressChoose3'");
    target.districtContainer = finder.castView(view, R.id.ll_address_choose3, "field 'llAddressChoose3'");
  }

  /**
   * Nulls all twelve fields that bind set, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.provinceLabel = null;
    target.provinceList = null;
    target.provinceContainer = null;
    target.cityLabel = null;
    target.selectedProvinceView = null;
    target.cityList = null;
    target.cityContainer = null;
    target.districtLabel = null;
    target.provinceView = null;
    target.cityView = null;
    target.districtList = null;
    target.districtContainer = null;
  }
}
