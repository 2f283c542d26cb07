// Stand-in for the app's chart classes (an MPAndroidChart-like package no registry here serves):
// a list row that draws a bar chart.
package app.zaltanix.com.hotelmanagement.Chart.listviewtems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.zaltanix.com.hotelmanagement.Chart.data.BarData;
import app.zaltanix.com.hotelmanagement.Chart.data.BarDataSet;
import app.zaltanix.com.hotelmanagement.Chart.data.BarEntry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A list row showing a bar chart of its {@link BarData}: one bar per entry at its x position, in
 * the data set's colours, the value above each bar, the x position below it, and the data set's
 * label with a colour square underneath.
 */
public class BarChartItem extends ChartItem {

    private final BarData barData;

    public BarChartItem(BarData barData, FragmentActivity activity) {
        super(barData);
        this.barData = barData;
    }

    @Override
    public int getItemType() {
        return TYPE_BARCHART;
    }

    @Override
    public View getView(int position, View convertView, Context context) {
        BarChartView view = convertView instanceof BarChartView ? (BarChartView) convertView : new BarChartView(context);
        view.setData(barData);
        return view;
    }

    /**
     * The bar chart drawn in a row: 240dp high, as wide as it is given (the screen width when
     * measured without a limit).
     */
    static class BarChartView extends View {

        private static final float HEIGHT_DP = 240f;

        private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.##");
        private final DecimalFormat axisFormat = new DecimalFormat("0.#");
        private BarData data;

        BarChartView(Context context) {
            super(context);
            barPaint.setStyle(Paint.Style.FILL);
            axisPaint.setColor(Color.GRAY);
            axisPaint.setStrokeWidth(dp(1f));
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setData(BarData data) {
            this.data = data;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getResources().getDisplayMetrics().widthPixels
                    : MeasureSpec.getSize(widthMeasureSpec);
            int height = resolveSize((int) dp(HEIGHT_DP), heightMeasureSpec);
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (data == null || data.getDataSets().isEmpty()) {
                return;
            }
            BarDataSet set = data.getDataSets().get(0);
            List<BarEntry> entries = set.getEntries();
            float textSize = sp(data.getValueTextSize());
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(data.getValueTypeface() != null ? data.getValueTypeface() : Typeface.DEFAULT);

            float pad = dp(8f);
            float left = getPaddingLeft() + pad;
            float right = getWidth() - getPaddingRight() - pad;
            float top = getPaddingTop() + pad + textSize * 1.5f;
            float legendHeight = textSize * 2f;
            float bottom = getHeight() - getPaddingBottom() - pad - legendHeight - textSize * 1.5f;
            if (right <= left || bottom <= top) {
                return;
            }

            // The x range spans every entry with half a step on each side; y always includes 0.
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
            for (BarEntry e : entries) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, finite(e.getY()));
                maxY = Math.max(maxY, finite(e.getY()));
            }
            if (!entries.isEmpty()) {
                if (maxY == minY) {
                    maxY = minY + 1f;
                }
                float xSpan = (maxX - minX) + 1f;
                float unit = (right - left) / xSpan;
                float ySpan = maxY - minY;
                float zeroY = bottom - (0f - minY) / ySpan * (bottom - top);
                float half = data.getBarWidth() * unit / 2f;
                for (int i = 0; i < entries.size(); i++) {
                    BarEntry e = entries.get(i);
                    float cx = left + (e.getX() - minX + 0.5f) * unit;
                    float y = finite(e.getY());
                    float barY = bottom - (y - minY) / ySpan * (bottom - top);
                    barPaint.setColor(set.getColor(i));
                    canvas.drawRect(cx - half, Math.min(barY, zeroY), cx + half, Math.max(barY, zeroY), barPaint);
                    // The value above (or, when negative, below) the bar.
                    textPaint.setColor(data.getValueTextColor());
                    float valueY = y >= 0 ? barY - textSize * 0.4f : barY + textSize * 1.1f;
                    canvas.drawText(valueFormat.format(y), cx, valueY, textPaint);
                    // The x position under the axis.
                    textPaint.setColor(Color.DKGRAY);
                    canvas.drawText(axisFormat.format(e.getX()), cx, bottom + textSize * 1.3f, textPaint);
                }
                canvas.drawLine(left, zeroY, right, zeroY, axisPaint);
            }

            // The data set's label as a legend.
            String label = set.getLabel();
            if (!TextUtils.isEmpty(label)) {
                float square = textSize * 0.9f;
                float legendTop = getHeight() - getPaddingBottom() - pad - legendHeight + (legendHeight - square) / 2f;
                barPaint.setColor(set.getColor(0));
                canvas.drawRect(left, legendTop, left + square, legendTop + square, barPaint);
                textPaint.setColor(Color.DKGRAY);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, left + square + textSize * 0.4f,
                        legendTop + square / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }

        private static float finite(float v) {
            return Float.isNaN(v) || Float.isInfinite(v) ? 0f : v;
        }

        private float dp(float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        private float sp(float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
        }
    }
}
