/*
 * Connects the personal-data third page's views to its fragment: bind finds the symptom grid and
 * stores it in symptomGrid, then gives the finish button a debounced click listener that calls
 * onFinishClick; unbind clears only symptomGrid and leaves the button's listener in place.
 */
package cn.dratanix.chihuo.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

public class PersonalDataThirdFragment$$ViewBinder<T extends PersonalDataThirdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_symptom, "field 'gvSymptom'");
    target.symptomGrid = finder.castView(view, R.id.gv_symptom, "field 'gvSymptom'");
    view = finder.findRequiredView(source, R.id.bt_personal_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFinishClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.symptomGrid = null;
  }
}
