package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

/**
 * One ad's settings, parsed from eight comma-separated values in this order:
 * network,adId,impressionCap,clickCap,startImpression,impressionInterval,maxClicks,durationMs
 * (for example "admob,unit-1,3,1,0,1,5,2000"; a Unity adId is "gameId#placementId").
 * Any other count of values, the empty string included, leaves the numbers 0 and the strings
 * empty, so that no ad is loaded.
 */
public class gangadhar {
    String rahman = "";
    String panty = "";
    long divyendu;
    long qadir;
    long hamir;
    long playful;
    long nicely;
    long atlas;

    public gangadhar(String settings) {
        String[] values = settings.split(",", -1);
        if (values.length == 8) {
            rahman = values[0];
            panty = values[1];
            divyendu = Long.parseLong(values[2]);
            qadir = Long.parseLong(values[3]);
            hamir = Long.parseLong(values[4]);
            playful = Long.parseLong(values[5]);
            nicely = Long.parseLong(values[6]);
            atlas = Long.parseLong(values[7]);
        }
    }
}
