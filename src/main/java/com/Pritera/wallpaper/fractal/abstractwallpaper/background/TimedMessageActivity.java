/*
 * Shows a full-screen, centred white message for a set number of milliseconds, then finishes with
 * RESULT_OK, which AdManager.handleResult turns into showing the loaded ad. The duration and text
 * come from the "hilton" and "behavioral" extras, and the result carries one extra whose key is
 * read from preferences. With no extras, or a duration of 0 or less, no timer starts and the
 * caller gets RESULT_CANCELED once the user leaves.
 */
package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen message shown for the requested time, after which the activity
 * returns RESULT_OK to its caller
 * @see AdManager
 */
public class TimedMessageActivity extends Activity {

    long _duration;
    String _resultKey;
    Bundle _bundle;
    String _lang;
    SharedPreferences _sharedPrefs;
    CountDownTimer _timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // read the display time and the message from the extras
        _bundle = getIntent().getExtras();
        if(_bundle == null) {
            _duration = 0;
            _lang = "";
        } else {
            // getLong returns 0 when the extra is absent, which also disables the timer.
            _duration = _bundle.getLong("hilton");
            _lang = _bundle.getString("behavioral");
        }

        _sharedPrefs = getSharedPreferences("putting", 0);
        // Key for the result extra; empty when the preference is absent.
        _resultKey = _sharedPrefs.getString("caucus", "");
        _sharedPrefs.edit().putString("swords", _sharedPrefs.getString("digg", "")).apply();

        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // create full screen layout
        RelativeLayout layout = new RelativeLayout(this);
        TextView message = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        message.setText(_lang);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        message.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(message, rp);
        setContentView(layout);

        if (_duration > 0) {
            // create a countdown timer with the length specified in the input parameter
            _timer = new CountDownTimer(_duration, _duration) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    Intent returnIntent = new Intent();
                    // Only the extra's key carries information; its value is empty.
                    returnIntent.putExtra(_resultKey,"");
                    setResult(RESULT_OK,returnIntent);

                    finish();

                }
            }.start();
        }
    }

    @Override
    protected void onDestroy ()
    {
        // Cancelling stops onFinish from setting a result and calling finish after the user has
        // already left.
        if (_timer != null) _timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
