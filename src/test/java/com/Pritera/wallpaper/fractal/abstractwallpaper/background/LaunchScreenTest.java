/*
 * Drives the launch activity wiley through TestSupport.start and checks its labels, the
 * rating-prompt layout and counts, where the main and second buttons lead, the launch and exit ads
 * shown after TimedMessageActivity, and whether a resume keeps or closes the screen according to
 * "swords". Each test sets the "putting" preferences it needs before starting. The ad SDK classes
 * used here answer on the main looper, so tests idle it or feed results back to move the flow on.
 */
package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

import static com.Pritera.wallpaper.fractal.abstractwallpaper.background.TestSupport.axis;
import static com.Pritera.wallpaper.fractal.abstractwallpaper.background.TestSupport.putting;
import static com.Pritera.wallpaper.fractal.abstractwallpaper.background.TestSupport.shown;
import static com.Pritera.wallpaper.fractal.abstractwallpaper.background.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    @Before
    public void setUp() {
        // AdManager and UnityAds keep static state, so without this reset an ad loaded in one test
        // would carry into the next.
        TestSupport.freshInstall();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void freshInstallOpensLaunchScreenWithItsLabels() {
        wiley screen = start().get();

        assertEquals("Start", text(screen, R.id.viva));
        assertEquals("More", text(screen, R.id.laguna));
        assertEquals("Welcome", text(screen, R.id.utilized));
        assertEquals("Thanks", text(screen, R.id.madanagopala));
        assertEquals("Enjoy", text(screen, R.id.cartier));
    }

    @Test
    public void ratingPromptLeavesTheMainButtonAloneAndCentredAfterEnoughUses() {
        // disable 2 plus formatted 1 is enough uses for the rating prompt, so the "winners" layout
        // shows and the second button is hidden.
        putting().edit().putBoolean("feasible", false).putLong("disable", 2).putLong("formatted", 1).commit();
        wiley screen = start().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.winners).getVisibility());
        assertEquals("Rate us", text(screen, R.id.utilized));
        assertEquals(View.GONE, screen.findViewById(R.id.laguna).getVisibility());
        // With the second button gone, the main button loses its right alignment and is centred.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.viva).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // "kashmir" counts how many times the prompt has been shown.
        assertEquals(1, putting().getLong("kashmir", 0));
    }

    @Test
    public void ratingPromptTakesOtherUseCountsAndStopsAfterFiveCounts() {
        // Here disable plus formatted is only 2; the prompt still comes up because of the oldham
        // and mckenzie use counts.
        putting().edit().putBoolean("feasible", false).putLong("disable", 1).putLong("formatted", 1)
                .putLong("oldham", 10).putLong("mckenzie", 6).commit();
        wiley counted = start().get();
        assertEquals(View.GONE, counted.findViewById(R.id.laguna).getVisibility());
        assertEquals(1, putting().getLong("kashmir", 0));

        // Once five prompts have been shown, the prompt stops: the default label returns, the
        // rating layout is gone and the second button is back.
        putting().edit().putLong("kashmir", 5).commit();
        wiley done = start().get();
        assertEquals(View.GONE, done.findViewById(R.id.winners).getVisibility());
        assertEquals("Welcome", text(done, R.id.utilized));
        assertEquals(View.VISIBLE, done.findViewById(R.id.laguna).getVisibility());
    }

    @Test
    public void mainButtonOpensThisAppsPageInTheStoreAppAndCountsIt() {
        putting().edit().putBoolean("feasible", false).commit();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Registering a store app for the market URI lets the package manager resolve it; the
        // click must then open exactly that component with the same data.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        wiley screen = start().get();

        screen.findViewById(R.id.viva).performClick();

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.vending", "Store"), opened.getComponent());
        assertEquals(market.getData(), opened.getData());
        // "ebook" records that this app's store page was opened.
        assertEquals(1, putting().getLong("ebook", 0));
    }

    @Test
    public void mainButtonFallsBackToTheWebStoreAndClosesWhenNothingOpensIt() {
        putting().edit().putBoolean("feasible", false).commit();
        wiley screen = start().get();
        screen.findViewById(R.id.viva).performClick();
        // With no store app resolving the market URI, the click opens the web store page instead.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + screen.getPackageName()),
                shadowOf(screen).getNextStartedActivity().getData());

        putting().edit().putLong("ebook", 0).commit();
        // From here startActivity throws when no activity resolves, so neither page opens, the
        // screen finishes and "ebook" is not counted.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        wiley noStore = start().get();
        noStore.findViewById(R.id.viva).performClick();
        assertTrue(noStore.isFinishing());
        assertEquals(0, putting().getLong("ebook", 0));
    }

    @Test
    public void mainButtonAfterRatingOpensThePromotedAppOrSarvadaman() {
        // "ebook" at 1 sends the main button to the promoted app instead of the rating page.
        putting().edit().putLong("ebook", 1).commit();
        wiley screen = start().get();
        screen.findViewById(R.id.viva).performClick();
        Intent promoted = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.promoted"), promoted.getData());
        // The intent carries the new-task flag and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, promoted.getFlags());
        // The "store" value makes a later resume close the screen, as
        // comingBackStaysOrClosesByWhatWasOpened checks.
        assertEquals("store", putting().getString("swords", ""));

        // odd counts leave the "broadcasts" match; a "connecting" match opens it all the same
        putting().edit().putLong("disable", 1).commit();
        wiley odd = start().get();
        odd.findViewById(R.id.viva).performClick();
        assertEquals(sarvadaman.class.getName(), shadowOf(odd).getNextStartedActivity().getComponent().getClassName());

        putting().edit().putString("broadcasts", "none").putString("connecting", "promo").commit();
        wiley connecting = start().get();
        connecting.findViewById(R.id.viva).performClick();
        assertEquals(promoted.getData(), shadowOf(connecting).getNextStartedActivity().getData());
    }

    @Test
    public void secondButtonShowsThePreloadedExitAdAfterTheTimedMessage() {
        wiley screen = start().get();
        shadowOf(screen).getNextStartedActivityForResult(); // the launch ad's message

        screen.findViewById(R.id.laguna).performClick();

        // The exit ad's duration of 2000 from its settings travels as "hilton", and its impression
        // is already counted while the message is up, before the ad shows.
        IntentForResult message = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TimedMessageActivity.class.getName(), message.intent.getComponent().getClassName());
        assertEquals(2000L, message.intent.getLongExtra("hilton", 0));
        assertEquals(1, AdManager.getImpressionCount(screen, "exit"));
        // Only an OK result from the message shows the exit ad, after which "swords" reads
        // "shown".
        shadowOf(screen).receiveResult(message.intent, Activity.RESULT_OK, new Intent());
        assertTrue(shown("InterstitialAd", "exit-unit"));
        assertEquals("shown", putting().getString("swords", ""));
    }

    @Test
    public void secondButtonClosesTheScreenWhenNoExitAdCanShow() {
        // Two ways the exit ad cannot show: "feasible" set to false, and an exit setting with an
        // empty unit id, whose AdMob load fails; either way the button closes the screen.
        putting().edit().putBoolean("feasible", false).commit();
        wiley adsOff = start().get();
        adsOff.findViewById(R.id.laguna).performClick();
        assertTrue(adsOff.isFinishing());

        putting().edit().putBoolean("feasible", true)
                .putString("axis", axis("admob,launch-unit,3,1,0,1,5,2000", "admob,,3,1,0,1,5,2000")).commit();
        wiley notLoaded = start().get();
        notLoaded.findViewById(R.id.laguna).performClick();
        assertTrue(notLoaded.isFinishing());
    }

    @Test
    public void exitButtonClosesTheScreen() {
        wiley screen = start().get();
        screen.findViewById(R.id.symptoms).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void launchAdShowsAfterTheTimedMessageWithItsImpressionCounted() {
        wiley screen = start().get();

        // The launch ad's impression counts under "launch" and "all" as soon as its timed message
        // starts.
        IntentForResult message = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TimedMessageActivity.class.getName(), message.intent.getComponent().getClassName());
        assertEquals("Ad coming up", message.intent.getStringExtra("behavioral"));
        assertEquals(1, AdManager.getImpressionCount(screen, "launch"));
        assertEquals(1, AdManager.getImpressionCount(screen, "all"));
        // A cancelled message leaves the ad unshown; only RESULT_OK shows it and sets eventName to
        // "launch".
        shadowOf(screen).receiveResult(message.intent, Activity.RESULT_CANCELED, new Intent());
        assertFalse(shown("InterstitialAd", "launch-unit"));
        shadowOf(screen).receiveResult(message.intent, Activity.RESULT_OK, new Intent());
        assertTrue(shown("InterstitialAd", "launch-unit"));
        assertEquals("launch", AdManager.eventName);
    }

    @Test
    public void launchAdIsHeldBackAtItsDailyCap() {
        // Three impressions today reach the launch ad's cap of 3, so no timed message starts.
        putting().edit().putLong("street" + TestSupport.today() + "launch", 3).commit();
        wiley screen = start().get();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void exitAdIsPreloadedForItsPlacement() {
        // At start the exit ad is loaded for the "exit" placement and is ready for this screen.
        wiley screen = start().get();
        assertEquals("exit", AdManager.lastPlacement);
        assertTrue(AdManager.isAdReady(screen));
    }

    @Test
    public void comingBackStaysOrClosesByWhatWasOpened() {
        ActivityController<wiley> controller = start();
        // With "message" a resume keeps the screen and resets "swords" to "idle"; with "store" a
        // resume closes it.
        putting().edit().putString("swords", "message").commit();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertEquals("idle", putting().getString("swords", ""));

        putting().edit().putString("swords", "store").commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void comingBackFromTheLaunchAdStaysAndFromTheExitAdCloses() {
        ActivityController<wiley> controller = start();
        wiley screen = controller.get();
        // After the launch ad a resume keeps the screen; after the exit ad a resume closes it.
        IntentForResult launchMessage = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(launchMessage.intent, Activity.RESULT_OK, new Intent());
        controller.pause().resume();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.laguna).performClick();
        IntentForResult exitMessage = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(exitMessage.intent, Activity.RESULT_OK, new Intent());
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void comingBackReloadsTheExitAdOnceItIsGone() {
        ActivityController<wiley> controller = start();
        // Once the exit ad is destroyed a resume loads it again, and idling lets the load's answer
        // arrive.
        AdManager.destroyAds(controller.get());
        assertFalse(AdManager.isAdReady(controller.get()));

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdManager.isAdReady(controller.get()));
    }

    @Test
    public void aClickOnTheExitAdIsCountedAndCapsIt() {
        wiley screen = start().get();
        // The exit ad's listener is read by reflection so the test can report a click as the SDK
        // would.
        AdListener listener = ReflectionHelpers.getField(AdManager.admobInterstitialB, "listener");

        listener.onAdLeftApplication();

        // The click counts under "exit" and "all"; at the click cap of 1 the second button now
        // closes the screen instead of showing the ad.
        assertEquals(1, AdManager.getClickCount(screen, "exit"));
        assertEquals(1, AdManager.getClickCount(screen, "all"));
        screen.findViewById(R.id.laguna).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedLoadsAndUnknownNetworksAreToastedWhenPackersIsOn() {
        // An empty launch unit id fails to load with code 1, toasted as "1: ad failed", and no
        // timed message starts; an exit ad on network "other" is toasted as unknown.
        putting().edit().putBoolean("packers", true).putString("axis", axis("admob,,3,1,0,1,5,2000", "")).commit();
        wiley screen = start().get();
        assertEquals("1: ad failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        putting().edit().putString("axis", axis("", "other,unit,3,1,0,1,5,2000")).commit();
        start();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adSettingsNeedAllEightValues() {
        // Seven values are not enough, so every field keeps its default.
        gangadhar seven = new gangadhar("admob,unit-1,3,1,0,1,5");
        assertEquals("", seven.adId);
        assertEquals(0, seven.impressionCap);

        // A config with an empty launch setting and no exit setting starts no timed message and
        // loads no placement.
        putting().edit().putString("axis", "{\"understand31\":\"\",\"installed\":\"full\",\"pine\":\"Promo\"}").commit();
        wiley screen = start().get();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertNull(AdManager.lastPlacement);
    }

    @Test
    public void facebookLaunchAdShowsAtOnceAndItsExitAdCountsClicks() {
        putting().edit().putString("axis",
                axis("facebook,launch-place,3,1,0,1,5,2000", "facebook,exit-place,3,1,0,1,5,2000")).commit();
        wiley screen = start().get();

        // The Facebook launch ad shows at once, without a timed message.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertTrue(shown("InterstitialAd", "launch-place"));
        assertTrue(AdManager.isAdReady(screen));
        // The facebookInterstitial field holds the exit ad here, since a click on it counts under
        // "exit".
        InterstitialAdListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(AdManager.class, "facebookInterstitial"), "listener");
        listener.onAdClicked(null);
        assertEquals(1, AdManager.getClickCount(screen, "exit"));
    }

    @Test
    public void unityLaunchAdShowsOnceReadyAndItsExitAdBecomesReady() {
        putting().edit().putString("axis",
                axis("unity,game-1#launch-place,3,1,0,1,5,2000", "unity,game-1#exit-place,3,1,0,1,5,2000")).commit();
        wiley screen = start().get();

        // The Unity launch ad shows once initialize makes its placement ready; afterwards one
        // click is counted under "all" and the exit ad is ready.
        assertTrue(shown("UnityAds", "launch-place"));
        assertEquals(1, AdManager.getClickCount(screen, "all"));
        assertTrue(AdManager.isAdReady(screen));
    }
}
