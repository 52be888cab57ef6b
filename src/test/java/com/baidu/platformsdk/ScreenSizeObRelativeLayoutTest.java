/*
 * Feeds a sequence of exact heights, always at a width of 480, to both ScreenSizeObRelativeLayout
 * classes and compares the soft-input events each one reports, under portrait and landscape
 * qualifiers. run builds one layout of each class, records their listener calls in order and
 * returns both lists, so every test asserts that the two classes behave alike.
 */
package com.baidu.platformsdk;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Both ScreenSizeObRelativeLayout classes report soft input from height jumps over 100dp, in
 * portrait only.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSizeObRelativeLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void measure(final View layout, final int... heights) {
        // Each measure is followed by 60 ms of main-looper time, so posted or delayed work from
        // the layout runs before the next height arrives.
        for (final int height : heights) {
            layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
    }

    private List<List<Boolean>> run(final int... heights) {
        final List<Boolean> events = new ArrayList<>();
        final ScreenSizeObRelativeLayout layout = new ScreenSizeObRelativeLayout(context);
        layout.setOnInputSoftModeListener(events::add);
        measure(layout, heights);
        final List<Boolean> widgetEvents = new ArrayList<>();
        final com.baidu.platformsdk.widget.ScreenSizeObRelativeLayout widget =
                new com.baidu.platformsdk.widget.ScreenSizeObRelativeLayout(context);
        widget.setOnInputSoftModeListener(widgetEvents::add);
        measure(widget, heights);
        return List.of(events, widgetEvents);
    }

    @Test
    @Config(qualifiers = "port")
    public void reportsOpeningAndClosing() {
        final List<Boolean> expected = List.of(true, false);
        // At the default density, 800 to 600 is a 200 drop and reports true. The repeated 600 adds
        // nothing, and 600 to 800 reports false.
        assertEquals(List.of(expected, expected), run(800, 600, 600, 800));
    }

    @Test
    @Config(qualifiers = "port")
    public void ignoresStepsUnder100dp() {
        // No step between successive heights exceeds 80, although the total drop reaches 240, so
        // nothing is reported.
        assertEquals(List.of(List.of(), List.of()), run(800, 720, 640, 560, 640, 720, 800));
    }

    @Test
    @Config(qualifiers = "land")
    public void ignoresLandscape() {
        // The same 200 jumps that report in portrait report nothing here.
        assertEquals(List.of(List.of(), List.of()), run(800, 600, 800));
    }
}
