package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

/**
 * Launch screen config that Gson reads from the "axis" setting: the launch ad's and the exit ad's
 * settings (each in gangadhar's format), the count that "disable" plus "formatted" must pass for
 * the single-button layout, the value compared with "exploded", and the promoted-app switch
 * compared with "broadcasts" and "connecting".
 */
public class sheds {
    String understand31;
    String understand32;
    long underwear;
    String installed;
    String pine;
}
