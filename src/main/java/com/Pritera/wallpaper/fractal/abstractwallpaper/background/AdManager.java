/*
 * Loads and shows interstitial ads from AdMob, Facebook or Unity Ads. It picks the branch by
 * comparing the name given to setNetworkName with three network names that init reads from the
 * "putting" preferences, so init and setNetworkName must run before any load, check, show or
 * destroy call. loadAdWithListener shows its ad as soon as it loads, through showTimedAd. loadAd
 * only preloads, leaving isAdReady and launchTimedAd to show the ad later. Both paths may first
 * start TimedMessageActivity, whose RESULT_OK reaches handleResult and then showLoadedAd, where
 * fromFading selects which path's ad to show. All state is static, and daily counters live in
 * those preferences under prefix + date without dashes + suffix.
 */
package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * A simple interface for managing the display of Facebook, AdMob or Unity ads including checks on when they should be displayed
 * and the tracking of the number of impressions & clicks
 */
public class AdManager {

    /**
     * Name passed to the latest launchTimedAd or showTimedAd call.
     */
    public static String eventName;
    /**
     * Null until setNetworkName runs; before that, every method that compares it throws inside its
     * try block and only reaches the catch, except destroyAds, which checks for null first.
     */
    private static String networkName;

    /**
     * Network names read by init; networkName is tested against admobNetwork, then
     * facebookNetwork, then unityNetwork, and the first match wins.
     */
    private static String admobNetwork;
    /**
     * Also the init guard: getString returns the "" default when the key is absent, so after the
     * first init this is non-null and later init calls do nothing.
     */
    private static String facebookNetwork;
    /**
     * Game id and placement split from the adID of loadAdWithListener; reset to empty on each
     * Unity load and shown by showLoadedAd when fromFading is true.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Same pair for loadAd; read by isAdReady and by showLoadedAd when fromFading is false.
     */
    public static String unityGameIdB = "";
    public static String unityPlacementB = "";

    private static String unityNetwork;

    /**
     * Set by both load methods.
     */
    public static String lastPlacement;
    /**
     * Click-counter suffix for the loadAdWithListener path; listeners read it when they fire, so a
     * newer load changes which placement an older ad's click is counted under.
     */
    public static String placement;
    /**
     * Click-counter suffix for the loadAd path, read in the same late way as placement.
     */
    public static String secondPlacement;

    /**
     * Appended to logged and toasted error codes.
     */
    private static  String errorSuffix;
    /**
     * Fallback string used when the request code preference is absent.
     */
    private static  String requestCodeDefault;
    /**
     * Code used to start TimedMessageActivity; handleResult acts only on results carrying it. init
     * parses it with Integer.parseInt, so a non-numeric stored string makes init throw.
     */
    private static int requestCode;

    /**
     * Stripped from java.sql.Date.toString(), turning yyyy-mm-dd into yyyymmdd so each counter key
     * changes daily.
     */
    private static String dateSeparator;

    /**
     * False after launchTimedAd and true after showTimedAd; showLoadedAd uses it to pick the
     * loadAd ad or the loadAdWithListener ad.
     */
    private static boolean fromFading;

    /**
     * Default for all preference reads; null until init runs, and the key builders need it
     * non-null.
     */
    private static String empty;

    /**
     * Incremented by both load methods; isAdReady reports false while it is 0.
     */
    private static int loadCount;

    /**
     * Reassigned by most methods; listeners and showLoadedAd use whatever instance it holds when
     * they run.
     */
    private static SharedPreferences prefs;

    /**
     * Lowercases with no null check, and the comparisons use equals, so the stored network names
     * must already be lowercase to match.
     */
    public static void setNetworkName(String network) {
        networkName = network.toLowerCase();
    }

    /**
     * Application context from launchTimedAd, used for toasts there and in showLoadedAd.
     */
    private static Context appContext;
    /**
     * Activity passed to launchTimedAd; it starts TimedMessageActivity and so receives its result.
     */
    private static Activity dispatchActivity;
    /**
     * Activity of the latest load; launchTimedAd and isAdReady compare the caller's class name
     * with it, and Unity shows use it.
     */
    private static Activity adActivity;
    /**
     * The loading activity, used for toasts raised from ad listeners.
     */
    private static Context toastContext;

    /**
     * The AdMob ad belongs to the loadAdWithListener path and facebookInterstitial to the loadAd
     * path.
     */
    private static InterstitialAd admobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * The AdMob ad belongs to the loadAd path and facebookInterstitialB to the loadAdWithListener
     * path.
     */
    public static InterstitialAd admobInterstitialB;
    private static com.facebook.ads.InterstitialAd facebookInterstitialB;

