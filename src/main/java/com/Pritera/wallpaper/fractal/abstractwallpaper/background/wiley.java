package com.Pritera.wallpaper.fractal.abstractwallpaper.background;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Launch screen whose button labels, texts and gating settings all come from the "putting"
 * preferences. It chooses between a rating prompt, a centred single button and the default
 * two-button layout.
 */
public class wiley extends Activity {
    private InterstitialAd interstitialAd;
    sheds arrivals;
    Button btnInitiate, ramadan_talk;
    SharedPreferences connects;
    SharedPreferences.Editor sanskritdicto;
    long resumeCount = 0;
    long kingkong2111 = 0;
    long kingkong1 = 0;
    long kingkong2 = 0;
    long kingkong3 = 0;
    long kingkong4 = 0;
    long kingkong5 = 0;
    long kingkong9 = 0;
    String sasikala;
    String where;
    String poisoned = "";
    String nosy;
    String sofas;
    String dress;
    String namenam;
    String imaging;
    String arabi;
    String arjun;
    String tyranny;
    String conrad;
    String delhi;
    String violin;
    String education;
    int torment;
    String quizlet;
    String urllevel;
    String dillase;
    String perfumes;

    String badminton;
    String chariot;
    String princeton;
    String felix;
    String visata = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.setDefaultValues(this, "putting", MODE_PRIVATE, R.xml.putting, false);
        // Starting at zero makes the first onResume after creation count as 1, which onResume
        // ignores.
        resumeCount = 0;
        arrivals = new sheds();

        connects = getSharedPreferences("putting", MODE_PRIVATE);
        nosy = connects.getString("yesterday", "");
        arjun = connects.getString("myrtle", "");
        violin = connects.getString("sons", "");
        imaging = connects.getString("digg", "");
        where = connects.getString("bouquet", "");
        dress = connects.getString("sings", "");
        quizlet = connects.getString("laalamani", "");
        sasikala = connects.getString("broadcasts", "");
        badminton = connects.getString("connecting", "");
        poisoned = connects.getString("ideas", "");
        visata = "";
        conrad = connects.getString("sincerely", "");
        urllevel = connects.getString("dharmachandra", "");
        sofas = connects.getString("bass", "");
        tyranny = connects.getString("montana", "");
        dillase = connects.getString("sudhith", "");
        felix = connects.getString("reasonably", "");
        princeton = connects.getString("horrible", "");
        education = connects.getString("pari", "");
        delhi = connects.getString("peoria", "");
        namenam = connects.getString("omswaroop", "");
        arabi = connects.getString("raleigh", "");
        chariot = connects.getString("dove", "");
        perfumes = connects.getString("exploded", "");
        // This value is later used as intent flag bits. If "rainfall" is missing, the "dove"
        // string is parsed instead. A value that is not a decimal int makes parseInt throw, and
        // onCreate then fails.
        torment = Integer.parseInt(connects.getString("rainfall", chariot));
        // onResume compares "swords" with stored values, so it is reset to nosy each time the
        // screen is created.
        getSharedPreferences("putting", MODE_PRIVATE).edit().putString("swords", nosy).apply();

        String kingkong6 = connects.getString("axis", "");
        Gson gson = new Gson();
        sheds config = gson.fromJson(kingkong6, sheds.class);

        kingkong1 = connects.getLong("disable", 0);
        kingkong2 = connects.getLong("formatted", 0);
        kingkong2111 = connects.getLong("oldham", 0);
        kingkong3 = connects.getLong("mckenzie", 0);
        kingkong4 = connects.getLong("croatian", 0);
        kingkong5 = connects.getLong("ebook", 0);
        kingkong9 = connects.getLong("kashmir", 0);


        setContentView(R.layout.initiate);
        btnInitiate = findViewById(R.id.viva);
        btnInitiate.setText(connects.getString("voyage", ""));
        ramadan_talk = findViewById(R.id.laguna);
        ramadan_talk.setText(connects.getString("phoenix", ""));

        btnInitiate.setOnClickListener(new setIniti(this));
        ramadan_talk.setOnClickListener(new talkon(this));



