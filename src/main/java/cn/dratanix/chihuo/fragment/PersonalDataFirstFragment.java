/*
 * Collects gender, height, weight and a birth date on the first page of the plan flow and copies
 * them onto the hosting MyPlanActivity. createView inflates the layout and binds the views.
 * initData must follow it, since it wires both rulers to listeners that keep the height and weight
 * fields and their labels in step, and it builds the date picker. onClick swaps the gender images,
 * passes a date to the picker, or, on next step, writes the four values to the activity and pages
 * its ViewPager to item 1.
 */
package cn.dratanix.chihuo.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.MyPlanActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseFragment;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.view.RulerView;
import cn.dratanix.chihuo.view.timepicker.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PersonalDataFirstFragment extends BaseFragment {

    private final String logTag = "PersonalDataFirstFragment";

    @Bind(R.id.ib_personal_data_man)
    ImageButton manButton;
    @Bind(R.id.ib_personal_data_woman)
    ImageButton womanButton;
    @Bind(R.id.tv_personal_stature)
    TextView statureText;
    @Bind(R.id.ruler_stature)
    RulerView statureRuler;
    @Bind(R.id.tv_birth)
    TextView birthText;
    @Bind(R.id.tv_body_weight)
    TextView weightText;
    @Bind(R.id.ruler_body_weight)
    RulerView weightRuler;

    /**
     * 日期选择器
     */
    private TimePickerDialog datePicker;
    /**
     * 性别
     */
    private String gender = "男";
    /**
     * 身高
     */
    private int height = 170;
    /**
     * 体重
     */
    private int weight = 70;


    /**
     * 身高刻度监听事件
     */
    private RulerView.ScaleListener heightListener = new RulerView.ScaleListener() {
        @Override
        public void onScaleChanged(int scale) {
            // The field follows the ruler, so next step sends the last scale reported; a scale of
            // 175 shows "175cm".
            height = scale;
            statureText.setText(scale + "cm");
        }
    };
    /**
     * 体重刻度监听事件
     */
    private RulerView.ScaleListener weightListener = new RulerView.ScaleListener() {
        @Override
        public void onScaleChanged(int scale) {
            weight = scale;
            weightText.setText(scale + "kg");
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        View view = View.inflate(App.getAppContext(), R.layout.fragment_personal_data_first, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        statureRuler.setOnScaleListener(heightListener);
        weightRuler.setOnScaleListener(weightListener);
        // The rulers start at the field defaults of 170 and 70, so those values are sent if the
        // user never drags them.
        statureRuler.setScale(height);
        weightRuler.setScale(weight);

        // Today's date, formatted as yyyy-MM-dd with Locale.CHINA, goes to the picker together
        // with the fixed 1917-01-01 string.
        String now = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        datePicker = new TimePickerDialog(activity, new TimePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                LogUtil.e(logTag, time);
                // The chosen string lands in birthText, which next step reads back as the
                // birthday.
                birthText.setText(time);
            }
        }, "1917-01-01", now);
    }

    /**
     * 给所有的按钮设置点击事件
     */
    @OnClick({R.id.tv_birth, R.id.bt_personal_next_step, R.id.ib_personal_data_man, R.id.ib_personal_data_woman})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each gender case acts only when the other gender is selected, so tapping the button
            // that is already chosen changes nothing; otherwise gender flips and the two images
            // swap.
            case R.id.ib_personal_data_man:
                if ("女".equals(gender)) {
                    gender = "男";
                    manButton.setImageResource(R.mipmap.personal_data_man_selected);
                    womanButton.setImageResource(R.mipmap.personal_data_woman_normal);
                }
                break;
            case R.id.ib_personal_data_woman:
                if ("男".equals(gender)) {
                    gender = "女";
                    womanButton.setImageResource(R.mipmap.personal_data_woman_selected);
                    manButton.setImageResource(R.mipmap.personal_data_man_normal);
                }
                break;
            case R.id.tv_birth:
                // The picker exists only after initData, so the null check covers a tap that
                // arrives earlier.
                if (datePicker != null) {
                    datePicker.setDate("1993-12-03");
                }
                break;
            case R.id.bt_personal_next_step:
                // The cast requires the host to be MyPlanActivity; any other host throws
                // ClassCastException here.
                MyPlanActivity planActivity = (MyPlanActivity) activity;
                planActivity.gender = gender;
                planActivity.height = height;
                planActivity.weight = weight;
                // The birthday is whatever birthText shows, trimmed, so it is either the picker's
                // last choice or the layout's initial text.
                planActivity.birthday = birthText.getText().toString().trim();
                planActivity.viewPager.setCurrentItem(1, true);
                break;
        }
    }
}
