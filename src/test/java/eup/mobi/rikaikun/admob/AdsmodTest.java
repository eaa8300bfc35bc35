/*
 * Each test runs a local HTTP server that answers any path with the current body string and points
 * the system property rikaikun.adsConfigUrl at it, restoring the old value afterwards. AsyncTask
 * work runs inside the call that starts it, while results posted to the main looper wait until a
 * test idles it. The checks turn on preference keys: probBanner and probInter as draw
 * probabilities, time and probAds as a window after an ad click in which ads stay hidden, and
 * lastTimeShowAdsInter as the last interstitial.
 */
package eup.mobi.rikaikun.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.analytic.Track;
import eup.mobi.rikaikun.fragments.Screens;
import eup.mobi.rikaikun.helpers.PreferenceHelper;

/** Banner, interstitial and remote ad settings, the JSON served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AdsmodTest {
    /**
     * Saved at construction and put back, or cleared, in tearDown.
     */
    private static final String KEY = "rikaikun.adsConfigUrl";
    private final String savedUrl = System.getProperty(KEY);
    private HttpServer server;
    /**
     * The server's answer; it starts as non-JSON, so a test that doesn't set it gets a bad answer.
     */
    private String body = "not json";
    private String url;
    private SharedPreferences prefs;
    private Activity activity;
    private RelativeLayout box;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b = body.getBytes("UTF-8");
            // The body length is known before writing, so it is sent as a fixed length.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
        System.setProperty(KEY, url);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs = PreferenceHelper.mSharedPreferences;
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (savedUrl == null) System.clearProperty(KEY); else System.setProperty(KEY, savedUrl);
    }

    private RelativeLayout startMain() {
        return Screens.start().findViewById(R.id.adView);
    }

    /** A bare activity whose content is the adView container. */
    private void plainActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = new RelativeLayout(activity);
        box.setId(R.id.adView);
        activity.setContentView(box);
        Track.createTracker(activity);
    }

    private static String adText(View ad) {
        // Ads here render as a TextView reading "Test ad " plus the unit id, as the assertions
        // expect.
        return ((TextView) ad).getText().toString();
    }

    @Test
    public void bannerAtStartLoadsAndAdClickHidesIt() {
        // Probability 1, so the banner is always drawn.
        prefs.edit().putFloat("probBanner", 1f).putString("idBanner", "unit-b").commit();
        RelativeLayout container = startMain();
        assertEquals("Test ad unit-b", adText(container.getChildAt(0)));
        assertEquals(View.VISIBLE, container.getVisibility());
        long before = System.currentTimeMillis();
        // The click records its time and hides the container, which opens the hiding window.
        container.getChildAt(0).performClick();
        assertTrue(prefs.getLong("time", 0) >= before);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void bannerDrawFollowsProbability() {
        plainActivity();
        // Probability 0: no banner is made and null comes back, but the container stays visible.
        assertNull(Adsmod.banner(activity, "u", 0f, false));
        assertEquals(0, box.getChildCount());
        assertEquals(View.VISIBLE, box.getVisibility());
        Adsmod.banner(activity, "u", 1f, false);
        assertEquals(1, box.getChildCount());
        assertEquals(View.VISIBLE, box.getVisibility());
    }

    @Test
    public void bannerHiddenForPremiumAndInsideClickWindow() {
        plainActivity();
        // Premium hides the container even at probability 1.
        Adsmod.banner(activity, "u", 1f, true);
        assertEquals(View.GONE, box.getVisibility());
        long now = System.currentTimeMillis();
        // A 600000 ms window with the last click 1000 ms ago: the banner stays hidden at either
        // probability.
        prefs.edit().putLong("probAds", 600000).putLong("time", now - 1000).commit();
        for (float prob : new float[] {1f, 0f}) {
            box.setVisibility(View.VISIBLE);
            Adsmod.banner(activity, "u", prob, false);
            assertEquals(View.GONE, box.getVisibility());
        }
        box.setVisibility(View.VISIBLE);
        // 700000 ms since the click is past the 600000 ms window, so the banner shows again.
        prefs.edit().putLong("time", now - 700000).commit();
        Adsmod.banner(activity, "u", 1f, false);
        assertEquals(View.VISIBLE, box.getVisibility());
    }

    @Test
    public void fragmentBannersLoadAndHideOnClick() {
        plainActivity();
        View root = activity.findViewById(android.R.id.content);
        for (AdView ad : new AdView[] {Adsmod.fragmentBanner(root, "f", 1f, false),
                Adsmod.fragmentBannerJLPT(root, "f", 1f, false)}) {
            assertEquals("Test ad f", adText(ad));
            box.setVisibility(View.VISIBLE);
            // Removing time lets the test see the click write a fresh one.
            prefs.edit().remove("time").commit();
            ad.performClick();
            assertEquals(View.GONE, box.getVisibility());
            assertTrue(prefs.getLong("time", 0) > 0);
        }
    }

    /** A new AdsmodUtil made by createFullAds, asked once to show; returns the ads shown so far. */
    private int showInterval() {
        // A fresh AdsmodUtil each call, so only preferences and the shown-dialog list carry over
        // between checks.
        AdsmodUtil util = new AdsmodUtil();
        util.createFullAds(activity);
        util.showIntervalAds();
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void interstitialShowsStoresTimeReloadsOnCloseAndShowTestShowsAtOnce() {
        prefs.edit().putString("idInter", "unit-i").putFloat("probInter", 1f).commit();
        plainActivity();
        AdsmodUtil util = new AdsmodUtil();
        util.createFullAds(activity);
        long before = System.currentTimeMillis();
        util.showIntervalAds();
        // The interstitial shows as a Dialog here, so ShadowDialog records it.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("Test ad unit-i", adText(((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)));
        assertTrue(prefs.getLong("lastTimeShowAdsInter", 0) >= before);
        // With the ad still open, showTest shows nothing new.
        util.showTest();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ad.dismiss();
        // Runs what the dismissal posted; after that showTest shows a second ad at once.
        shadowOf(Looper.getMainLooper()).idle();
        util.showTest();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void intervalAdWaitsForPremiumClickWindowDrawAndInterval() {
        plainActivity();
        long now = System.currentTimeMillis();
        // Each later step lifts one blocker: premium, then the click window, then the zero draw,
        // then the interval.
        prefs.edit().putFloat("probInter", 1f).putBoolean("isPremium", true).commit();
        assertEquals(0, showInterval());
        prefs.edit().putBoolean("isPremium", false).putLong("probAds", 600000).putLong("time", now - 1000).commit();
        // A click 1000 ms ago inside a 600000 ms window blocks it.
        assertEquals(0, showInterval());
        // Removing time ends the window, but probability 0 still blocks.
        prefs.edit().remove("time").putFloat("probInter", 0f).commit();
        assertEquals(0, showInterval());
        prefs.edit().putFloat("probInter", 1f).putLong("lastTimeShowAdsInter", now - 1000).commit();
        // An interstitial 1000 ms ago is too recent.
        assertEquals(0, showInterval());
        prefs.edit().putLong("lastTimeShowAdsInter", now - 500000).commit();
        // 500000 ms since the last one is long enough, so an ad shows.
        assertEquals(1, showInterval());
    }

    @Test
    public void remoteSettingsAtStartReachPreferences() {
        // The probabilities arrive as strings and the times as numbers; all land as typed
        // preferences.
        body = "{\"adsProb\":{\"banner\":\"0.25\",\"interstitial\":\"0.75\",\"adpress\":60000,"
                + "\"intervalAdsInter\":90000},\"adsid\":{\"android\":{\"banner\":\"rb\",\"interstitial\":\"ri\"}}}";
        // Starting the main screen fetches the settings, and the fetch runs at once.
        startMain();
        assertEquals(0.25f, prefs.getFloat("probBanner", 0), 0);
        assertEquals(0.75f, prefs.getFloat("probInter", 0), 0);
        assertEquals(60000, prefs.getLong("probAds", 0));
        assertEquals(90000, prefs.getLong("intervalAdsInter", 0));
        assertEquals("rb", prefs.getString("idBanner", null));
        assertEquals("ri", prefs.getString("idInter", null));
    }

    @Test
    public void missingKeysKeepValuesAndBadAnswersChangeNothing() {
        prefs.edit().putFloat("probBanner", 0.3f).putString("idBanner", "kept").putLong("intervalAdsInter", 1234).commit();
        // Only the interstitial id is sent; keys missing from the answer keep their stored values.
        body = "{\"adsid\":{\"android\":{\"interstitial\":\"new\"}}}";
        ReadAdsmod.init(url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new", prefs.getString("idInter", null));
        assertEquals(0.3f, prefs.getFloat("probBanner", 0), 0);
        assertEquals("kept", prefs.getString("idBanner", null));
        assertEquals(1234, prefs.getLong("intervalAdsInter", 0));
        Map<String, ?> before = new HashMap<>(prefs.getAll());
        // Neither a non-JSON answer nor an unreachable server may change any preference.
        body = "<html>not json</html>";
        ReadAdsmod.init(url);
        // With the server stopped, the next fetch's request fails.
        server.stop(0);
        ReadAdsmod.init(url);
        shadowOf(Looper.getMainLooper()).idle();
        // Compared against the full snapshot taken before the two bad fetches.
        assertEquals(before, prefs.getAll());
    }
}
