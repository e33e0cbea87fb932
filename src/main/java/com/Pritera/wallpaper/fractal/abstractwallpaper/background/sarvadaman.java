package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

import android.app.Activity;

/**
 * Screen that the launch screen's main button opens when neither the rating nor the
 * promoted-app path applies.
 */
public class sarvadaman extends Activity {
}
