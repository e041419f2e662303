package cn.dratanix.chihuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The first page of the commodity detail (ScrollViewContainer's upper page).
 */
public class GradationScrollView extends ScrollView {

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
