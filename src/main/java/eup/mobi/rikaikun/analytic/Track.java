/*
 * Holds one app-wide analytics tracker in a static field and sends screen views and events through
 * it. createTracker must run before either send method; it takes the tracker from the application
 * object, which must be a CustomApplication, and both send methods use that field.
 */
package eup.mobi.rikaikun.analytic;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import eup.mobi.rikaikun.application.CustomApplication;

public class Track {
    private static Tracker tracker;

    public static void createTracker(Activity activity) {
        CustomApplication application = (CustomApplication) activity.getApplication();
        tracker = application.getTracker(CustomApplication.TrackerName.APP_TRACKER);
    }

    public static void sendTrackerScreen(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Label must not be null. An empty label sends the event with only category and action, and
     * any other label is added to it.
     */
    public static void sendTrackerAction(String Category, String Action, String Label) {
        if (!Label.equals("")) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(Category)
                    .setAction(Action)
                    .setLabel(Label)
                    .build());
        } else {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(Category)
                    .setAction(Action)
                    .build());
        }
    }
}
