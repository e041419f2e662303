/*
 * Builds a titled dialog with an input field capped at a maximum number and two buttons, its width
 * set to 80 percent of the screen. The constructor captures the texts, while setMax, setPosition
 * and setCallback may be called at any time before the user acts; the views themselves are created
 * in onCreate through initViews. Each click is routed by view id to the AlertCallback: the left
 * button cancels, the right confirms with the trimmed input, and the title confirms with the
 * stored position as a string.
 */
package cn.dratanix.chihuo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dratanix.chihuo.R;

public class AlertInputDialog extends Dialog {

    private Context context;
    private String title;//标题
    private String hint;//输入提示
    private String leftButtonText;//左边按钮
    private String rightButtonText;//右边按钮
    private int position;
    private AlertCallback callback;
    private TextView inputView;
    /**
     * Upper bound enforced by the input filter; it defaults to Long.MAX_VALUE, and after setMax it
     * can be at most Integer.MAX_VALUE.
     */
    private long max = Long.MAX_VALUE;

    public AlertInputDialog(Context context, String title, String hint, String left, String right) {
        super(context, R.style.UIAlertViewStyle);
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.leftButtonText = left;
        this.rightButtonText = right;
    }

    /** The largest number that can be entered. */
    public void setMax(int max) {
        this.max = max;
    }

    public void setPosition (int position) {
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ui_alert_view, null);
        setContentView(view);

        inputView = (TextView) view.findViewById(R.id.et_freight);
        inputView.setHint(hint);
        inputView.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text as it would read after the edit: the part before the change,
                // the new characters, then the part after it.
                String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                try {
                    // Returning an empty string drops the edit and null keeps it: with max 100 and
                    // 12 in the field, typing 5 gives 125, which is rejected. Text that fails to
                    // parse, such as an empty field or a number too long for a long, is let
                    // through.
                    return Long.parseLong(text) > max ? "" : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }});
        TextView leftButton = (TextView) view.findViewById(R.id.tvBtnLeft);
        TextView rightButton = (TextView) view.findViewById(R.id.tvBtnRight);
        TextView titleView = (TextView) view.findViewById(R.id.tvTitle);

        // An empty title hides the title view; otherwise the title becomes clickable and confirms
        // with the position.
        if ("".equals(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setOnClickListener(new ButtonClickListener());
        }
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);

        leftButton.setOnClickListener(new ButtonClickListener());
        rightButton.setOnClickListener(new ButtonClickListener());

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对应窗口的属性，从而根据需求调整

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();//获取屏幕宽高
        // For a 1080 px wide screen this gives 864 px; the cast drops any fraction.
        lp.width = (int) (metrics.widthPixels * 0.8);//宽度设置为屏幕0.8

        dialogWindow.setAttributes(lp);
    }

    public void setCallback(AlertCallback callback) {
        this.callback = callback;
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Precondition: setCallback has been called before any click reaches here.
            switch (v.getId()) {
                case R.id.tvBtnLeft:
                    callback.onCancel();
                    break;
                case R.id.tvBtnRight:
                    callback.onConfirm(inputView.getText().toString().trim());
                    break;
                case R.id.tvTitle:
                    callback.onConfirm(position + "");
                    break;
            }
        }
    }

    public interface AlertCallback {
        void onConfirm(String content);

        void onCancel();
    }

}
