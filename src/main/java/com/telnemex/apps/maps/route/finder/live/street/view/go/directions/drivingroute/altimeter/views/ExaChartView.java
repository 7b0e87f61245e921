/*
 * Combines an inflated graph view and a value-label view into one chart: it passes unit, range,
 * fragment count and altitude data to the graph and keeps the labels' three bounds in step.
 * valuesView is assigned only in setAltitudeBounds, so setAltitudeBounds or reset has to run
 * before setUnit.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.altimeter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import java.util.LinkedList;

public class ExaChartView extends LinearLayout {
    public ExaGraphValuesView valuesView;
    public ExaGraphView graphView;

    public ExaChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.exa_chart_view, this, true);
        graphView = findViewById(R.id.exa_graph_view);
        // Gives the graph view a reference back to this chart.
        graphView.setExaChartView(this);
    }

    public void setUnit(int unit) {
        graphView.setUnit(unit);
        valuesView.setUnit(unit);
    }

    public void setNumberOfFragments(int numberOfFragments) {
        graphView.setNumberOfFragments(numberOfFragments);
    }

    public void setAltitudeValues(LinkedList<Integer> altitudeValues) {
        graphView.setAltitudeValues(altitudeValues);
        // Redraws right away, so a new list shows without a layout pass.
        graphView.invalidate();
    }

    public int getBottomPoint() {
        return graphView.getBottomPoint();
    }

    public int getTopPoint() {
        return graphView.getTopPoint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setRange(int range) {
        graphView.setRange(range);
    }

    /**
     * Clears the curve and hides the value labels. A fresh list is set, so the caller's list is
     * left as it was; the next setAltitudeValues draws again.
     */
    public void reset() {
        graphView.altitudeValues = new LinkedList<>();
        graphView.invalidate();
        // Bounds of 0 and 0 hide the labels, because the values view draws them only when both
        // ends are non-zero.
        setAltitudeBounds(0, 0);
    }

    public void setAltitudeBounds(int high, int low) {
        valuesView = findViewById(R.id.exa_graph_value_view);
        valuesView.maxValue = high;
        // Integer midpoint rounded toward zero: high 305 and low 120 give 425 / 2 = 212.
        valuesView.midValue = (high + low) / 2;
        valuesView.minValue = low;
        valuesView.invalidate();
    }
}
