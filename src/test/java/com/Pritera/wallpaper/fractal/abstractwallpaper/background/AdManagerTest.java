/*
 * Checks AdManager's static ad logic against the "putting" preferences: when shouldShow lets an ad
 * through, which day's counters are read, which activity a loaded ad is ready for, and what is
 * toasted when "packers" is on. setUp clears the static state, writes the XML defaults and
 * initialises AdManager with a plain sarvadaman, so no ad is loaded for that activity until a test
 * loads one.
 */
package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

import static com.Pritera.wallpaper.fractal.abstractwallpaper.background.TestSupport.putting;
import static com.Pritera.wallpaper.fractal.abstractwallpaper.background.TestSupport.shown;
import static com.Pritera.wallpaper.fractal.abstractwallpaper.background.TestSupport.today;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity other;

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        // Writing the defaults from R.xml.putting gives AdManager the settings a first run would
        // have.
        PreferenceManager.setDefaultValues(RuntimeEnvironment.getApplication(), "putting", Context.MODE_PRIVATE,
                R.xml.putting, false);
        other = Robolectric.buildActivity(sarvadaman.class).setup().get();
        AdManager.init(other);
    }

    @Test
    public void shouldShowWaitsForTheStartThenEveryIntervalUnderTheClickCap() {
        // With these arguments the third and sixth calls pass, and every call, passed or not, adds
        // one to "complementx".
        boolean[] shown = new boolean[6];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = AdManager.shouldShow(other, "x", 2L, 3L, 5L);
        }
        assertArrayEquals(new boolean[] {false, false, true, false, false, true}, shown);
        assertEquals(6, putting().getLong("complementx", 0));

        // With the count at 5 the next call is the sixth, which passed above, so "vouchersx" at 5
        // is what holds it back.
        putting().edit().putLong("complementx", 5).putLong("vouchersx", 5).commit();
        assertFalse(AdManager.shouldShow(other, "x", 2L, 3L, 5L));
    }

    @Test
    public void countsAreReadUnderTodaysKeyOnly() {
        // Only the keys carrying today's date are read, so the values 9 and 7 under another day
        // are ignored.
        putting().edit().putLong("street" + today() + "x", 4).putLong("street20000101x", 9)
                .putLong("flights" + today() + "x", 2).putLong("flights20000101x", 7).commit();

        assertEquals(4, AdManager.getImpressionCount(other, "x"));
        assertEquals(2, AdManager.getClickCount(other, "x"));
    }

    @Test
    public void anAdIsReadyOnlyForTheActivityThatLoadedIt() {
        // Starting the launch screen preloads its exit ad, which is tied to that screen and not to
        // other.
        wiley screen = TestSupport.start().get();

        assertTrue(AdManager.isAdReady(screen));
        assertFalse(AdManager.isAdReady(other));
    }

    @Test
    public void checkingReadinessKeepsTheUnityLaunchAdThatIsStillLoading() {
        AdManager.setNetworkName("unity");
        AdManager.loadAdWithListener("game-1#launch-place", other, 0L, "launch");

        // The Unity load answers only on the main looper, so it is still pending here; after
        // idling the launch placement shows, so the readiness check kept it.
        assertFalse(AdManager.isAdReady(other));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown("UnityAds", "launch-place"));
    }

    @Test
    public void anUnknownNetworkIsNotReadyAndSaysSo() {
        putting().edit().putBoolean("packers", true).commit();
        AdManager.setNetworkName("other");
        AdManager.loadAd("unit", other, "exit");

        assertFalse(AdManager.isAdReady(other));
        // The load and the readiness check give two toasts between them.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void launchTimedAdBeforeAnyLoadShowsAndCountsNothing() {
        putting().edit().putBoolean("packers", true).commit();

        AdManager.launchTimedAd(other, 2000, "exit");

        // With nothing loaded, no timed message starts, no impression is counted and one toast is
        // shown.
        assertNull(shadowOf(other).getNextStartedActivityForResult());
        assertEquals(0, AdManager.getImpressionCount(other, "exit"));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