        final Button exit = findViewById(R.id.symptoms);
        final RatingBar ratingBar = findViewById(R.id.winners);
        ratingBar.setVisibility(View.GONE);

        exit.setOnClickListener(new fOnck(this));

        if (config.understand31 == null) {
            config.understand31 = "";
        }

        AdManager.init(this);

        gangadhar launchAd = new gangadhar(config.understand31);

        boolean monica = false;
        // All five checks must pass. "ebook" stays 0 until the store has been opened from the main
        // button, and "feasible" must have been stored as true.
        if ((AdManager.getImpressionCount(this, arjun) < launchAd.impressionCap)
                && (AdManager.getClickCount(this, arjun) < launchAd.clickCap)
                && (connects.getLong("ebook", 0) < 1)
                && (connects.getBoolean("feasible", false))
                && (AdManager.shouldShow(this, arjun, launchAd.startImpression, launchAd.impressionInterval, launchAd.maxClicks))) {
            monica = true;
        }


        // The rating prompt shows only while the quizlet check returns 0, monica is false, the
        // store has not been opened (kingkong5 < 1) and it has been counted fewer than 5 times.
        if ((AdManager.getImpressionCount(this, quizlet) == 0) && (!monica) && (kingkong5 < 1) && (kingkong9 < 5)) {
            ratingBar.setVisibility(View.VISIBLE);
            TextView banner = findViewById(R.id.utilized);
            banner.setText(connects.getString("orders", ""));

            kingkong6 = connects.getString("axis", "");
            gson = new Gson();
            // This replaces config, so the understand32 null guard further down applies to the
            // re-read object.
            config = gson.fromJson(kingkong6, sheds.class);
            if (config.understand32 == null) {
                config.understand32 = "";
            }
            new gangadhar(config.understand32);


            // The first test passes when "feasible" is false or the quizlet check is 0. The second
            // needs "disable" plus "formatted" to exceed config.underwear. The third needs
            // installed to equal perfumes.
            if ((!(connects.getBoolean("feasible", false)) || AdManager.getImpressionCount(this, quizlet) == 0)
                    && (kingkong1 + kingkong2 > config.underwear)
                    && (config.installed.equals(perfumes))) {
                Button rmadan_talk = findViewById(R.id.laguna);
                rmadan_talk.setVisibility(View.GONE);
                Button btn_Iniate = findViewById(R.id.viva);
                RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) btn_Iniate.getLayoutParams();
                // A rule value of 0 removes ALIGN_PARENT_RIGHT, so the remaining button can centre
                // instead of staying pinned right.
                mlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                btn_Iniate.setLayoutParams(mlp);

                sanskritdicto = connects.edit();
                // The stored "kashmir" count and kingkong9 are raised together. setIniti reads the
                // in-memory copy, and after 5 increments the rating branch stops.
                sanskritdicto.putLong("kashmir", connects.getLong("kashmir", 0) + 1);
                sanskritdicto.apply();
                connects = getSharedPreferences("putting", MODE_PRIVATE);
                kingkong9++;

            } else if ((kingkong2111 + kingkong3 > 15) && (kingkong1 + kingkong2 > 1)) {
                Button rmadan_talk = findViewById(R.id.laguna);
                rmadan_talk.setVisibility(View.GONE);
                Button btn_Iniate = findViewById(R.id.viva);
                RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) btn_Iniate.getLayoutParams();
                mlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                btn_Iniate.setLayoutParams(mlp);

