/*
 * Sets up a screen whose texts, URI prefixes, keys and counters all come from the "putting"
 * SharedPreferences file and a Gson-decoded "axis" JSON, and decides from them which buttons,
 * banner text and rating bar to show and whether to load ads through AdManager. onCreate does all
 * of the reading and layout in one pass. On the second and later resumes, onResume compares the
 * stored "swords" value with several loaded strings and either keeps the screen (reloading the
 * exit ad if the caps allow) or finishes it. The first button opens a store page, a promo URI or
 * sarvadaman. The second shows a timed exit ad or closes the screen. "swords" is the state shared
 * across these paths: most writes reset it to nosy, the promo path writes dress, and onResume
 * reads it.
 */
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

public class wiley extends Activity {
    private InterstitialAd interstitialAd;
    sheds arrivals;
    Button btnInitiate, ramadan_talk;
    SharedPreferences connects;
    SharedPreferences.Editor editor;
    /**
     * Reset to 0 in onCreate and raised on every onResume, so the resume that directly follows
     * creation sees 1 and is ignored.
     */
    long resumeCount = 0;
    long oldhamCount = 0;
    long disableCount = 0;
    /**
     * These counters are loaded once in onCreate from stored longs. storeOpenCount and
     * singleButtonCount are also raised in memory next to their stored keys, so later checks in
     * the same instance see the new values without a reload.
     */
    long formattedCount = 0;
    long mckenzieCount = 0;
    long croatianCount = 0;
    long storeOpenCount = 0;
    long singleButtonCount = 0;
    String sasikala;
    String where;
    String storePackage = "";
    String nosy;
    String sofas;
    String dress;
    String promoUriPrefix;
    String imaging;
    String arabi;
    String launchEvent;
    String tyranny;
    String conrad;
    String delhi;
    String exitPlacement;
    String education;
    /**
     * Parsed from the "rainfall" string, with the "dove" string as the fallback, and added as
     * flags to the promo intent in InitiateListener.
     */
    int promoFlags;
    String totalSuffix;
    String urllevel;
    String dillase;
    String perfumes;

    String badminton;
    String flagsFallback;
    String princeton;
    String felix;
    String visata = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With readAgain false, the defaults from R.xml.putting are written only if they were
        // never applied before, so the getString calls below normally find those values instead of
        // their empty-string fallbacks.
        PreferenceManager.setDefaultValues(this, "putting", MODE_PRIVATE, R.xml.putting, false);
        resumeCount = 0;
        arrivals = new sheds();

        connects = getSharedPreferences("putting", MODE_PRIVATE);
        nosy = connects.getString("yesterday", "");
        launchEvent = connects.getString("myrtle", "");
        exitPlacement = connects.getString("sons", "");
        imaging = connects.getString("digg", "");
        where = connects.getString("bouquet", "");
        dress = connects.getString("sings", "");
        totalSuffix = connects.getString("laalamani", "");
        sasikala = connects.getString("broadcasts", "");
        badminton = connects.getString("connecting", "");
        storePackage = connects.getString("ideas", "");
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
        promoUriPrefix = connects.getString("omswaroop", "");
        arabi = connects.getString("raleigh", "");
        flagsFallback = connects.getString("dove", "");
        perfumes = connects.getString("exploded", "");
        // Integer.parseInt throws NumberFormatException when the stored text is not a whole
        // number, an empty string included, and that would stop onCreate here.
        promoFlags = Integer.parseInt(connects.getString("rainfall", flagsFallback));
        // Seeds "swords" with nosy so that the first real comparison in onResume starts from a
        // known value.
        getSharedPreferences("putting", MODE_PRIVATE).edit().putString("swords", nosy).apply();

        String axisJson = connects.getString("axis", "");
        Gson gson = new Gson();
        // The decoded config supplies understand31, understand32, underwear and installed here.
        // InitiateListener separately reads pine from its own decoded copy.
        sheds config = gson.fromJson(axisJson, sheds.class);

        disableCount = connects.getLong("disable", 0);
        formattedCount = connects.getLong("formatted", 0);
        oldhamCount = connects.getLong("oldham", 0);
        mckenzieCount = connects.getLong("mckenzie", 0);
        croatianCount = connects.getLong("croatian", 0);
        storeOpenCount = connects.getLong("ebook", 0);
        singleButtonCount = connects.getLong("kashmir", 0);


        setContentView(R.layout.initiate);
        btnInitiate = findViewById(R.id.viva);
        // Both button labels are stored strings, not layout resources.
        btnInitiate.setText(connects.getString("voyage", ""));
        ramadan_talk = findViewById(R.id.laguna);
        ramadan_talk.setText(connects.getString("phoenix", ""));

