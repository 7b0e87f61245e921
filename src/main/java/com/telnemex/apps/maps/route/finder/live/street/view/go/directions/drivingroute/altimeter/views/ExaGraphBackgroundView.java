/*
 * Draws the chart's background drawable over the area above the timeline strip, then a one-pixel
 * black frame on the left, bottom and right of that area, leaving the top edge open. Sizes come
 * from onSizeChanged, and the strip height comes from a dimension resource.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.altimeter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

public class ExaGraphBackgroundView extends View {
    public Drawable backgroundDrawable;
    public int viewWidth;
    public int viewHeight;
    public int timelineHeight;
    public Paint linePaint = new Paint();

    public ExaGraphBackgroundView(Context context, AttributeSet attrs)    {
        super(context, attrs);

        timelineHeight = context.getResources().getDimensionPixelSize(R.dimen.timeline_height);

        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(1);

        backgroundDrawable = context.getResources().getDrawable(R.drawable.chart_background);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        // Cached here and read by onDraw; a draw before the first size change uses 0 for both.
        viewHeight = getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The chart area ends above the timeline: a 400 px view with a 40 px timeline gives a
        // bottom edge at 360.
        backgroundDrawable.setBounds(0, 0, viewWidth, viewHeight - timelineHeight);
        backgroundDrawable.draw(canvas);

        canvas.drawLine(0, 0, 0, viewHeight - timelineHeight, linePaint);
        canvas.drawLine(0, viewHeight - timelineHeight, viewWidth - 1, viewHeight - timelineHeight, linePaint);
        // viewWidth - 1 keeps the right line on the last pixel column inside the view, not one
        // past it.
        canvas.drawLine(viewWidth - 1, viewHeight - timelineHeight, viewWidth - 1, 0, linePaint);
    }
}
