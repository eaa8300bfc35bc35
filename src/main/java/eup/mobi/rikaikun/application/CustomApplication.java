/*
 * When the process starts, it initialises the DBFlow database runtime and gives Firebase the
 * Android context, before any activity uses them. getTracker builds one analytics tracker per
 * TrackerName on first request and caches it in a map. The method is synchronized, so concurrent
 * first calls create only one tracker.
 */
package eup.mobi.rikaikun.application;

import android.app.Application;

import com.firebase.client.Firebase;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.HashMap;

/**
 * Starts the database runtime and Firebase for the whole app, and hands out its analytics trackers.
 */
public class CustomApplication extends Application {

    private static final String PROPERTY_ID = "UA-00000000-0";

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        Firebase.setAndroidContext(this);
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }
}