        // InitiateListener decodes "axis" in its constructor, so its copy is fixed for this
        // activity's life. talkon decodes again on every click.
        btnInitiate.setOnClickListener(new InitiateListener(this));
        ramadan_talk.setOnClickListener(new talkon(this));



        final Button exit = findViewById(R.id.symptoms);
        final RatingBar ratingBar = findViewById(R.id.winners);
        // The rating bar starts hidden and becomes visible only in the rating branch below.
        ratingBar.setVisibility(View.GONE);

        exit.setOnClickListener(new ExitListener(this));

        // understand31 is replaced with an empty string when missing, so gangadhar always receives
        // a non-null string.
        if (config.understand31 == null) {
            config.understand31 = "";
        }

        AdManager.init(this);

        gangadhar launchAd = new gangadhar(config.understand31);

        boolean showLaunchAd = false;
        // All five checks must pass. For example, with an impressionCap of 3, a count of 2 passes
        // the first check, but a count of 3 fails it and showLaunchAd stays false.
        if ((AdManager.getImpressionCount(this, launchEvent) < launchAd.impressionCap)
                && (AdManager.getClickCount(this, launchEvent) < launchAd.clickCap)
                && (connects.getLong("ebook", 0) < 1)
                && (connects.getBoolean("feasible", false))
                && (AdManager.shouldShow(this, launchEvent, launchAd.startImpression, launchAd.impressionInterval, launchAd.maxClicks))) {
            showLaunchAd = true;
        }


        // The rating prompt shows only while the totalSuffix check returns 0, showLaunchAd is
        // false, the store has not been opened (storeOpenCount < 1) and it has been counted fewer
        // than 5 times.
        if ((AdManager.getImpressionCount(this, totalSuffix) == 0) && (!showLaunchAd) && (storeOpenCount < 1) && (singleButtonCount < 5)) {
            ratingBar.setVisibility(View.VISIBLE);
            // The rating branch shows the "orders" text. The else branch shows "production" in the
            // same view.
            TextView banner = findViewById(R.id.utilized);
            banner.setText(connects.getString("orders", ""));

            axisJson = connects.getString("axis", "");
            gson = new Gson();
            config = gson.fromJson(axisJson, sheds.class);
            if (config.understand32 == null) {
                config.understand32 = "";
            }
            new gangadhar(config.understand32);


            // The first test passes when "feasible" is false or the totalSuffix check is 0. The
            // second needs "disable" plus "formatted" to exceed config.underwear. The third needs
            // installed to equal perfumes.
            if ((!(connects.getBoolean("feasible", false)) || AdManager.getImpressionCount(this, totalSuffix) == 0)
                    && (disableCount + formattedCount > config.underwear)
                    && (config.installed.equals(perfumes))) {
                // The second button is hidden, and the first is re-centred. addRule with 0 clears
                // ALIGN_PARENT_RIGHT and CENTER_IN_PARENT is added, and the params must be set
                // back on the view for the change to take effect.
                Button rmadan_talk = findViewById(R.id.laguna);
                rmadan_talk.setVisibility(View.GONE);
                Button btn_Iniate = findViewById(R.id.viva);
                RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) btn_Iniate.getLayoutParams();
                mlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                btn_Iniate.setLayoutParams(mlp);

                editor = connects.edit();
                // The stored "kashmir" count and singleButtonCount are raised together.
                // InitiateListener reads the in-memory copy, and after 5 increments the rating
                // branch stops.
                editor.putLong("kashmir", connects.getLong("kashmir", 0) + 1);
                editor.apply();
                connects = getSharedPreferences("putting", MODE_PRIVATE);
                singleButtonCount++;

            } else if ((oldhamCount + mckenzieCount > 15) && (disableCount + formattedCount > 1)) {
                Button rmadan_talk = findViewById(R.id.laguna);
                rmadan_talk.setVisibility(View.GONE);
                Button btn_Iniate = findViewById(R.id.viva);
                RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) btn_Iniate.getLayoutParams();
                mlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                btn_Iniate.setLayoutParams(mlp);

