// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// a View that draws a pie chart of the data given to it.
package app.zaltanix.com.hotelmanagement.Chart.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.zaltanix.com.hotelmanagement.Chart.animation.Easing;
import app.zaltanix.com.hotelmanagement.Chart.components.Description;
import app.zaltanix.com.hotelmanagement.Chart.components.Legend;
import app.zaltanix.com.hotelmanagement.Chart.data.ChartData;
import app.zaltanix.com.hotelmanagement.Chart.data.PieDataSet;
import app.zaltanix.com.hotelmanagement.Chart.data.PieEntry;
import app.zaltanix.com.hotelmanagement.Chart.formatter.PercentFormatter;
import app.zaltanix.com.hotelmanagement.Chart.interfaces.datasets.IPieDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A pie chart: one slice per entry of the data set, sized by its share of the total, in the data
 * set's colours, starting at the rotation angle (0 = three o'clock) and going clockwise. Values
 * (as percentages of the total when percent values are on) are written inside the slices or
 * outside at the end of a line; a hole with a translucent ring and the centre text can sit in the
 * middle; the legend lists the labelled entries. A tap highlights a slice, a drag rotates the pie.
 */
public class PieChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat plainFormat = new DecimalFormat("###,###,##0.0");

    private ChartData<IPieDataSet> data;
    private boolean usePercentValues;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private int highlightedIndex = -1;
    private float phase = 1f;
    private ValueAnimator animator;

    // Geometry of the last draw, for touch handling.
    private float centerX, centerY, radius;
    private float touchStartAngle;
    private boolean dragged;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1f));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(sp(12f));
    }

    // ----- settings -----

    /** Writes each value as its percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    /**
     * This stub keeps the description but never draws it; MPAndroidChart draws an enabled
     * description's text at the chart's edge.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    /**
     * How fast a flung rotation slows down (0..1). Only kept: here a rotation stops when the
     * finger lifts.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
        invalidate();
    }

    /** The text in the middle of the pie; spans (sizes, colours) are kept. */
    public void setCenterText(CharSequence text) {
        centerText = text != null ? text : "";
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
        invalidate();
    }

    /** Alpha (0..255) of the ring around the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
        invalidate();
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    /** Radius of the translucent ring in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = normalize(angle);
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * Grows the slices from nothing to their size over the given time. Only data already set is
     * animated; data set later is shown at once.
     */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) {
            animator.cancel();
        }
        if (data == null) {
            phase = 1f;
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    /** The data to draw (a {@code PieData}); null clears the chart. */
    public void setData(ChartData<IPieDataSet> data) {
        this.data = data;
        highlightedIndex = -1;
        invalidate();
    }

    public ChartData<IPieDataSet> getData() {
        return data;
    }

    /** Highlights the slices with the given indexes; null or empty removes every highlight. */
    public void highlightValues(int[] indexes) {
        // Only the first index is highlighted here, whereas MPAndroidChart's pie shifts out every
        // highlighted slice.
        highlightedIndex = indexes != null && indexes.length > 0 ? indexes[0] : -1;
        invalidate();
    }

    // ----- drawing -----

    private IPieDataSet dataSet() {
        if (data == null || data.getDataSets().isEmpty()) {
            return null;
        }
        return data.getDataSets().get(0);
    }

    private static float sliceValue(PieEntry entry) {
        float v = entry != null ? entry.getValue() : 0f;
        return Float.isNaN(v) || Float.isInfinite(v) || v < 0 ? 0f : v;
    }

    private float total(IPieDataSet set) {
        float sum = 0f;
        for (PieEntry e : set.getEntries()) {
            sum += sliceValue(e);
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(extraLeft);
        float top = getPaddingTop() + dp(extraTop);
        float right = getWidth() - getPaddingRight() - dp(extraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottom);

        IPieDataSet set = dataSet();
        if (set == null) {
            valuePaint.setTextSize(sp(12f));
            valuePaint.setColor(Color.GRAY);
            valuePaint.setTypeface(Typeface.DEFAULT);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, valuePaint);
            return;
        }

        // Room for the legend when it is drawn outside the pie.
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()) {
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                float w = legendWidth(set);
                if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    left += w;
                } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    right -= w;
                }
            } else {
                float h = legendRowHeight();
                if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                    top += h;
                } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                    bottom -= h;
                }
            }
        }
        if (right <= left || bottom <= top) {
            return;
        }

        valuePaint.setTextSize(sp(data.getValueTextSize()));
        valuePaint.setColor(data.getValueTextColor());
        valuePaint.setTypeface(data.getValueTypeface() != null ? data.getValueTypeface() : Typeface.DEFAULT);

        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(set.getSelectionShift());
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        float available = Math.min(right - left, bottom - top) / 2f - shift;
        if (outside) {
            // The value lines and their texts need room beyond the pie.
            available = available / (1f + set.getValueLinePart1Length()) - valuePaint.getTextSize();
        }
        radius = Math.max(available, 0f);
        if (radius <= 0f) {
            return;
        }

        List<PieEntry> entries = set.getEntries();
        float total = total(set);
        if (total > 0f) {
            drawSlices(canvas, set, entries, total, shift);
        }
        if (drawHole) {
            drawHole(canvas);
        }
        if (total > 0f) {
            drawValues(canvas, set, entries, total, outside);
        }
        if (drawCenterText) {
            drawCenterText(canvas);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, set);
        }
    }

    private void drawSlices(Canvas canvas, IPieDataSet set, List<PieEntry> entries, float total, float shift) {
        float gap = dp(set.getSliceSpace());
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sliceValue(entries.get(i)) / total * 360f * phase;
            if (sweep <= 0f) {
                continue;
            }
            float r = radius + (i == highlightedIndex ? shift : 0f);
            oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
            // The gap is taken off both sides of the slice, measured at the rim.
            float gapAngle = sweep < 360f ? (float) Math.toDegrees(gap / r) : 0f;
            float drawSweep = sweep - gapAngle;
            if (drawSweep > 0f) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gapAngle / 2f, drawSweep, true, slicePaint);
            }
            angle += sweep;
        }
    }

    private void drawHole(Canvas canvas) {
        float ringRadius = radius * transparentCircleRadiusPercent / 100f;
        float holeRadius = radius * holeRadiusPercent / 100f;
        if (ringRadius > holeRadius) {
            holePaint.setColor(transparentCircleColor);
            holePaint.setAlpha(Math.max(0, Math.min(255, transparentCircleAlpha)));
            canvas.drawCircle(centerX, centerY, ringRadius, holePaint);
        }
        holePaint.setColor(holeColor);
        canvas.drawCircle(centerX, centerY, holeRadius, holePaint);
    }

    private String valueText(PieEntry entry, float total) {
        float value = sliceValue(entry);
        if (usePercentValues) {
            value = value / total * 100f;
        }
        PercentFormatter formatter = data.getValueFormatter();
        String text = formatter != null ? formatter.getFormattedValue(value) : plainFormat.format(value);
        String label = entry.getLabel();
        return TextUtils.isEmpty(label) ? text : label + " " + text;
    }

    private void drawValues(Canvas canvas, IPieDataSet set, List<PieEntry> entries, float total, boolean outside) {
        float angle = rotationAngle;
        float textOffset = (valuePaint.descent() + valuePaint.ascent()) / 2f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sliceValue(entries.get(i)) / total * 360f * phase;
            if (sweep <= 0f) {
                continue;
            }
            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            String text = valueText(entries.get(i), total);
            if (outside) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x1 = centerX + r1 * cos, y1 = centerY + r1 * sin;
                float x2 = centerX + r2 * cos, y2 = centerY + r2 * sin;
                boolean rightSide = cos >= 0f;
                float pad = dp(2f) * (rightSide ? 1f : -1f);
                float width = valuePaint.measureText(text);
                // The second line stops short where its text would run past the view's edge.
                float x3 = rightSide ? Math.min(x2 + radius * set.getValueLinePart2Length(), getWidth() - width - pad)
                        : Math.max(x2 - radius * set.getValueLinePart2Length(), width - pad);
                linePaint.setColor(set.getColor(i));
                canvas.drawLine(x1, y1, x2, y2, linePaint);
                canvas.drawLine(x2, y2, x3, y2, linePaint);
                valuePaint.setTextAlign(rightSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3 + pad, y2 - textOffset, valuePaint);
            } else {
                // Halfway across the ring, or at 60% of the radius when there is no hole.
                float inner = radius * holeRadiusPercent / 100f;
                float r = drawHole ? inner + (radius - inner) / 2f : radius * 0.6f;
                valuePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, centerX + r * cos, centerY + r * sin - textOffset, valuePaint);
            }
            angle += sweep;
        }
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawCenterText(Canvas canvas) {
        if (TextUtils.isEmpty(centerText)) {
            return;
        }
        float inner = drawHole ? radius * holeRadiusPercent / 100f : radius;
        int width = (int) (inner * 2f * 0.9f);
        if (width <= 0) {
            return;
        }
        StaticLayout layout = StaticLayout.Builder
                .obtain(centerText, 0, centerText.length(), centerTextPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        canvas.save();
        canvas.translate(centerX - width / 2f, centerY - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    // ----- legend -----

    private float legendTextSize() {
        return sp(11f);
    }

    private float legendRowHeight() {
        return legendTextSize() * 1.6f;
    }

    private float legendWidth(IPieDataSet set) {
        valuePaint.setTextSize(legendTextSize());
        float widest = 0f;
        for (PieEntry e : set.getEntries()) {
            if (e != null && !TextUtils.isEmpty(e.getLabel())) {
                widest = Math.max(widest, valuePaint.measureText(e.getLabel()));
            }
        }
        return widest > 0f ? widest + legendTextSize() * 2f : 0f;
    }

    private void drawLegend(Canvas canvas, IPieDataSet set) {
        float textSize = legendTextSize();
        float rowHeight = legendRowHeight();
        float square = textSize * 0.8f;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        List<PieEntry> entries = set.getEntries();
        int count = 0;
        float rowWidth = 0f;
        for (PieEntry e : entries) {
            if (e != null && !TextUtils.isEmpty(e.getLabel())) {
                count++;
                rowWidth += square + textSize * 0.4f + paint.measureText(e.getLabel()) + textSize;
            }
        }
        if (count == 0) {
            return;
        }
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float blockWidth = vertical ? legendWidth(set) : rowWidth;
        float blockHeight = vertical ? rowHeight * count : rowHeight;
        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - getPaddingRight() - blockWidth;
                break;
            case CENTER:
                x = (getWidth() - blockWidth) / 2f;
                break;
            default:
                x = getPaddingLeft();
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                y = getPaddingTop();
                break;
            case CENTER:
                y = (getHeight() - blockHeight) / 2f;
                break;
            default:
                y = getHeight() - getPaddingBottom() - blockHeight;
        }
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            if (e == null || TextUtils.isEmpty(e.getLabel())) {
                continue;
            }
            float squareTop = y + (rowHeight - square) / 2f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, squareTop, x + square, squareTop + square, slicePaint);
            float textX = x + square + textSize * 0.4f;
            canvas.drawText(e.getLabel(), textX, y + rowHeight / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
            if (vertical) {
                y += rowHeight;
            } else {
                x = textX + paint.measureText(e.getLabel()) + textSize;
            }
        }
    }

    // ----- touch -----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IPieDataSet set = dataSet();
        if (set == null || radius <= 0f) {
            return super.onTouchEvent(event);
        }
        float angle = angleAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartAngle = angle - rotationAngle;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    float newRotation = normalize(angle - touchStartAngle);
                    if (Math.abs(newRotation - rotationAngle) > 1f) {
                        dragged = true;
                    }
                    rotationAngle = newRotation;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && highlightPerTapEnabled) {
                    int index = sliceAt(set, event.getX(), event.getY(), angle);
                    highlightedIndex = index == highlightedIndex ? -1 : index;
                    invalidate();
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Angle of a point around the centre, in degrees clockwise from three o'clock. */
    private float angleAt(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)));
    }

    /** The slice under a point, or -1 outside the pie or in the hole. */
    private int sliceAt(IPieDataSet set, float x, float y, float angle) {
        float distance = (float) Math.hypot(x - centerX, y - centerY);
        float inner = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        if (distance > radius || distance < inner) {
            return -1;
        }
        float total = total(set);
        if (total <= 0f) {
            return -1;
        }
        float relative = normalize(angle - rotationAngle);
        float start = 0f;
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sliceValue(entries.get(i)) / total * 360f;
            if (relative >= start && relative < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0f ? a + 360f : a;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
