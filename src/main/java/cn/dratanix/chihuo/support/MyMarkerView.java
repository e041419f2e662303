/*
 * Chart marker that shows the highlighted value in one text view, placed horizontally centred
 * above the touched point.
 */
package cn.dratanix.chihuo.support;

import android.content.Context;
import android.widget.TextView;

import cn.dratanix.chihuo.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class MyMarkerView extends MarkerView {
	private TextView contentView;

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		contentView = (TextView) findViewById(R.id.tvContent);
	}

	// callbacks everytime the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// Candle entries show their high, and every other entry shows its value, rounded to a
		// whole number with thousands separators; for example, 1234.6 becomes 1,235.
		if (e instanceof CandleEntry) {
			CandleEntry ce = (CandleEntry) e;
			contentView.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
		} else {
			contentView.setText("" + Utils.formatNumber(e.getVal(), 0, true));
		}
	}

	@Override
	public int getXOffset(float xpos) {
		// this will center the marker-view horizontally
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset(float ypos) {
		// Shifts the marker up by its own height so that its bottom edge sits on the point.
		return -getHeight();
	}
}