                editor = connects.edit();
                editor.putLong("kashmir", connects.getLong("kashmir", 0) + 1);
                editor.apply();
                connects = getSharedPreferences("putting", MODE_PRIVATE);
                singleButtonCount++;
            }

        } else {
            TextView banner = findViewById(R.id.utilized);
            banner.setText(connects.getString("production", ""));
        }

        // These two texts are set on every launch, whichever branch ran above.
        TextView credit = findViewById(R.id.madanagopala);
        credit.setText(connects.getString("positioned", ""));
        TextView qway = findViewById(R.id.cartier);

        qway.setText(connects.getString("nonfiction", ""));


        // The launch ad is loaded with its duration and launchEvent only when every gating check
        // above passed.
        if (showLaunchAd) {

            AdManager.setNetworkName(launchAd.network);
            AdManager.loadAdWithListener(launchAd.adId, this, launchAd.duration, launchEvent);

        }

        if (config.understand32 == null) {
            config.understand32 = "";
        }
        // The exit ad is preloaded under the caps, the "ebook" check and "feasible" only. The
        // shouldShow test is left to the click in talkon.
        gangadhar exitAd = new gangadhar(config.understand32);
        if ((AdManager.getImpressionCount(this, exitPlacement) < exitAd.impressionCap)
                && (AdManager.getClickCount(this, exitPlacement) < exitAd.clickCap)
                && (connects.getLong("ebook", 0) < 1)
                && (connects.getBoolean("feasible", false))) {

            AdManager.setNetworkName(exitAd.network);
            AdManager.loadAd(exitAd.adId, this, exitPlacement);

        }

    }

    @Override
    protected void onDestroy() {
        // Resets "swords" to nosy when the activity is torn down, so a later instance does not see
        // a value left by the promo path.
        getSharedPreferences("putting", MODE_PRIVATE).edit().putString("swords", nosy).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Counts every resume of this instance, including the one that follows onCreate.
        resumeCount++;
        boolean stay = false;

        // Only react when returning to the activity, not on its first resume
        if (resumeCount > 1) {
            if (resumeCount > 1) {
                // Staying depends on the stored "swords" value. A match with imaging or nosy keeps
                // the screen. A match with where keeps it only when AdManager.eventName equals
                // launchEvent. Any other value leaves stay false, and the activity finishes below.
                if (getSharedPreferences("putting", MODE_PRIVATE).getString("swords", "").equals(imaging)) {
                    stay = true;
                } else if (getSharedPreferences("putting", MODE_PRIVATE).getString("swords", "").equals(where)
                        ) {
                    // If eventName matches neither launchEvent nor exitPlacement, stay keeps its
                    // false value.
                    if (AdManager.eventName.equals(launchEvent)) {
                        stay = true;
                    } else if (AdManager.eventName.equals(exitPlacement)) {
                        stay = false;
                    }
                } else if (getSharedPreferences("putting", MODE_PRIVATE).getString("swords", "").equals(nosy)) {
                    stay = true;
                }
            }


            if (stay) {

                String axisJson = connects.getString("axis", "");
                Gson gson = new Gson();
                // The config is decoded again from "axis" here because onCreate's copy was local
                // to that method.
                sheds config = gson.fromJson(axisJson, sheds.class);
                if (config.understand32 == null) {
                    config.understand32 = "";
                }
                gangadhar exitAd = new gangadhar(config.understand32);
                // These are the same four checks used for the preload in onCreate. Passing them
                // lets the exit ad be reloaded for the kept screen.
                if ((AdManager.getImpressionCount(this, exitPlacement) < exitAd.impressionCap)
                        && (AdManager.getClickCount(this, exitPlacement) < exitAd.clickCap)
                        && (connects.getLong("ebook", 0) < 1)
                        && (connects.getBoolean("feasible", false))) {
                    // When isAdReady is true, the step runs only if AdManager.lastPlacement
                    // differs from exitPlacement, after calling destroyAds.
                    if (AdManager.isAdReady(this)) {
                        if (!AdManager.lastPlacement.equals(exitPlacement)) {
                            AdManager.destroyAds(this);
                            AdManager.setNetworkName(exitAd.network);
                            AdManager.loadAd(exitAd.adId, this, exitPlacement);
                        }
                    } else {
                        // When no ad is ready, the exit ad is loaded straight away, with no
                        // lastPlacement comparison.
                        AdManager.setNetworkName(exitAd.network);
                        AdManager.loadAd(exitAd.adId, this, exitPlacement);
                    }
                }

            }

            // Both branches write nosy, so a value set elsewhere, such as dress before the promo
            // intent, is checked only once on return. For example, if dress equals none of
            // imaging, where or nosy, that return finishes the activity.
            if (!stay) {
                getSharedPreferences("putting", MODE_PRIVATE).edit().putString("swords", nosy).apply();
                finish();
            } else {
                getSharedPreferences("putting", MODE_PRIVATE).edit().putString("swords", nosy).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to AdManager.handleResult, whatever the request code.
        AdManager.handleResult(requestCode, resultCode, data);
    }

    // Opens the store page for the given package, preferring the configured store app
    public void rules(Context context, String packageName) {
        // The store URI is the "pari" prefix followed by the package name. queryIntentActivities
        // with flag 0 lists each activity that can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(education + packageName));
        PackageManager pkgMgr = context.getPackageManager();
        List<ResolveInfo> stores = pkgMgr.queryIntentActivities(intent, 0);
        boolean launched = false;

        for (ResolveInfo handlerInfo : stores) {
            // Only the first handler from storePackage is launched, as an explicit component in a
            // new or reset task. The break stops the loop after it, and launched marks that the
            // fallback is not needed.
            if (handlerInfo.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                ActivityInfo activityInfo = handlerInfo.activityInfo;
                ComponentName cn = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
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
        // ActivityNotFoundException, which InitiateListener catches.
        if (!launched) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(delhi + packageName)));
        }
    }

    /**
     * Finishes the owning activity on click. It holds that activity explicitly, because it
     * receives it through its constructor.
     */
    class ExitListener implements View.OnClickListener {
        final wiley activity1;

        ExitListener(wiley activity) {
            this.activity1 = activity;
        }

        @Override
        public void onClick(View v) {

            activity1.finish();
        }
    }


    class InitiateListener implements View.OnClickListener {
        sheds btnTypes;
        final wiley activity;

        InitiateListener(wiley activity) {
            this.activity = activity;
            // The outer connects field is read here, so the outer activity must have set it before
            // this listener is built.
            String jsonString = connects.getString("axis", "");
            Gson gson = new Gson();
            btnTypes = gson.fromJson(jsonString, sheds.class);

        }

        @Override
        public void onClick(View v) {

            // Same gating as the rating prompt in onCreate, without the showLaunchAd check.
            if (((AdManager.getImpressionCount(activity, totalSuffix) == 0))
                    && (activity.storeOpenCount < 1) && (activity.singleButtonCount < 5)) {


                try {
                    // The activity's own package name is passed, so the store page opened is this
                    // app's.
                    rules(activity, activity.getPackageName());

                    activity.editor = activity.connects.edit();
                    // The "ebook" count is raised only after rules returned without throwing.
                    // storeOpenCount is kept in step, so later clicks take the else branch.
                    activity.editor.putLong("ebook", 1 + activity.connects.getLong("ebook", 0));
                    activity.editor.apply();
                    connects = getSharedPreferences("putting", MODE_PRIVATE);
                    activity.storeOpenCount++;

                } catch (android.content.ActivityNotFoundException anfe) {
                    // When no store handler exists, the screen closes, and the "ebook" count and
                    // storeOpenCount stay unchanged.
                    activity.finish();
                }

            } else {
                // A pine match with badminton alone is enough. A match with sasikala also needs
                // disable plus formatted to be even; for example, 2 plus 1 gives 3, which is odd,
                // so that match alone falls through to sarvadaman.
                if (
                        (((activity.disableCount + activity.formattedCount) % 2 == 0) &&
                                (btnTypes.pine.toLowerCase().equals(activity.sasikala))) ||
                                (btnTypes.pine.toLowerCase().equals(activity.badminton))
                ) {

                    // The promo URI joins the "omswaroop" prefix with the stored "unanimous"
                    // value, and the intent carries promoFlags.
                    Uri uri = Uri.parse(promoUriPrefix + activity.connects.getString("unanimous", ""));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(promoFlags);
                    try {
                        // "swords" is set to dress before leaving, so onResume on return compares
                        // dress rather than nosy.
                        getSharedPreferences("putting", MODE_PRIVATE).edit().putString("swords", dress).apply();
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        activity.finish();
                    }

                } else {
                    // When neither pine match holds, sarvadaman is started from this activity.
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
            // The config is decoded on each click, so changes to "axis" made after onCreate are
            // seen here.
            String jsonString = connects.getString("axis", "");
            Gson gson = new Gson();
            sheds btnTypes = gson.fromJson(jsonString, sheds.class);
            if (btnTypes.understand32 == null) {
                btnTypes.understand32 = "";
            }
            gangadhar exitAd = new gangadhar(btnTypes.understand32);
            // Unlike the preload in onCreate, this also requires shouldShow for exitPlacement,
            // using exitAd's startImpression, impressionInterval and maxClicks.
            if ((AdManager.getImpressionCount(activity, exitPlacement) < exitAd.impressionCap)
                    && (AdManager.getClickCount(activity, exitPlacement) < exitAd.clickCap)
                    && (connects.getLong("ebook", 0) < 1)
                    && (connects.getBoolean("feasible", false))
                    && (AdManager.shouldShow(activity, exitPlacement, exitAd.startImpression, exitAd.impressionInterval, exitAd.maxClicks))
                    ) {

                if (AdManager.isAdReady(activity)) {
                    // The timed ad runs for exitAd.duration under exitPlacement. This branch does
                    // not call finish on the activity.
                    AdManager.launchTimedAd(activity, exitAd.duration, exitPlacement);
                } else {
                    activity.finish();
                }

            } else {
                activity.finish();
            }
        }
    }


}