    private static AdRequest adRequest;

    /**
     * Initialize all the variables used by the library
     * @param activity - activity starting the ad display
     */
    public static void init(Activity activity) {

        if (facebookNetwork==null) {

            // Mode 0 is MODE_PRIVATE; every method here uses this same "putting" file.
            prefs = activity.getSharedPreferences("putting", 0);

            loadCount = 0;

            empty = "";
            errorSuffix = prefs.getString("sincerely", empty);

            requestCodeDefault = prefs.getString("resist", empty);
            facebookNetwork = prefs.getString("voluntary", empty);
            admobNetwork = prefs.getString("emotions", empty);
            unityNetwork = prefs.getString("msds", empty);

            // Falls back to requestCodeDefault when "recruit" is absent; an empty or non-numeric
            // string throws NumberFormatException out of init.
            requestCode = Integer.parseInt(prefs.getString("recruit", requestCodeDefault));

            dateSeparator = "-";
        }
    }

    /**
     * Return today's impression count for the given suffix
     */
    public static long getImpressionCount(Activity activity, String networkSuffix) {

        // For a date printed as yyyy-mm-dd and suffix "home", the key is "street" + yyyymmdd +
        // "home", the key that launchTimedAd and showTimedAd increment. Returns 0 when nothing was
        // counted today. Needs init first, since replace rejects a null dateSeparator or empty.
        String format = "street" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty) + networkSuffix;
        prefs = activity.getSharedPreferences("putting", 0);
        return prefs.getLong(format, 0);

    }

    /**
     * Return today's number of clicks for the given suffix
     */
    public static long getClickCount(Activity activity, String networkSuffix) {

        // Same day-keyed scheme with the "flights" prefix, the key the click listeners increment.
        String format = "flights" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty) + networkSuffix;
        prefs = activity.getSharedPreferences("putting", 0);
        return prefs.getLong(format, 0);

    }

    /**
     * Return true if the ad should be displayed taking into account how often the ad should be displayed and
     * a stored counter that must stay below maxClicks.  Every time this function is called it will also increment
     * the count of the number of potential impressions.
     * @param activity
     * @param networkSuffix String
     * @param startImpression
     * @param impressionInterval
     * @param maxClicks
     * @return
     */
    public static Boolean shouldShow(Activity activity, String networkSuffix, Long startImpression, Long impressionInterval, Long maxClicks) {
        // The counter is bumped before the decision, so every call counts, including calls that
        // return false.
        prefs = activity.getSharedPreferences("putting", 0);
        SharedPreferences.Editor editor = prefs.edit();

        String schedule = "complement" + networkSuffix;
        // This counter has no date in its key, so it keeps growing across days.
        Long impressions = prefs.getLong(schedule, 0);
        impressions++;

        editor.putLong(schedule,impressions);
        // apply writes asynchronously, but the decision below uses the local value, so it is
        // already current.
        editor.apply();

        String forecast = "vouchers" + networkSuffix;
        prefs = activity.getSharedPreferences("putting", 0);
        // Cap counter read as stored; this class only reads it.
        Long clicks = prefs.getLong(forecast,0);

        // Example with startImpression 2 and impressionInterval 3: calls 1 and 2 fail the first
        // test, call 3 gives loadNumber 0 and shows, calls 4 and 5 give 1 and 2 and fail, call 6
        // gives 3 and shows.
        Long loadNumber = impressions - startImpression - 1;

        // The && order matters: an impressionInterval of 0 throws ArithmeticException only once
        // impressions exceed startImpression. Null Long arguments throw on unboxing.
        if(impressions > startImpression && loadNumber % impressionInterval == 0 && clicks < maxClicks)
        {
            return true;
        }

        return false;
    }


    // ** loadAd **

    /**
     * Download the ad and display the ad once loaded for the designated event
     * @param adID String
     * @param activity An activity from which the ad will be shown once the load has completed
     * @param duration how long the message screen is shown before the ad (in Milliseconds), 0 shows the ad directly
     * @param event The placement name under which impressions and clicks are counted
     */
    public static void loadAdWithListener(String adID, final Activity activity, final Long duration, final String event) {
        // Assigned before the try so the catch block can read the debug flag.
        prefs = activity.getSharedPreferences("putting", 0);
        try {

            // Shared state is set before the network branch, so it changes even when the load
            // fails.
            adActivity = activity;
            toastContext = activity;
            lastPlacement = event;
            placement = event;
            // Counts attempts, not successful loads.
            loadCount++;

            if (networkName.equals(admobNetwork)) {

                // A new ad object replaces the previous one on each call.
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adID);

                adRequest = new AdRequest.Builder().build();

                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // Toasts appear only when the "packers" preference is true; otherwise
                        // errors go only to standard output.
                        if (prefs.getBoolean("packers", false))
                            Toast.makeText(toastContext, errorCode +
                                    errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app from the ad counts as a click: it increments today's
                        // "flights" key for the current placement and the one for the suffix
                        // stored under "laalamani".
                        SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        String dailyBy = "flights" + now.replace(dateSeparator,empty) + placement;
                        editor.putLong(dailyBy, 1 + prefs.getLong(dailyBy, 0));

                        String key = "flights" + now.replace(dateSeparator,empty) + prefs.getString("laalamani",empty);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));

                        editor.apply();
                        // Refreshes prefs from the loading activity after the write.
                        prefs = adActivity.getSharedPreferences("putting", 0);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLoaded() {
                        // Hands over to showTimedAd, which counts the impression and may show the
                        // message screen before the ad.
                        if (admobInterstitial != null) {

                            AdManager.showTimedAd(adActivity, duration, event);

                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }


                });

                // Loading is asynchronous; showing happens only from onAdLoaded.
                admobInterstitial.loadAd(adRequest);

            } else if (networkName.equals(facebookNetwork)) {
                facebookInterstitialB = new com.facebook.ads.InterstitialAd(activity, adID);

                facebookInterstitialB.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("packers", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows the Facebook ad straight away rather than through showTimedAd, so
                        // on this path duration is not used and no impression counter is
                        // incremented.
                        if (facebookInterstitialB != null) {

                            facebookInterstitialB.show();

                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Counts the click the same way as the AdMob branch.
                        SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        String dailyBy = "flights" + now.replace(dateSeparator,empty) + placement;
                        editor.putLong(dailyBy, 1 + prefs.getLong(dailyBy, 0));

                        String key = "flights" + now.replace(dateSeparator,empty) + prefs.getString("laalamani",empty);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));

                        editor.apply();
                        prefs = adActivity.getSharedPreferences("putting", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                facebookInterstitialB.loadAd();

            } else if (networkName.equals(unityNetwork)) {
                // adID holds "gameId#placementId"
                String[] tokens = adID.split("#");
                // Cleared first so that a malformed adID leaves them empty instead of keeping the
                // previous values.
                unityGameId = "";
                unityPlacement = "";
                // "game#video" splits into two tokens; an adID with no "#" or with two "#" signs
                // takes the else branch and only toasts.
                if (tokens.length == 2) {
                    unityGameId = tokens[0];
                    unityPlacement = tokens[1];

                    // Initialization is skipped when the placement is already ready, and then
                    // nothing is shown during this call.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String placementID) {

                                // Other placements that become ready are ignored.
                                if (placementID.equals(unityPlacement)) {

                                    UnityAds.show(adActivity, unityPlacement);

                                }

                            }

                            @Override
                            public void onUnityAdsStart(String placementID) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementID, UnityAds.FinishState result) {

                                // COMPLETED and ERROR both increment the same click counters;
                                // SKIPPED changes nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String now = new Date(System.currentTimeMillis()).toString();
                                    String dailyBy = "flights" + now.replace(dateSeparator, empty) + placement;
                                    editor.putLong(dailyBy, 1 + prefs.getLong(dailyBy, 0));

                                    String key = "flights" + now.replace(dateSeparator, empty) + prefs.getString("laalamani",empty);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));

                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("putting", 0);

                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String now = new Date(System.currentTimeMillis()).toString();
                                    String dailyBy = "flights" + now.replace(dateSeparator,empty) + placement;
                                    editor.putLong(dailyBy, 1 + prefs.getLong(dailyBy, 0));

                                    String key = "flights" + now.replace(dateSeparator,empty) + prefs.getString("laalamani",empty);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));

                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("putting", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("packers", false))
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();

                            }


                        }, prefs.getBoolean("packers", false));
                    }
                } else {
                    // Reached only for a malformed Unity adID; an unknown network name falls
                    // through with no message on this path.
                    if (prefs.getBoolean("packers", false))
                        Toast.makeText(toastContext, prefs.getString("cheat",empty), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
            // Any failure during setup, such as a null networkName, ends here and is only printed,
            // plus toasted when debug is on.
            System.out.println(e.getMessage());

            if (prefs.getBoolean("packers", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Download the ad for the designated placement; it is shown later through launchTimedAd
     * @param adID String
     * @param activity An activity from which the ad will be shown once the load has completed
     * @param placement ad placement name
     */
    public static void loadAd(String adID, final Activity activity, final String placement) {
        // Assigned before the try so the catch block can read the debug flag.
        prefs = activity.getSharedPreferences("putting", 0);
        try {

            adActivity = activity;
            toastContext = activity;
            // placement is left as it was, so loadAdWithListener counters are unaffected.
            secondPlacement = placement;
            lastPlacement = placement;
            loadCount++;

            if (networkName.equals(admobNetwork)) {

                // Stored in the field that isAdReady and showLoadedAd (fromFading false) read.
                admobInterstitialB = new InterstitialAd(activity);
                admobInterstitialB.setAdUnitId(adID);

                adRequest = new AdRequest.Builder().build();

                admobInterstitialB.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Logged under the "creates" tag.
                        Log.e("creates", errorCode + errorSuffix);
                        if (prefs.getBoolean("packers", false))
                            Toast.makeText(toastContext, errorCode +
                                    errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        // Clicks on this path are counted under secondPlacement.
                        String dailyBy = "flights" + now.replace(dateSeparator,empty) + secondPlacement;
                        editor.putLong(dailyBy, 1 + prefs.getLong(dailyBy, 0));

                        String key = "flights" + now.replace(dateSeparator,empty) + prefs.getString("laalamani",empty);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));

                        editor.apply();
                        prefs = adActivity.getSharedPreferences("putting", 0);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    // Empty on purpose for this path: the ad waits for launchTimedAd.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                });

                admobInterstitialB.loadAd(adRequest);

            } else if (networkName.equals(facebookNetwork)) {
                // Stored in the field that isAdReady and showLoadedAd (fromFading false) read.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adID);

                facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("creates", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("packers", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();

                    }

                    // No show here; the loaded ad waits for launchTimedAd.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        // Counts clicks on the preloaded ad under secondPlacement.
                        String dailyBy = "flights" + now.replace(dateSeparator,empty) + secondPlacement;
                        editor.putLong(dailyBy, 1 + prefs.getLong(dailyBy, 0));

                        String key = "flights" + now.replace(dateSeparator,empty) + prefs.getString("laalamani",empty);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));

                        editor.apply();
                        prefs = adActivity.getSharedPreferences("putting", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                facebookInterstitial.loadAd();

            } else if (networkName.equals(unityNetwork)) {
                // adID holds "gameId#placementId"
                String[] tokens = adID.split("#");
                unityGameIdB = "";
                unityPlacementB = "";
                // A malformed adID leaves the Unity pair empty with no message, and isAdReady then
                // asks Unity about an empty placement.
                if (tokens.length == 2) {
                    unityGameIdB = tokens[0];
                    unityPlacementB = tokens[1];

                    if (!UnityAds.isReady(unityPlacementB)) {
                        UnityAds.initialize(adActivity, unityGameIdB, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String placementID) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementID) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementID, UnityAds.FinishState result) {

                                // Same counting rule as the other Unity listener, but under
                                // secondPlacement.
                                if (result == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String now = new Date(System.currentTimeMillis()).toString();
                                    String dailyBy = "flights" + now.replace(dateSeparator, empty) + secondPlacement;
                                    editor.putLong(dailyBy, 1 + prefs.getLong(dailyBy, 0));

                                    String key = "flights" + now.replace(dateSeparator, empty) + prefs.getString("laalamani",empty);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));

                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("putting", 0);

                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String now = new Date(System.currentTimeMillis()).toString();
                                    String dailyBy = "flights" + now.replace(dateSeparator,empty) + secondPlacement;
                                    editor.putLong(dailyBy, 1 + prefs.getLong(dailyBy, 0));

                                    String key = "flights" + now.replace(dateSeparator,empty) + prefs.getString("laalamani",empty);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));

                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("putting", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("packers", false))
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();

                            }


                        }, prefs.getBoolean("packers", false));
                    }
                }

            } else {
                // Only an unknown network name reaches this branch.
                if (prefs.getBoolean("packers", false))
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("putting", 0).getString("cheat",empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Logged under the "creates" tag and printed to standard output.
            Log.e("creates", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("packers", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    // ** isAdReady

    /**
     * Determine if the ad loaded through loadAd is ready to be shown.
     * @param activity The activity the ad will be shown from; it must be the one that loaded the ad
     * @return Boolean true - meaning that the ad is ready to be shown
     */
    public static boolean isAdReady(Activity activity) {


        // No load has happened yet.
        if( adActivity == null ) return false;
        if( activity == null ) return false;

        prefs = activity.getSharedPreferences("putting", 0);
        // Compares class names, so another instance of the same activity class passes.
        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName())) return false;

        try {
            // Guards the case where adActivity was set some other way but no load has run.
            if (loadCount==0) return false;

            if (networkName.equals(admobNetwork)) {

                if (admobInterstitialB==null) return false;
                // Reports the ad from loadAd, not the one from loadAdWithListener.
                return admobInterstitialB.isLoaded();

            } else if (networkName.equals(facebookNetwork)) {
                if (facebookInterstitial==null) return false;
                return facebookInterstitial.isAdLoaded();

            } else if (networkName.equals(unityNetwork)) {

                // Asks Unity about the loadAd placement, which is empty after a malformed adID.
                return UnityAds.isReady(unityPlacementB);

            } else {
                if (prefs.getBoolean("packers", false))
                    Toast.makeText(activity, prefs.getString("cheat",empty), Toast.LENGTH_LONG).show();
                // Unknown network names count as not ready.
                return false;
            }
        } catch (Exception e) {
            Log.e("creates", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("packers", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();

            // Any exception, such as a null networkName, also counts as not ready.
            return false;
        }
    }



    // ** launchTimedAd **

    /**
     * Count an impression for the campaign and show the ad loaded through loadAd, after the timed
     * message screen when duration is not 0
     * @param activity The activity the ad will be shown from; it must be the one that loaded the ad
     * @param duration how long the message screen is shown before the ad (in Milliseconds)
     * @param campaign media name
     */
    public static void launchTimedAd(Activity activity, long duration, String campaign) {
        prefs = activity.getSharedPreferences("putting", 0);
        // Cleared before anything can fail, so any show that follows uses the loadAd ads.
        fromFading = false;
        try {

            dispatchActivity = activity;
            appContext = activity.getApplicationContext();


            // A null adActivity throws here and ends in the catch; a different activity class
            // leaves without counting or showing anything.
            if (!adActivity.getLocalClassName().equals(dispatchActivity.getLocalClassName())) {

                if (prefs.getBoolean("packers", false))
                    Toast.makeText(appContext, prefs.getString("investor",empty), Toast.LENGTH_LONG).show();


                return;
            }

            AdManager.eventName = campaign;
            SharedPreferences.Editor editor = prefs.edit();
            String now = new Date(System.currentTimeMillis()).toString();
            // The impression is counted when the show is requested, before any message screen or
            // ad appears, using the same day-keyed scheme under the "street" prefix.
            String dailyBy = "street" + now.replace(dateSeparator,empty) + campaign;
            editor.putLong(dailyBy, 1 + prefs.getLong(dailyBy, 0));

            String key = "street" + now.replace(dateSeparator,empty) +  prefs.getString("laalamani",empty);
            editor.putLong(key, 1 + prefs.getLong(key, 0));

            editor.apply();

            prefs = activity.getSharedPreferences("putting", 0);

            // Any non-zero duration starts the message screen, including negative values, for
            // which TimedMessageActivity starts no timer and so never returns RESULT_OK on its
            // own.
            if (duration != 0) {

                Intent intent = new Intent(appContext, TimedMessageActivity.class);
                intent.putExtra("hilton", duration);
                intent.putExtra("behavioral", prefs.getString("behavioral",empty));
                // The result reaches dispatchActivity, and the ad is shown only when that result
                // is passed on to handleResult.
                dispatchActivity.startActivityForResult(intent, requestCode);

            } else {
                // A duration of 0 shows the preloaded ad at once.
                showLoadedAd();
            }
        } catch (Exception e) {

            Log.e("creates", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("packers", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();


        }
    }


    // ** showTimedAd **

    /**
     * Entry point for displaying the ad (used in ads listener)
     * @param activity An activity from which the ad will be shown once the load has completed
     * @param duration how long the message screen is shown before the ad (in Milliseconds)
     * @param event The placement name under which the impression is counted
     */
    public static void showTimedAd(Activity activity, long duration, String event) {
        prefs = activity.getSharedPreferences("putting", 0);
        // Set before the try so showLoadedAd uses the loadAdWithListener ads.
        fromFading = true;
        try {

            AdManager.eventName = event;
            SharedPreferences.Editor editor = prefs.edit();
            String now = new Date(System.currentTimeMillis()).toString();
            // Counts the impression under the event name before the ad shows.
            String dailyBy = "street" + now.replace(dateSeparator,empty) + event;
            editor.putLong(dailyBy, 1 + prefs.getLong(dailyBy, 0));

            String key = "street" + now.replace(dateSeparator,empty) +  prefs.getString("laalamani",empty);
            editor.putLong(key, 1 + prefs.getLong(key, 0));

            editor.apply();

            prefs = activity.getSharedPreferences("putting", 0);

            if (duration != 0) {

                // Copies "digg" into "swords" before the message screen; TimedMessageActivity
                // performs the same copy in onCreate.
                prefs.edit().putString("swords", prefs.getString("digg", empty)).apply();

                Intent intent = new Intent(toastContext, TimedMessageActivity.class);
                intent.putExtra("hilton", duration);
                intent.putExtra("behavioral", prefs.getString("behavioral",empty));
                // The loading activity starts the screen, so that activity's result handler must
                // call handleResult.
                adActivity.startActivityForResult(intent, requestCode);

            } else {
                showLoadedAd();
            }
        } catch (Exception e) {

            // Failures here are toasted only when the debug flag is on and are not logged.
            if (prefs.getBoolean("packers", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }


    // ** destroyAds **
    /**
     * Destroy ad objects
     * @param activity Context used for the error message
     */
    public static void destroyAds(Activity activity) {
        try {

            // Returns quietly if no network was ever chosen.
            if (networkName != null) {
                // AdMob ads are only dereferenced, not destroyed.
                if (networkName.equals(admobNetwork)) {
                    // Destroy ads if required

                    if (admobInterstitialB!=null)
                        admobInterstitialB = null;

                    if (admobInterstitial!=null)
                        admobInterstitial = null;



                } else if (networkName.equals(facebookNetwork)) {
                    // Facebook ads are destroyed but stay referenced in their fields.
                    if (facebookInterstitial!=null)
                        facebookInterstitial.destroy();

                    if (facebookInterstitialB!=null)
                        facebookInterstitialB.destroy();


                } else if (networkName.equals(unityNetwork)) {


                } else {
                    // Reached only for an unknown network name.
                    if (prefs.getBoolean("packers", false))
                        Toast.makeText(activity, prefs.getString("cheat",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {

            Log.e("creates", e.getMessage());
            if (prefs.getBoolean("packers", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();

        }

    }


    // ** Implementation **
    static void handleResult(int interstitialCode, int resultCode, Intent data) {

        // Ignores results for other request codes. If the user leaves the message screen before
        // its timer ends, the result is RESULT_CANCELED and no ad is shown.
        if (interstitialCode == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showLoadedAd();

            }
        }
    }

    /**
     * Uses the current prefs field, so some earlier call must have set it; on a null reference it
     * fails into the catch.
     */
    static void showLoadedAd() {
        try {

            // Read once and written to "swords" just before whichever ad is shown.
            String lang = prefs.getString("bouquet",empty);

            if (networkName.equals(admobNetwork)) {

                    if (fromFading) {
                        // A null ad is skipped with no message.
                        if (admobInterstitial!=null) {
                            prefs.edit().putString("swords", lang).apply();
                            admobInterstitial.show();
                        }
                    } else {
                        if (admobInterstitialB!=null) {
                            prefs.edit().putString("swords", lang).apply();
                            admobInterstitialB.show();
                        }
                    }

            } else if (networkName.equals(facebookNetwork)) {

                    if (fromFading) {
                        if (facebookInterstitialB != null) {
                            prefs.edit().putString("swords", lang).apply();
                            facebookInterstitialB.show();
                        }
                    } else {
                        if (facebookInterstitial != null) {
                            prefs.edit().putString("swords", lang).apply();
                            facebookInterstitial.show();
                        }
                    }

            } else if (networkName.equals(unityNetwork)) {

                    // Unity shows are requested without checking readiness first.
                    if (fromFading) {
                        prefs.edit().putString("swords", lang).apply();
                        UnityAds.show(adActivity, unityPlacement);
                    } else {
                        prefs.edit().putString("swords", lang).apply();
                        UnityAds.show(adActivity, unityPlacementB);
                    }

            } else {
                // Reached only for an unknown network name.
                if (prefs.getBoolean("packers", false))
                    Toast.makeText(appContext, prefs.getString("cheat",empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            Log.e("creates", e.getMessage());
            if (prefs.getBoolean("packers", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    }
