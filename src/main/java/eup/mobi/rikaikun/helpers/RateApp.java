package eup.mobi.rikaikun.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

/**
 * Asks once for a store rating. Its counters (first launch time, launch count, answered) live in
 * the "rate_app" SharedPreferences.
 */
public class RateApp {

    static final String PREFS = "rate_app";
    static final String KEY_INSTALL_TIME = "install_time";
    static final String KEY_LAUNCH_TIMES = "launch_times";
    static final String KEY_ANSWERED = "answered";

    private static Config sConfig = new Config(3, 5);

    /**
     * Config(installDays, launchTimes): Config(3, 5) asks once 3 days have passed since the first
     * launch and the app has been launched at least 5 times.
     */
    public static class Config {
        private final int installDays;
        private final int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    public static void init(Config config) {
        sConfig = config;
    }

    /**
     * Counts this launch (the first also records the install time) and shows the dialog when both
     * thresholds are reached. "Rate" and "No, thanks" answer it for good; dismissing it asks again
     * at the next launch.
     */
    public static void showRateDialogIfNeeded(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_ANSWERED, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long installTime = prefs.getLong(KEY_INSTALL_TIME, now);
        int launchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1;
        prefs.edit().putLong(KEY_INSTALL_TIME, installTime).putInt(KEY_LAUNCH_TIMES, launchTimes).apply();
        if (launchTimes < sConfig.launchTimes
                || now - installTime < sConfig.installDays * DateUtils.DAY_IN_MILLIS) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, please take a moment to rate it. Thanks!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                        openStore(activity);
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                    }
                })
                .show();
    }

    /**
     * The store app's page, or the web page when no store app handles market:// links.
     */
    private static void openStore(Activity activity) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