                sanskritdicto = connects.edit();
                sanskritdicto.putLong("kashmir", connects.getLong("kashmir", 0) + 1);
                sanskritdicto.apply();
                connects = getSharedPreferences("putting", MODE_PRIVATE);
                kingkong9++;
            }

        } else {
            TextView banner = findViewById(R.id.utilized);
            banner.setText(connects.getString("production", ""));
        }

        TextView credit = findViewById(R.id.madanagopala);
        credit.setText(connects.getString("positioned", ""));
        TextView qway = findViewById(R.id.cartier);

        qway.setText(connects.getString("nonfiction", ""));


        if (monica) {

            AdManager.setNetworkName(launchAd.network);
            AdManager.loadAdWithListener(launchAd.adId, this, launchAd.duration, arjun);

        }

        // config may be the object re-read inside the rating branch, not the one parsed at the
        // top.
        if (config.understand32 == null) {
            config.understand32 = "";
        }
        gangadhar exitAd = new gangadhar(config.understand32);
        if ((AdManager.getImpressionCount(this, violin) < exitAd.impressionCap)
                && (AdManager.getClickCount(this, violin) < exitAd.clickCap)
                && (connects.getLong("ebook", 0) < 1)
                && (connects.getBoolean("feasible", false))) {

            AdManager.setNetworkName(exitAd.network);
            AdManager.loadAd(exitAd.adId, this, violin);

        }

    }

    @Override
    protected void onDestroy() {
        // Leaves "swords" at its default so a later screen starts from the same comparison value.
        getSharedPreferences("putting", MODE_PRIVATE).edit().putString("swords", nosy).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeCount++;
        boolean fo = false;

        // Only react when returning to the activity, not on its first resume
        if (resumeCount > 1) {
            if (resumeCount > 1) {
                // Staying depends on the stored "swords" value. A match with imaging or nosy keeps
                // the screen. A match with where keeps it only when AdManager.eventName equals arjun.
                // Any other value leaves fo false, and the activity finishes below.
                if (getSharedPreferences("putting", MODE_PRIVATE).getString("swords", "").equals(imaging)) {
                    fo = true;
                } else if (getSharedPreferences("putting", MODE_PRIVATE).getString("swords", "").equals(where)
                        ) {
                    if (AdManager.eventName.equals(arjun)) {
                        fo = true;
                    } else if (AdManager.eventName.equals(violin)) {
                        fo = false;
                    }
                } else if (getSharedPreferences("putting", MODE_PRIVATE).getString("swords", "").equals(nosy)) {
                    fo = true;
                }
            }


            if (fo) {

                String kingkong6 = connects.getString("axis", "");
                Gson gson = new Gson();
                sheds config = gson.fromJson(kingkong6, sheds.class);
                if (config.understand32 == null) {
                    config.understand32 = "";
                }
                gangadhar exitAd = new gangadhar(config.understand32);
                if ((AdManager.getImpressionCount(this, violin) < exitAd.impressionCap)
                        && (AdManager.getClickCount(this, violin) < exitAd.clickCap)
                        && (connects.getLong("ebook", 0) < 1)
                        && (connects.getBoolean("feasible", false))) {
                    // When isAdReady is true, the step runs only if AdManager.lastPlacement
                    // differs from violin, after calling destroyAds.
                    if (AdManager.isAdReady(this)) {
                        if (!AdManager.lastPlacement.equals(violin)) {
                            AdManager.destroyAds(this);
                            AdManager.setNetworkName(exitAd.network);
                            AdManager.loadAd(exitAd.adId, this, violin);
                        }
                    } else {
                        AdManager.setNetworkName(exitAd.network);
                        AdManager.loadAd(exitAd.adId, this, violin);
                    }
                }

            }

            // Both branches reset "swords" to nosy, so the next resume compares against it unless
            // something writes another value.
            if (!fo) {
                getSharedPreferences("putting", MODE_PRIVATE).edit().putString("swords", nosy).apply();
                finish();
            } else {
                getSharedPreferences("putting", MODE_PRIVATE).edit().putString("swords", nosy).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int brinjal, int sound, Intent mobiles) {
        AdManager.handleResult(brinjal, sound, mobiles);
    }

    // Opens the store page for the given package, preferring the configured store app
    public void rules(Context context, String packageName) {
        // The URI is the "pari" prefix followed by the package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(education + packageName));
        PackageManager pkgMgr = context.getPackageManager();
        List<ResolveInfo> stores = pkgMgr.queryIntentActivities(intent, 0);
        boolean launched = false;

        for (ResolveInfo handlerInfo : stores) {
            // Only a handler whose package equals the "ideas" value is targeted explicitly. The
            // first match wins.
            if (handlerInfo.activityInfo.applicationInfo.packageName.equals(poisoned)) {
                ActivityInfo activityInfo = handlerInfo.activityInfo;
                ComponentName cn = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // NEW_TASK allows starting from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(cn);
                context.startActivity(intent);
                launched = true;
                break;
            }
        }
        // The fallback uses the "peoria" prefix. If no app handles it, startActivity throws
        // ActivityNotFoundException, which setIniti catches.
        if (!launched) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(delhi + packageName)));
        }
    }

    /**
     * Exit button: closes this screen only.
     */
    class fOnck implements View.OnClickListener {
        final wiley activity1;

        fOnck(wiley activity) {
            this.activity1 = activity;
        }

        @Override
        public void onClick(View v) {

            activity1.finish();
        }
    }


    /**
     * Config is parsed once, when the listener is built. Later changes to "axis" are not seen by
     * this click handler.
     */
    class setIniti implements View.OnClickListener {
        sheds btnTypes;
        final wiley activity;

        setIniti(wiley activity) {
            this.activity = activity;
            String jsonString = connects.getString("axis", "");
            Gson gson = new Gson();
            btnTypes = gson.fromJson(jsonString, sheds.class);

        }

        @Override
        public void onClick(View v) {

            // Same gating as the rating prompt in onCreate, without the monica check.
            if (((AdManager.getImpressionCount(activity, quizlet) == 0))
                    && (activity.kingkong5 < 1) && (activity.kingkong9 < 5)) {


                try {
                    rules(activity, activity.getPackageName());

                    activity.sanskritdicto = activity.connects.edit();
                    // The "ebook" count is raised only after rules returned without throwing.
                    // kingkong5 is kept in step, so later clicks take the else branch.
                    activity.sanskritdicto.putLong("ebook", 1 + activity.connects.getLong("ebook", 0));
                    activity.sanskritdicto.apply();
                    connects = getSharedPreferences("putting", MODE_PRIVATE);
                    activity.kingkong5++;

                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.finish();
                }

            } else {
                // The parity test applies only to the sasikala match. For example, "disable" 1 +
                // "formatted" 3 = 4 is even. A badminton match passes regardless of parity.
                if (
                        (((activity.kingkong1 + activity.kingkong2) % 2 == 0) &&
                                (btnTypes.pine.toLowerCase().equals(activity.sasikala))) ||
                                (btnTypes.pine.toLowerCase().equals(activity.badminton))
                ) {

                    Uri uri = Uri.parse(namenam + activity.connects.getString("unanimous", ""));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // The flags come from the parsed "rainfall" value.
                    goToMarket.addFlags(torment);
                    try {
                        // "swords" is written before leaving, so onResume can compare it with
                        // imaging, where and nosy on return.
                        getSharedPreferences("putting", MODE_PRIVATE).edit().putString("swords", dress).apply();
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        activity.finish();
                    }

                } else {
                    // In every other case the click opens sarvadaman.
                    activity.startActivity(new Intent(activity, sarvadaman.class));

                }
            }


        }
    }

    /**
     * Second button: re-reads config on every click and closes the screen when any check fails or
     * isAdReady returns false.
     */
    class talkon implements View.OnClickListener {
        final wiley activity;

        talkon(wiley activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            String jsonString = connects.getString("axis", "");
            Gson gson = new Gson();
            sheds btnTypes = gson.fromJson(jsonString, sheds.class);
            if (btnTypes.understand32 == null) {
                btnTypes.understand32 = "";
            }
            gangadhar exitAd = new gangadhar(btnTypes.understand32);
            if ((AdManager.getImpressionCount(activity, violin) < exitAd.impressionCap)
                    && (AdManager.getClickCount(activity, violin) < exitAd.clickCap)
                    && (connects.getLong("ebook", 0) < 1)
                    && (connects.getBoolean("feasible", false))
                    && (AdManager.shouldShow(activity, violin, exitAd.startImpression, exitAd.impressionInterval, exitAd.maxClicks))
                    ) {

                if (AdManager.isAdReady(activity)) {
                    AdManager.launchTimedAd(activity, exitAd.duration, violin);
                } else {
                    activity.finish();
                }

            } else {
                activity.finish();
            }
        }
    }


}
