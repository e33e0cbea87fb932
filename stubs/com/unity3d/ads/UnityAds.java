/*
 * Stand-in for the Unity Ads SDK; no ad server is reached. It answers later, on the main looper:
 * initialize with a game id makes each placement asked about through isReady ready, and showing a
 * ready placement logs it and plays it to completion.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { INVALID_ARGUMENT }

    private static final Set<String> asked = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean debugMode) {
        listener = unityAdsListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId.isEmpty()) {
                unityAdsListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
                return;
            }
            for (String placementId : asked) {
                ready.add(placementId);
                unityAdsListener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (ready.contains(placementId)) {
            Log.i("UnityAds", "showing " + placementId);
            IUnityAdsListener shownTo = listener;
            new Handler(Looper.getMainLooper()).post(() -> {
                shownTo.onUnityAdsStart(placementId);
                shownTo.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            });
        }
    }
}
