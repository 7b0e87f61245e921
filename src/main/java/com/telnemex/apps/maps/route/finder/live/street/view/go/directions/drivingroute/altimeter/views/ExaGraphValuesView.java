/*
 * Draws three tick marks on the right edge of the graph area at one quarter, one half and three
 * quarters of its height, each with a value label beside it. maxValue, midValue and minValue are
 * set from outside and hold metres; unit 0 shows them unchanged and any other unit shows feet.
 * Tick positions are worked out in onSizeChanged and used in onDraw. formatValue groups thousands
 * with a space.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.altimeter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class ExaGraphValuesView extends View {
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint textPaint;
    public int viewWidth;
    public int viewHeight;
    public int timelineHeight;
    /**
     * Length of each tick in pixels; labels sit two tick lengths in from the right edge.
     */
    public int lineSize;
    public int topY;
    public int midY;
    public int bottomY;
    /**
     * Labels are drawn only when maxValue and minValue are both non-zero.
     */
    public int maxValue;
    public int midValue;
    public int minValue;

    public Context context;
    public int unit;
    public int graphHeight;

    public ExaGraphValuesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.DarkTextColor));
        linePaint.setStrokeWidth(1);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.timeline_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.DarkTextColor));

        maxValue = 0;
        minValue = 0;
        unit = 0;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();

        timelineHeight = context.getResources().getDimensionPixelSize(R.dimen.timeline_height);
        lineSize = context.getResources().getDimensionPixelSize(R.dimen.timeline_line_size);

        graphHeight = viewHeight - timelineHeight;

        // A 400 px view with a 40 px timeline gives graphHeight 360, midY 180, topY 90 and bottomY
        // 270.
        midY = graphHeight / 2;
        topY = midY / 2;
        bottomY = midY + topY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawLine(viewWidth - lineSize, topY, viewWidth, topY, linePaint);
        canvas.drawLine(viewWidth - lineSize, midY, viewWidth, midY, linePaint);
        canvas.drawLine(viewWidth - lineSize, bottomY, viewWidth, bottomY, linePaint);

        // A minimum of exactly 0 hides all three labels, even when maxValue is set.
        if (maxValue != 0 && minValue != 0) {
            float maxWidth = textPaint.measureText("" + maxValue);
            float midWidth = textPaint.measureText("" + midValue);
            float minWidth = textPaint.measureText("" + minValue);

            Rect maxBounds = new Rect();
            Rect midBounds = new Rect();
            Rect minBounds = new Rect();

            String maxString, midString, minString;

            if (unit == 0) {
                // The values are already whole metres; Math.round only turns them into a number
                // for formatValue.
                maxString = formatValue(Math.round(maxValue));
                midString = formatValue(Math.round(midValue));
                minString = formatValue(Math.round(minValue));
            } else {
                // metres to feet
                maxString = formatValue(Math.round(maxValue * 3.2808));
                // Example: 1500 m × 3.2808 = 4921.2, rounded to 4921, shown as "4 921".
                midString = formatValue(Math.round(midValue * 3.2808));
                minString = formatValue(Math.round(minValue * 3.2808));
            }

            textPaint.getTextBounds(maxString, 0, maxString.length(), maxBounds);
            textPaint.getTextBounds(midString, 0, midString.length(), midBounds);
            textPaint.getTextBounds(minString, 0, minString.length(), minBounds);

            // With CENTER alignment, x is the text's midpoint, so the label ends near 2 × lineSize
            // from the right edge; adding half the text height to y centres the label on its tick.
            canvas.drawText(maxString, viewWidth - (lineSize * 2) - (maxWidth / 2f), topY + maxBounds.height() / 2, textPaint);
            canvas.drawText(midString, viewWidth - (lineSize * 2) - (midWidth / 2f), midY + midBounds.height() / 2, textPaint);
            canvas.drawText(minString, viewWidth - (lineSize * 2) - (minWidth / 2f), bottomY + minBounds.height() / 2, textPaint);
        }
    }

    public void setUnit(int aUnit) {
        unit = aUnit;
        // Redraws at once so the labels switch units.
        invalidate();
    }

    public final String formatValue(long aValue) {
        // A new formatter on every call; US grouping every three digits with the separator
        // replaced by a space turns 12345 into "12 345".
        DecimalFormat formatter = (DecimalFormat)NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(aValue);
    }
}
