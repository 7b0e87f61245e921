/*
 * Draws an altitude history as a filled area under a rounded line, with the first list value at
 * the right edge and each later value one step further left, above a time axis of seven ticks and
 * labels. setAltitudeValues finds the lowest and highest values, pads them, hands them to the
 * ExaChartView given through setExaChartView and redraws, so that view must be set first.
 * onSizeChanged and setNumberOfFragments derive the vertical scale, margin and step width that
 * onDraw reads from shared fields, while setRange and setUnit pick the axis numbers and the unit
 * captions.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.altimeter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import app.reserved.Reserved;

import java.util.ArrayList;
import java.util.LinkedList;

public class ExaGraphView extends View {

    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint fillPaint;
    public final Paint dividerPaint;
    public final Paint tickPaint;
    public final Paint textPaint;
    public final Paint labelPaint;
    /**
     * Altitudes with index 0 drawn at the right edge; only the first fragmentCount entries are
     * ever plotted.
     */
    public LinkedList<Integer> altitudeValues;
    public ArrayList<Reserved> listeners;
    /**
     * Up to 60, range gives labels from 0 to range; above 60 the labels are range divided by 60
     * with the hour caption. unit 0 picks the metre caption and any other value the feet caption.
     */
    public int range, unit;
    public ExaChartView chartView;
    /**
     * Padded bounds from setAltitudeValues: a value equal to bottomPoint is drawn at bottomMargin
     * above the timeline, one equal to topPoint at bottomMargin + chartScale.
     */
    public int topPoint;
    public int bottomPoint;
    /**
     * Set in onSizeChanged to 60% and 20% of the height above the timeline, so the data fills the
     * middle 60% of the chart area.
     */
    public float chartScale;
    public float bottomMargin;
    /**
     * Number of slots across the width; stepWidth is viewWidth / fragmentCount, e.g. 600 / 60 = 10
     * px.
     */
    public int fragmentCount;
    public double stepWidth;
    public int viewHeight;
    public int viewWidth;
    public int timelineHeight;
    public int lineSize;
    public Context context;

    public ExaGraphView(Context context, AttributeSet attr) {
        super(context, attr);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.context = context;

        /* Stroke paint */
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds each joint of the polyline with a 10 pixel radius.
        strokePaint.setPathEffect(new CornerPathEffect(10));
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.ChartColorStroke));
        // 4 dp converted to pixels for the screen density, e.g. 12 px at density 3.
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));

        /* Fill paint */
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(getResources().getColor(R.color.ChartColorFill));
        fillPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));

        /* Divider paint */
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        dividerPaint.setDither(true);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(getResources().getColor(R.color.ChartColorDivider));
        dividerPaint.setStrokeWidth(1);

        /* Tick paint */
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        tickPaint.setDither(true);
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(1);

        /* Timeline text paint */
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.timeline_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.DarkTextColor));

        /* Label paint */
        labelPaint = new Paint();
        labelPaint.setColor(Color.WHITE);

        /* Data sets */
        altitudeValues = new LinkedList<>();
        listeners = new ArrayList<>();

        // The default of 60 gives labels 0, 10, ... 60 with the minute caption.
        range = 60;
    }

    public int getBottomPoint() {
        return bottomPoint;
    }

    public int getTopPoint() {
        return topPoint;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        timelineHeight = context.getResources().getDimensionPixelSize(R.dimen.timeline_height);
        lineSize = context.getResources().getDimensionPixelSize(R.dimen.timeline_line_size);
        // With height 500 and timelineHeight 100, chartScale is 240 and bottomMargin 80, leaving
        // 80 px free above and below the plotted band.
        chartScale = (viewHeight - timelineHeight) * 0.6f;
        bottomMargin = (viewHeight - timelineHeight) * 0.2f;
        // The zero check avoids dividing by zero; a count set before layout gets a zero stepWidth
        // from setNumberOfFragments, and this line recomputes it once the width is known.
        if (fragmentCount != 0) stepWidth = viewWidth * 1.0 / fragmentCount;
    }

    /**
     * Set external data
     *
     * @param altValues external data
     */
    public void setAltitudeValues(LinkedList<Integer> altValues) {
        // The caller's list is kept by reference, so later changes to it show up on the next draw.
        // Min and max start from the first value; an empty list leaves both at -1.
        altitudeValues = altValues;
        bottomPoint = altitudeValues.isEmpty() ? -1 : altitudeValues.getFirst();
        topPoint = bottomPoint;
        for (Integer value : altitudeValues) {
            if (value < bottomPoint) {
                bottomPoint = value;
            }
            if (value > topPoint) {
                topPoint = value;
            }
        }
        int altitudeInterval = topPoint - bottomPoint;

        // Spans under 50 are widened evenly around their middle. Example: values 100, 120, 110
        // give bottom 100, top 120, span 20, margin 15, so the bounds become 85 and 135. The
        // halving is integer, so a span of 49 stays 49.
        if (altitudeInterval < 50) {
            int margin = (50 - altitudeInterval) / 2;
            topPoint += margin;
            bottomPoint -= margin;
        }

        // chartView must already be set through setExaChartView, since it is used here without a
        // null check.
        chartView.setAltitudeBounds(topPoint, bottomPoint);

        invalidate();
    }

    public void setExaChartView(ExaChartView view) {
        this.chartView = view;
    }

    public void setNumberOfFragments(int number) {
        fragmentCount = number;
        // Uses the current width; before layout it is zero and onSizeChanged recomputes stepWidth.
        stepWidth = viewWidth / (float) number;
    }

    public void setRange(int range) {
        this.range = range;
        invalidate();
    }

    public void setUnit(int unit) {
        this.unit = unit;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float timelineStep;
        float timelineRange;

        // Up to 60 each of the six intervals is range / 6 (60 gives 10). Above 60 it is range / 6
        // / 60, so 180 gives 0.5 and labels 0, 0.5, ... 3.
        if (range > 60) {
            timelineStep = range / 6f;
            timelineRange = 60f;
        } else {
            timelineStep = range;
            timelineRange = 6f;
        }
        timelineStep /= timelineRange;

        float timeStep = 0f;
        // Walks from the right edge leftward in six equal steps, giving seven ticks; the -1 bound
        // lets the last tick near x = 0 through despite rounding in the repeated subtraction.
        for (double x = viewWidth; x >= -1; x -= viewWidth / 6.0) {
            // The right-edge tick moves 1 px inward so it is not clipped by the view edge.
            float textX = (x == viewWidth) ? (float) x - 1 : (float) x;
            // Timeline tick
            canvas.drawLine(textX,
                    viewHeight - timelineHeight,
                    textX,
                    viewHeight - timelineHeight
                            + lineSize, tickPaint);

            // Draw time labels
            Rect labelRect = new Rect();

            // Whole numbers print without the trailing ".0" that float concatenation would add.
            String text = (Math.round(timeStep) == timeStep) ? (int) timeStep + "" : (timeStep + "");

            // Measure the label so the labels at both edges stay inside the view
            textPaint.getTextBounds(text, 0, text.length(), labelRect);
            // The rightmost label shifts left by half its width and the leftmost (where one more
            // step would pass -1) shifts right by half, so with centered alignment both end flush
            // with the edges.
            textX = (x == viewWidth) ? (float) x - labelRect.width() / 2
                    : (x - (viewWidth / 6.0) < -1) ? (float) x + labelRect.width() / 2
                    : (float) (x);
            // The baseline sits two line sizes plus the text height below the top of the timeline
            // strip.
            canvas.drawText(text,
                    textX,
                    viewHeight - timelineHeight
                            + (2 * lineSize) + (labelRect.height()),
                    textPaint);
            timeStep += timelineStep;
        }

        // With no data only the axis is drawn; the paths and captions are skipped.
        if (altitudeValues.isEmpty()) return;

        Path fillPath = new Path();
        Path strokePath = new Path();

        // The fill outline starts on the timeline's top edge, rises to the first point, follows
        // the data and drops back at the left end, so the closed fill rests on the axis.
        fillPath.moveTo(viewWidth, viewHeight - timelineHeight);

        int altitude = altitudeValues.getFirst();
        float startX = viewWidth;
        float startY;
        float ratio;

        // The bounds check keeps the ratio from dividing by zero, and a zero ratio gives
        // bottomMargin, same as the formula. Example with bounds 85..135, chartScale 240,
        // bottomMargin 80 and height 500: altitude 110 gives ratio 0.5, startY 200, drawn at y =
        // 500 - 100 - 200 = 200.
        if (topPoint != bottomPoint && (ratio = (altitude - bottomPoint) * 1f / ((topPoint - bottomPoint) * 1f)) != 0) {
            startY = chartScale * ratio + bottomMargin;
        } else {
            startY = bottomMargin;
        }

        fillPath.lineTo(startX, viewHeight - timelineHeight - startY);
        strokePath.moveTo(startX, viewHeight - timelineHeight - startY);

        // The first value is drawn as a flat segment one step wide, from the edge to viewWidth -
        // stepWidth.
        fillPath.lineTo(startX - (float) stepWidth, viewHeight - timelineHeight - startY);
        strokePath.lineTo(startX - (float) stepWidth, viewHeight - timelineHeight - startY);

        float x = startX - (float) stepWidth;
        float pointY = startY;
        // Plots indices from 1 up to one less than the smaller of list size and fragmentCount;
        // entries past fragmentCount are not drawn.
        for (int i = 1; altitudeValues.size() <= fragmentCount ? i < altitudeValues.size() : i < fragmentCount; i++) {
            // Point i sits at viewWidth - stepWidth * (i + 1); with width 600 and step 10, i = 1
            // lands at 580 and i = 2 at 570.
            x = (float) (viewWidth - stepWidth * (i + 1));
            altitude = altitudeValues.get(i);

            if (topPoint != bottomPoint && (ratio = (altitude - bottomPoint) * 1f / ((topPoint - bottomPoint) * 1f)) != 0) {
                pointY = chartScale * ratio + bottomMargin;
            } else {
                pointY = bottomMargin;
            }
            fillPath.lineTo(x, viewHeight - timelineHeight - pointY);
            strokePath.lineTo(x, viewHeight - timelineHeight - pointY);

            for (Reserved elem : listeners) {
                if (i == 0) {
                    Path dotPath = new Path();
                    double nodeX = viewWidth - 0 * stepWidth;
                    dotPath.moveTo(Math.round(nodeX), viewHeight - timelineHeight);
                    dotPath.lineTo(Math.round(nodeX), 0);
                    canvas.drawPath(dotPath, dividerPaint);
                    canvas.save();
                    canvas.rotate(90, Math.round(nodeX), 0);
                    canvas.drawText(null, Math.round(nodeX), 0, labelPaint);
                    canvas.restore();
                }
            }
        }

        // The left end equals the x of the last plotted point, viewWidth - min(size,
        // fragmentCount) * stepWidth, so the fill drops straight down under it; three values at
        // step 10 end at 570.
        x = (altitudeValues.size() > fragmentCount) ? (float) (viewWidth - fragmentCount * stepWidth) : (float) (viewWidth - altitudeValues.size() * stepWidth);
        fillPath.lineTo(x, viewHeight - timelineHeight);

        // The fill is drawn first so the stroke stays on top of it.
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(strokePath, strokePaint);

        String meters = (unit == 0) ? context.getString(R.string.elevation_chart_m_amsl) : context.getString(R.string.elevation_chart_ft_amsl);
        String time = (range > 60) ? context.getString(R.string.h_chart) : context.getString(R.string.min_chart);

        textPaint.getTextBounds(time, 0, time.length(), new Rect());

        Rect boundsUnitLabel = new Rect();
        textPaint.getTextBounds(meters, 0, meters.length(), boundsUnitLabel);
        // The unit caption is centered at two thirds of its own width from the left edge, half its
        // height above y = timelineHeight; the time caption sits near the bottom right, one
        // timelineHeight in from the right and 1.5 timelineHeight above the bottom.
        canvas.drawText(meters, boundsUnitLabel.width() / 1.5f, timelineHeight - boundsUnitLabel.height() / 2, textPaint);
        canvas.drawText(time, viewWidth - timelineHeight, viewHeight - timelineHeight * 1.5f, textPaint);
    }
}
