package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

/**
 * One ad's settings, parsed from eight comma-separated values in this order:
 * network,adId,impressionCap,clickCap,startImpression,impressionInterval,maxClicks,durationMs
 * (for example "admob,unit-1,3,1,0,1,5,2000"; a Unity adId is "gameId#placementId").
 * Any other count of values, the empty string included, leaves the numbers 0 and the strings
 * empty, so that no ad is loaded.
 */
public class gangadhar {
    String network = "";
    String adId = "";
    long impressionCap;
    long clickCap;
    long startImpression;
    long impressionInterval;
    long maxClicks;
    long duration;

    public gangadhar(String settings) {
        String[] values = settings.split(",", -1);
        if (values.length == 8) {
            network = values[0];
            adId = values[1];
            impressionCap = Long.parseLong(values[2]);
            clickCap = Long.parseLong(values[3]);
            startImpression = Long.parseLong(values[4]);
            impressionInterval = Long.parseLong(values[5]);
            maxClicks = Long.parseLong(values[6]);
            duration = Long.parseLong(values[7]);
        }
    }
}
