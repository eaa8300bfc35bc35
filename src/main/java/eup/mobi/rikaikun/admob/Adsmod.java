/*
 * Places a banner ad in the container with id adView, found in an activity or a fragment's view,
 * with a random chance that the caller sets. The three public methods run the same steps and
 * differ only in where the container and the Context come from. They draw a number, build a smart
 * banner, add it to the container, request an ad and attach a click listener. A click stores the
 * current time under the key time, and isHideBanner reads that time with probAds to keep the
 * container hidden for that span; AdsmodUtil reads the same keys.
 */
package eup.mobi.rikaikun.admob;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.analytic.Track;
import eup.mobi.rikaikun.helpers.PreferenceHelper;

import java.util.Random;

/**
 * Get Ads from Server
 *
 */
public class Adsmod {
    /**
     * Load the Ads from Server with Probability
     *
     * @param activity    Activity containing the parameters
     * @param bannerAd    The ID of the Ads
     * @param prob        Probability to show the ads
     * @param isPremium   Status of Premium
     * @return mAdView
     */
    public static AdView banner(final Activity activity, String bannerAd, float prob, boolean isPremium) {
        // A fresh Random is made per call. nextFloat lies in [0,1), so the banner is built when
        // the draw is at most prob: prob 0.3 builds it about 30% of the time, and any prob of 1 or
        // more always builds it.
        Random ran = new Random();
        final AdView mAdView;
        final RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.adView);
        if (prob < ran.nextFloat()) {
            // On a skipped draw the container is hidden only during the span after a click, and is
            // otherwise left as it was; null is returned, so callers must check the result.
            if (isHideBanner()) layout.setVisibility(View.GONE);
            return null;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        mAdView = new AdView(activity);
        // SMART_BANNER sizes the ad to the screen width, and the WRAP_CONTENT parameters let the
        // container fit it.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(bannerAd);
        mAdView.setLayoutParams(params);
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Emulators and the device named in the test_device string receive test ads.
        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        adRequestBuilder.addTestDevice(activity.getString(R.string.test_device));

        layout.addView(mAdView);
        mAdView.loadAd(adRequestBuilder.build());

        mAdView.resume();


        // Visibility is set on the container, not on the AdView, and only after the ad request has
        // been sent.
        if (isHideBanner() || isPremium) {
            layout.setVisibility(View.GONE);
        }

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Stores the click time that isHideBanner and AdsmodUtil.adShowAble compare
                // against probAds; commit writes synchronously before the container is hidden.
                PreferenceHelper.mSharedPreferences.edit().putLong("time", System.currentTimeMillis()).commit();
                layout.setVisibility(View.GONE);
                Track.sendTrackerAction("Click Ads", "true", "");
            }
        });

        return mAdView;
    }


    /**
     * Load the Ads from Server with Probability - for Fragment
     *
     * @param fragment  View containing the parameters
     * @param bannerAd  The ID of the Ads
     * @param prob      Probability to show the ads
     * @param isPremium Status of Premium
     * @return mAdView
     */
    public static AdView fragmentBanner(final View fragment, String bannerAd, float prob, boolean isPremium) {
        // Same steps as banner, except that the container is looked up under the given view, and
        // the Context and test device string come from that view.
        Random ran = new Random();
        final AdView mAdView;
        final RelativeLayout layout = (RelativeLayout) fragment.findViewById(R.id.adView);
        if (prob < ran.nextFloat()) {
            if (isHideBanner()) layout.setVisibility(View.GONE);
            return null;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        mAdView = new AdView(fragment.getContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(bannerAd);
        mAdView.setLayoutParams(params);
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        adRequestBuilder.addTestDevice(fragment.getResources().getString(R.string.test_device));

        layout.addView(mAdView);
        mAdView.loadAd(adRequestBuilder.build());

        mAdView.resume();

        if (isHideBanner() || isPremium) {
            layout.setVisibility(View.GONE);
        }

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                PreferenceHelper.mSharedPreferences.edit().putLong("time", System.currentTimeMillis()).commit();
                layout.setVisibility(View.GONE);
                Track.sendTrackerAction("Click Ads", "true", "");
            }
        });

        return mAdView;
    }


    /**
     * Runs the same steps as fragmentBanner, with the same inputs and the same result.
     */
    public static AdView fragmentBannerJLPT(final View fragment, String bannerAd, float prob, boolean isPremium) {
        Random ran = new Random();
        final AdView mAdView;
        final RelativeLayout layout = (RelativeLayout) fragment.findViewById(R.id.adView);
        if (prob < ran.nextFloat()) {
            if (isHideBanner()) layout.setVisibility(View.GONE);
            return null;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        mAdView = new AdView(fragment.getContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(bannerAd);
        mAdView.setLayoutParams(params);
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        adRequestBuilder.addTestDevice(fragment.getResources().getString(R.string.test_device));

        layout.addView(mAdView);
        mAdView.loadAd(adRequestBuilder.build());

        mAdView.resume();

        if (isHideBanner() || isPremium) {
            layout.setVisibility(View.GONE);
        }

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                PreferenceHelper.mSharedPreferences.edit().putLong("time", System.currentTimeMillis()).commit();
                layout.setVisibility(View.GONE);
                Track.sendTrackerAction("Click Ads", "true", "");
            }
        });

        return mAdView;
    }

    /**
     * Check whether the banner should be hidden after a recent ad click
     *
     * @return True if the banner must be hidden - False if it may be shown
     */
    private static boolean isHideBanner() {
        // Defaults of 0 mean no click recorded and no span, so the banner is not hidden. Example:
        // a click at time T with probAds 3600000 keeps it hidden until T+3600000 ms.
        long lastTimeClickedAds = PreferenceHelper.mSharedPreferences.getLong("time", 0);
        long probAds = PreferenceHelper.mSharedPreferences.getLong("probAds", 0);
        long currentTime = System.currentTimeMillis();
        return currentTime < (lastTimeClickedAds + probAds);
    }


}
