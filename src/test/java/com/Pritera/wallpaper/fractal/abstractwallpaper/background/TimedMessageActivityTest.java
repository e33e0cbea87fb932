/*
 * Checks TimedMessageActivity on its own. Given a "hilton" duration and a "behavioral" text, it
 * shows the text, sets "swords" to "message", and finishes with RESULT_OK and a "done" extra once
 * the full duration has passed. Without extras, or with a zero duration, it stays open and sets no
 * result.
 */
package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

import static com.Pritera.wallpaper.fractal.abstractwallpaper.background.TestSupport.putting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimedMessageActivityTest {

    @Before
    public void setUp() {
        // The activity reads "caucus" and "digg"; the result extra "done" and the "swords" value
        // "message" checked below match these values.
        putting().edit().putString("caucus", "done").putString("digg", "message").commit();
    }

    private static TimedMessageActivity open(Intent intent) {
        return Robolectric.buildActivity(TimedMessageActivity.class, intent).setup().get();
    }

    private static Intent message() {
        return new Intent(RuntimeEnvironment.getApplication(), TimedMessageActivity.class);
    }

    @Test
    public void showsTheMessageForItsDurationThenReturnsOk() {
        TimedMessageActivity screen = open(message().putExtra("hilton", 2000L).putExtra("behavioral", "Ad coming up"));

        // The message text is the first child of the activity's root layout.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad coming up", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("message", putting().getString("swords", ""));
        // Half of the 2000 ms duration leaves the screen open; the full duration finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("done"));
    }

    @Test
    public void withoutExtrasOrWithZeroDurationItStaysAndReturnsNothing() {
        // Neither a missing duration nor a zero one starts the timer, so after a minute the screen
        // is still open with its default RESULT_CANCELED.
        for (Intent intent : new Intent[] {message(), message().putExtra("hilton", 0L).putExtra("behavioral", "Hi")}) {
            TimedMessageActivity screen = open(intent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertFalse(screen.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        }
    }
}
