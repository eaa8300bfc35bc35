/*
 * Manages one interstitial ad per instance. createFullAds reads the settings from shared
 * preferences, builds the ad and loads it, and showIntervalAds shows it when every gate passes.
 * After each close the listener loads the next ad, so one is ready for the next call. The gates
 * are premium status, a span after the last ad click, a probability, and a minimum interval since
 * the last show, which is stored under lastTimeShowAdsInter.
 */
package eup.mobi.rikaikun.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.analytic.Track;
import eup.mobi.rikaikun.helpers.PreferenceHelper;

import java.util.Random;

public class AdsmodUtil {
    private String idInter;
    /**
     * Holds the probAds span, in milliseconds after an ad click, during which no interstitial
     * shows.
     */
    private long adpress;
    private Float probInter;

    private long intervalAdsInter;
    private InterstitialAd mInterstitialAd;

    private Activity _activity;

    public void createFullAds(Activity activity) {
        // Without preferences nothing is set and mInterstitialAd stays null, which makes
        // showIntervalAds return at once.
        if(PreferenceHelper.mSharedPreferences != null) {
            idInter = PreferenceHelper.mSharedPreferences.getString("idInter", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            probInter = PreferenceHelper.mSharedPreferences.getFloat("probInter", 0.5f);
            adpress = PreferenceHelper.mSharedPreferences.getLong("probAds", 0);
            // The default of 480000 ms is eight minutes between interstitials.
            intervalAdsInter = PreferenceHelper.mSharedPreferences.getLong("intervalAdsInter", 480000);

            mInterstitialAd = new InterstitialAd(activity);
            _activity = activity;
            mInterstitialAd.setAdUnitId(idInter);

            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    // Loads the next ad once this one is dismissed, so the next showIntervalAds
                    // call can find one loaded.
                    requestNewInterstitial();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    // Uses the same key as the banner click in Adsmod, so a click here also hides
                    // banners for the probAds span.
                    PreferenceHelper.mSharedPreferences.edit().putLong("time", System.currentTimeMillis()).commit();
                    Track.sendTrackerAction("Click Ads", "true", "");
                }
            });

            requestNewInterstitial();
        }
    }


    /**
     *
     * Condition to show Full Ads
     * Premium members will Never see the Full Ads
     * After click Ads, members will not see Ads either
     *
     * @return True - Ads may show, False - Ads not show
     */
    private boolean adShowAble() {
        boolean result = Boolean.FALSE;
        if (PreferenceHelper.mSharedPreferences == null) return Boolean.FALSE;

        boolean isPremium = PreferenceHelper.mSharedPreferences.getBoolean("isPremium", false);
        if (!isPremium) {
            long lastTimeClickedAds = PreferenceHelper.mSharedPreferences.getLong("time", 0);
            long currentTime = System.currentTimeMillis();
            // Example: with probAds 600000 and a click at T, ads are allowed again from T+600000;
            // with no click recorded, time is 0 and the check passes.
            result = currentTime >= (adpress + lastTimeClickedAds);
        }
        return result;
    }

    /**
     * Show Interval Ads by Probability
     *
     */
    public void showIntervalAds() {
        // This check runs before probInter is unboxed, because probInter stays null until
        // createFullAds sets it.
        if(mInterstitialAd == null) return;

        Random ran = new Random();
        if (adShowAble() && probInter >= ran.nextFloat()) {
            if (PreferenceHelper.mSharedPreferences == null) return ;
            long currentTime = System.currentTimeMillis();

            long lastTimeShowAdsInter = PreferenceHelper.mSharedPreferences.getLong("lastTimeShowAdsInter", 0);
            // Example: last shown at T with the default interval, the ad shows again only after
            // T+480000. The time is saved only when an ad was actually shown.
            if (currentTime > (intervalAdsInter + lastTimeShowAdsInter)) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    PreferenceHelper.mSharedPreferences.edit().putLong("lastTimeShowAdsInter", System.currentTimeMillis()).commit();
                }
            }
        }
    }

    /**
     * Show Interval Ads on demand
     *
     */
    public void showTest() {
        // Requires createFullAds to have run with preferences present; it shows the loaded ad
        // without any of the gates.
        mInterstitialAd.show();
    }

    /**
     * Load a new interstitial ad
     *
     */
    private void requestNewInterstitial() {
        if(mInterstitialAd == null) return;

        // Uses the activity saved by createFullAds to read the test device string.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(_activity.getString(R.string.test_device)).build();
        mInterstitialAd.loadAd(adRequest);
    }
}
