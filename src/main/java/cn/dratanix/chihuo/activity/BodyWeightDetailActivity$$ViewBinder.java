/*
 * Connects the views of a BodyWeightDetailActivity layout to its fields and sends three clicks to
 * the activity's onViewClicked. bind resolves each ID through the Finder and casts it into the
 * matching field. It then adds debouncing click listeners to the add-weight button, the back area
 * and the share text. unbind nulls the eleven bound fields.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dratanix.chihuo.R;

import com.github.mikephil.charting.charts.LineChart;

public class BodyWeightDetailActivity$$ViewBinder<T extends BodyWeightDetailActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description when the ID is missing, and castView fails
    // when the view's class does not fit the field. The layout must therefore hold all thirteen
    // IDs used here.
    view = finder.findRequiredView(source, R.id.ll_screen_shot, "field 'llScreenShot'");
    target.llScreenShot = finder.castView(view, R.id.ll_screen_shot, "field 'llScreenShot'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.tv_top_title, "field 'tvTopTitle'");
    // The layout ID tv_bim fills the field tvBmi; the description text names the ID's spelling.
    view = finder.findRequiredView(source, R.id.tv_bim, "field 'tvBim'");
    target.tvBmi = finder.castView(view, R.id.tv_bim, "field 'tvBim'");
    // These four category icons are bound separately because the activity hides all of them and
    // then shows only the one that matches the BMI.
    view = finder.findRequiredView(source, R.id.iv_body_weight_thin, "field 'ivBodyWeightThin'");
    target.ivBodyWeightThin = finder.castView(view, R.id.iv_body_weight_thin, "field 'ivBodyWeightThin'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_standard, "field 'ivBodyWeightStandard'");
    target.ivBodyWeightStandard = finder.castView(view, R.id.iv_body_weight_standard, "field 'ivBodyWeightStandard'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_over_weight, "field 'ivBodyWeightOverWeight'");
    target.ivBodyWeightOverWeight = finder.castView(view, R.id.iv_body_weight_over_weight, "field 'ivBodyWeightOverWeight'");
    view = finder.findRequiredView(source, R.id.iv_body_weight_fat, "field 'ivBodyWeightFat'");
    target.ivBodyWeightFat = finder.castView(view, R.id.iv_body_weight_fat, "field 'ivBodyWeightFat'");
    view = finder.findRequiredView(source, R.id.tv_body_weight, "field 'tvBodyWeight'");
    target.tvBodyWeight = finder.castView(view, R.id.tv_body_weight, "field 'tvBodyWeight'");
    view = finder.findRequiredView(source, R.id.line_chart_body_weight, "field 'lineChartBodyWeight'");
    target.lineChartBodyWeight = finder.castView(view, R.id.line_chart_body_weight, "field 'lineChartBodyWeight'");
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    // The button is kept in a field so the activity can hide it while it takes a screenshot. It
    // also gets a click listener.
    view = finder.findRequiredView(source, R.id.btn_add_body_weight, "field 'btnAddBodyWeight' and method 'onViewClicked'");
    target.btnAddBodyWeight = finder.castView(view, R.id.btn_add_body_weight, "field 'btnAddBodyWeight'");
    // The debouncing listener ignores a rapid second tap, so one tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back area and the share text have no fields. They are looked up only to attach the click
    // listener, but they must still exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The three click listeners stay on their views and keep a
    // reference to the target.
    target.llScreenShot = null;
    target.tvTopTitle = null;
    target.tvBmi = null;
    target.ivBodyWeightThin = null;
    target.ivBodyWeightStandard = null;
    target.ivBodyWeightOverWeight = null;
    target.ivBodyWeightFat = null;
    target.tvBodyWeight = null;
    target.lineChartBodyWeight = null;
    target.rlShare = null;
    target.btnAddBodyWeight = null;
  }
}
