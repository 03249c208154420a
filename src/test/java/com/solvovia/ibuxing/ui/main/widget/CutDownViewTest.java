package com.solvovia.ibuxing.ui.main.widget;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CutDownView counts down once a second from the remaining time it is given. */
@RunWith(RobolectricTestRunner.class)
public class CutDownViewTest {

    @Test
    public void theCountEndsShowingZero() {
        CutDownView view = new CutDownView(RuntimeEnvironment.getApplication(), null);
        view.setEndTime(2);
        view.refreshDisplay();
        // Children: background, day, hour tens and units, minute tens and units, second tens and units.
        TextView secondUnits = (TextView) view.getChildAt(7);
        assertEquals("2", secondUnits.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", secondUnits.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0", secondUnits.getText().toString());
    }
}
