// Stand-in for MPAndroidChart 2.2.x (com.github.mikephil.charting) BarLineChartBase: keeps the chart data and
// draws plain lines, bars, axis labels, limit lines, the legend and the marker; a horizontal drag scrolls the
// visible x range and a tap selects the nearest entry and calls the value-selected listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {

    private T data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private String description = "", noDataText = "No chart data available.";
    private boolean touchEnabled = true, dragEnabled = true, highlightPerTap = true, drawGridBackground = true, dragging;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float extraLeft, extraRight, extraBottom, visibleXRangeMaximum, lowX, range, yMin, yMax, downX, lastX;
    private MarkerView markerView;
    private OnChartValueSelectedListener selectedListener;
    private Highlight highlight;
    private DataSet<?> highlightSet;
    private Entry highlightEntry;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    abstract LineData lineData();

    abstract BarData barData();

    boolean barsFirst() {
        return true;
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        highlightEntry = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Charts here are not scaled by gestures. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Values are selected by taps only. */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /** In dp. */
    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    /** At most this many x units are shown; a drag scrolls the rest into view. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Scrolls so that the visible range starts at this x index (or shows the end). */
    public void moveViewToX(float xIndex) {
        lowX = xIndex;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    /** Draws the data at once. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private List<DataSet<?>> dataSets(boolean bars) {
        List<DataSet<?>> sets = new ArrayList<>();
        ChartData<?> d = bars ? barData() : lineData();
        if (d != null) {
            for (Object set : d.getDataSets()) {
                sets.add((DataSet<?>) set);
            }
        }
        return sets;
    }

    private String format(DataSet<?> set, Entry e, int setIndex) {
        if (set != null && set.getValueFormatter() != null) {
            return set.getValueFormatter().getFormattedValue(e.getVal(), e, setIndex, viewPortHandler);
        }
        return format(e.getVal());
    }

    private String format(float value) {
        return Utils.formatNumber(value, value == Math.round(value) ? 0 : 1, false);
    }

    private float px(float xIndex) {
        return content.left + (xIndex - lowX) * content.width() / range;
    }

    private float py(float value) {
        return content.bottom - (value - yMin) / (yMax - yMin) * content.height();
    }

    /** Works out the x window, the y range and the content rectangle for the current size. */
    private void compute() {
        boolean bars = barData() != null;
        float xMin = bars ? -0.5f : 0, full = Math.max(bars ? data.getXValCount() : data.getXValCount() - 1, 1);
        range = visibleXRangeMaximum > 0 ? Math.min(visibleXRangeMaximum, full) : full;
        lowX = Math.max(xMin, Math.min(lowX, xMin + full - range));
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        List<DataSet<?>> sets = dataSets(true);
        sets.addAll(dataSets(false));
        for (DataSet<?> set : sets) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        for (LimitLine line : axisLeft.getLimitLines()) {
            max = Math.max(max, line.getLimit());
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        yMin = axisLeft.getAxisMinValue() != null ? axisLeft.getAxisMinValue() : Math.min(0, min * 1.1f);
        yMax = axisLeft.getAxisMaxValue() != null ? axisLeft.getAxisMaxValue() : max + (max - yMin) * 0.1f;
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float labelWidth = Math.max(paint.measureText(format(yMin)), paint.measureText(format(yMax)));
        content.left = dp(5 + extraLeft) + (axisLeft.isEnabled() ? labelWidth + dp(axisLeft.getXOffset()) : 0);
        content.right = getWidth() - dp(5 + extraRight) - (axisRight.isEnabled() ? labelWidth + dp(axisRight.getXOffset()) : 0);
        content.top = dp(12);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float bottom = xAxis.isEnabled() ? paint.getFontSpacing() + dp(4) : 0;
        paint.setTextSize(dp(legend.getTextSize()));
        bottom += legend.isEnabled() ? paint.getFontSpacing() + dp(4) : 0;
        content.bottom = getHeight() - dp(5 + extraBottom) - bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setPathEffect(null);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        compute();
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawAxes(canvas);
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        for (int pass = 0; pass < 2; pass++) {
            boolean bars = (pass == 0) == barsFirst();
            List<DataSet<?>> sets = dataSets(bars);
            for (int i = 0; i < sets.size(); i++) {
                if (bars) {
                    drawBars(canvas, (BarDataSet) sets.get(i), i);
                } else {
                    drawLine(canvas, (LineDataSet) sets.get(i), i);
                }
            }
        }
        canvas.restore();
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawHighlight(canvas);
        drawLegend(canvas);
        if (description != null && description.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(9));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right, content.bottom - dp(4), paint);
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled()) {
            List<String> labels = data.getXVals();
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float widest = 0;
            for (String label : labels) {
                widest = Math.max(widest, paint.measureText(label));
            }
            int step = Math.max(1, (int) Math.ceil((widest + xAxis.getSpaceBetweenLabels() * paint.measureText("h"))
                    * range / content.width()));
            float baseline = content.bottom + dp(4) - paint.ascent();
            for (int i = Math.max(0, (int) Math.ceil(lowX)); i <= lowX + range && i < labels.size(); i++) {
                if (i % step != 0) {
                    continue;
                }
                float x = px(i), half = paint.measureText(labels.get(i)) / 2;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    x = Math.max(half, Math.min(x, getWidth() - half));
                }
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(labels.get(i), x, baseline, paint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }
        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT, -1);
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT, 1);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, int side) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
        paint.setStrokeWidth(dp(1));
        for (int k = 0; k <= 5; k++) {
            float value = yMin + (yMax - yMin) * k / 5, y = py(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(axis.getTextColor());
            canvas.drawText(format(value), x + side * dp(axis.getXOffset()), y - paint.ascent() / 3, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine line : axisLeft.getLimitLines()) {
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            float y = py(line.getLimit());
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawValue(Canvas canvas, DataSet<?> set, Entry e, int setIndex, int index, float x, float y) {
        if (set.isDrawValuesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getValueTextColor(index));
            paint.setTextSize(dp(set.getValueTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(format(set, e, setIndex), x, y, paint);
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set, int setIndex) {
        float half = content.width() / range * 0.85f / 2, base = py(Math.max(yMin, 0));
        for (int i = 0; i < set.getYVals().size(); i++) {
            Entry e = set.getYVals().get(i);
            float x = px(e.getXIndex()), y = py(e.getVal());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawRect(x - half, Math.min(y, base), x + half, Math.max(y, base), paint);
            if (e == highlightEntry) {
                paint.setColor(Color.argb(120, 0, 0, 0));
                canvas.drawRect(x - half, Math.min(y, base), x + half, Math.max(y, base), paint);
            }
            drawValue(canvas, set, e, setIndex, i, x, Math.min(y, base) - dp(3));
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, int setIndex) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        Path path = new Path();
        float lastPx = 0, lastPy = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = px(entries.get(i).getXIndex()), y = py(entries.get(i).getVal());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                path.cubicTo((lastPx + x) / 2, lastPy, (lastPx + x) / 2, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            lastPx = x;
            lastPy = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(lastPx, content.bottom);
            fill.lineTo(px(entries.get(0).getXIndex()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor(0));
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = px(e.getXIndex()), y = py(e.getVal()), r = dp(set.getCircleRadius());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, r, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, r / 2, paint);
            }
            drawValue(canvas, set, e, setIndex, i, x, y - r - dp(4));
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlightEntry == null) {
            return;
        }
        float x = px(highlightEntry.getXIndex()), y = py(highlightEntry.getVal());
        if (highlightSet instanceof LineDataSet) {
            LineDataSet set = (LineDataSet) highlightSet;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(dp(1));
            paint.setPathEffect(set.getDashPathEffectHighlight());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            canvas.drawLine(content.left, y, content.right, y, paint);
            paint.setPathEffect(null);
        }
        if (markerView != null) {
            markerView.refreshContent(highlightEntry, highlight);
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            canvas.save();
            canvas.translate(x + markerView.getXOffset(x), y + markerView.getYOffset(y));
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeWidth(dp(2));
        float x = content.left, form = dp(legend.getFormSize()), y = getHeight() - dp(5 + extraBottom) - paint.descent();
        List<DataSet<?>> sets = dataSets(true);
        sets.addAll(dataSets(false));
        for (DataSet<?> set : sets) {
            paint.setColor(set.getColor(0));
            float mid = y + (paint.ascent() + paint.descent()) / 2;
            if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawLine(x, mid, x + form, mid, paint);
            } else {
                canvas.drawRect(x, mid - form / 2, x + form, mid + form / 2, paint);
            }
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x + form + dp(3), y, paint);
            x += form + dp(3) + paint.measureText(set.getLabel()) + dp(legend.getXEntrySpace());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(ev);
        }
        compute();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && (dragging || Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lowX -= (ev.getX() - lastX) * range / content.width();
                    lastX = ev.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && highlightPerTap) {
                    select(ev.getX(), ev.getY());
                }
                break;
        }
        return true;
    }

    /** Selects the entry at the tapped x index whose value lies nearest the tap. */
    private void select(float x, float y) {
        int xIndex = Math.round(lowX + (x - content.left) * range / content.width());
        highlightSet = null;
        highlightEntry = null;
        int setIndex = 0;
        float nearest = Float.MAX_VALUE;
        for (int pass = 0; pass < 2; pass++) {
            List<DataSet<?>> sets = dataSets(pass == 0);
            for (int i = 0; i < sets.size(); i++) {
                Entry e = sets.get(i).getEntryForXIndex(xIndex);
                if (e != null && sets.get(i).isHighlightEnabled() && Math.abs(py(e.getVal()) - y) < nearest) {
                    nearest = Math.abs(py(e.getVal()) - y);
                    highlightSet = sets.get(i);
                    highlightEntry = e;
                    setIndex = i;
                }
            }
        }
        highlight = highlightEntry == null ? null : new Highlight(xIndex, setIndex);
        invalidate();
        if (selectedListener != null) {
            if (highlightEntry == null) {
                selectedListener.onNothingSelected();
            } else {
                selectedListener.onValueSelected(highlightEntry, setIndex, highlight);
            }
        }
    }
}
