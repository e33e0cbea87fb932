package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

/** What the tests share: a fresh ad state, the "putting" settings and the app's start. */
final class TestSupport {

    private TestSupport() {
    }

    /** AdManager and the Unity stand-in keep static state, which Robolectric keeps between tests. */
    static void freshInstall() {
        for (String field : new String[] {"facebookNetwork", "networkName", "adActivity", "eventName",
                "lastPlacement", "admobInterstitial", "admobInterstitialB", "facebookInterstitial",
                "facebookInterstitialB", "appContext"}) {
            ReflectionHelpers.setStaticField(AdManager.class, field, null);
        }
        ReflectionHelpers.setStaticField(AdManager.class, "loadCount", 0);
        ((Set<?>) ReflectionHelpers.getStaticField(UnityAds.class, "asked")).clear();
        ((Set<?>) ReflectionHelpers.getStaticField(UnityAds.class, "ready")).clear();
    }

    static SharedPreferences putting() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("putting", Context.MODE_PRIVATE);
    }

    /** An "axis" config like the shipped one, with other launch-ad and exit-ad settings. */
    static String axis(String launchAd, String exitAd) {
        return "{\"understand31\":\"" + launchAd + "\",\"understand32\":\"" + exitAd
                + "\",\"underwear\":2,\"installed\":\"full\",\"pine\":\"Promo\"}";
    }

    /** Whether an ad stand-in logged that it showed the given ad. */
    static boolean shown(String tag, String adId) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals("showing " + adId));
    }

    /** The per-day key part that AdManager's counters use. */
    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    static ActivityController<wiley> start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!wiley.class.getName().equals(launch.getComponent().getClassName())) {
            throw new AssertionError("launcher is " + launch.getComponent());
        }
        return Robolectric.buildActivity(wiley.class, launch).setup();
    }
}
