// Stand-in for com.john.waveview's WaveView (served only by JitPack, not by any registry here): a View
// that fills its lower part up to a level given in percent, with a wavy top edge.
package com.john.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A level gauge: the part of the view below {@link #setProgress(int)} percent of its height is
 * filled, the top edge of the fill drawn as a wave.
 */
public class WaveView extends View {

    private static final int WAVE_COLOR = Color.parseColor("#3F51B5");
    private static final int BACK_COLOR = Color.parseColor("#E8EAF6");

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private int progress;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        // The attributes only reach View. The library's XML attributes for wave colours, wave
        // height and progress have no effect here.
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(WAVE_COLOR);
    }

    /** The fill level, 0 to 100 percent (values outside are clamped). */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        canvas.drawColor(BACK_COLOR);
        if (progress == 0) {
            return;
        }
        float level = height * (100 - progress) / 100f;
        float amplitude = progress == 100 ? 0 : Math.min(height / 20f, level);
        float waveLength = width / 2f;
        wavePath.reset();
        wavePath.moveTo(0, level);
        // The wave is drawn once per draw and stays still, unlike the library's WaveView, which
        // keeps it moving.
        for (float x = 0; x < width; x += waveLength) {
            wavePath.rQuadTo(waveLength / 4, -amplitude, waveLength / 2, 0);
            wavePath.rQuadTo(waveLength / 4, amplitude, waveLength / 2, 0);
        }
        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.close();
        canvas.drawPath(wavePath, fillPaint);
    }
}
