/*
 * Lets the user pick a target weight on the second page of the plan flow and shows a suggested
 * range. The range is derived from the gender and height that the host activity already holds.
 * initData wires the ruler to keep targetWeight and its label in step, then computes the range.
 * Next step stores the chosen weight and pages on.
 */
package cn.dratanix.chihuo.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.MyPlanActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.view.RulerView;

public class PersonalDataSecondFragment extends BaseFragment {

    private final String logTag = "PersonalDataSecondFragment";

    @Bind(R.id.tv_target_body_weight)
    TextView targetWeightText;
    @Bind(R.id.ruler_target_body_weight)
    RulerView targetRuler;
    @Bind(R.id.tv_body_weight_floor)
    TextView floorText;
    @Bind(R.id.tv_body_weight_standard)
    TextView standardText;

    /**
     * This is the starting target weight; initData sets the ruler to it, so 50 is stored if the
     * user never moves the ruler.
     */
    int targetWeight = 50;

    private MyPlanActivity planActivity;

    /**
     * 目标体重刻度监听事件
     */
    private RulerView.ScaleListener weightListener = new RulerView.ScaleListener() {
        @Override
        public void onScaleChanged(int scale) {
            targetWeight = scale;
            targetWeightText.setText(scale + "kg");
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        View view = View.inflate(App.getAppContext(), R.layout.fragment_personal_data_second, null);
        ButterKnife.bind(this, view);

        this.planActivity = (MyPlanActivity) this.activity;
        return view;
    }

    @Override
    public void initData() {
        targetRuler.setOnScaleListener(weightListener);
        targetRuler.setScale(targetWeight);
        // This reads planActivity.gender and height, which the first page copies before it pages
        // on.
        updateWeightRange();
    }

    /**
     * 更新体重的范围
     */
    private void updateWeightRange() {
        // Anything other than "男", null included, takes the second branch.
        int gender = "男".equals(planActivity.gender) ? 1 : 2;
        float height = planActivity.height;
        if (gender == 1) {
            // The range runs from (height − 100) × 0.9 to (height − 100) × 1.1, and the other
            // branch lowers both ends by 2.5. For 170 cm this gives 63.0 to about 77 kg, or 60.5
            // to about 74.5. The doubles print unrounded, so the upper figure may show extra
            // digits.
            floorText.setText(String.valueOf((height - 100) * 0.9));
            standardText.setText(String.valueOf((height - 100) * 0.9 + "~" + (height - 100) * 1.1 + "kg"));
        } else {
            floorText.setText(String.valueOf((height - 100) * 0.9 - 2.5));
            standardText.setText(String.valueOf((height - 100) * 0.9 - 2.5 + "~" + ((height - 100) * 1.1 - 2.5) + "kg"));
        }
    }

    @OnClick(R.id.bt_personal_next_step)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_personal_next_step:
                // Moves to page index 2 through AppConfig.viewPager. The target weight is stored
                // both in planActivity.bodyFat and in AppConfig.targetWeight.
                AppConfig.viewPager.setCurrentItem(2, true);
                planActivity.bodyFat = targetWeight;
                AppConfig.targetWeight = targetWeight;
                LogUtil.e(logTag, planActivity.bodyFat + "");
                break;
        }
    }
}
