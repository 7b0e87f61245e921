/*
 * Draws an ExaChartView and reads back its drawn texts to check the altitude axis: unit 0 labels
 * metres, unit 1 converts to feet, and a narrow altitude spread is widened.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.altimeter.views;

import static app.altimeter.ui.AltimeterFragmentTest.drawnTexts;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ExaChartViewTest {

    @Test
    public void unitZeroLabelsMetresAnyOtherUnitFeetAndANarrowSpreadIsWidenedTo50() {
        ExaChartView chart = new ExaChartView(RuntimeEnvironment.getApplication(), null);
        chart.setAltitudeBounds(0, 0);
        chart.setAltitudeValues(new LinkedList<>(Arrays.asList(1000, 1200, 1100)));
        chart.setNumberOfFragments(60);
        chart.setRange(60);

        // After the seven time ticks: the axis label, the time unit, then the top, middle and bottom values.
        chart.setUnit(0);
        assertEquals(Arrays.asList("m AMSL", "min", "1 200", "1 100", "1 000"), drawnTexts(chart).subList(7, 12));
        chart.setUnit(1);
        // Feet are metres times 3.28084, rounded: 1200 gives 3937, 1100 gives 3609 and 1000 gives
        // 3281.
        assertEquals(Arrays.asList("ft AMSL", "min", "3 937", "3 609", "3 281"), drawnTexts(chart).subList(7, 12));

        chart.setUnit(0);
        chart.setAltitudeValues(new LinkedList<>(Arrays.asList(100, 120)));
        // 100 and 120 span only 20, so the axis is widened to 50 around their middle 110, giving
        // 135 at the top and 85 at the bottom.
        assertEquals(Arrays.asList("135", "110", "85"), drawnTexts(chart).subList(9, 12));
    }
}
