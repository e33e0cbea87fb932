/*
 * Stand-in for the Facebook Audience Network SDK's interstitial; no ad server is reached. It
 * answers later, on the main looper: a load succeeds unless the placement id is empty, showing a
 * loaded ad logs its placement id, and a destroyed ad reports nothing more.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        report(() -> {
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError("No placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            Log.i("InterstitialAd", "showing " + placementId);
            report(() -> {
                listener.onInterstitialDisplayed(this);
                listener.onLoggingImpression(this);
            });
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    private void report(Runnable callbacks) {
        main.post(() -> {
            if (listener != null) {
                callbacks.run();
            }
        });
    }
}
