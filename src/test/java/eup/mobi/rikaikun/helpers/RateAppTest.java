/*
 * Drives RateApp's rating prompt inside a Robolectric AppCompatActivity. Each launch() calls
 * showRateDialogIfNeeded, runs pending main-looper work and returns the running total of dialogs
 * shown, so assertions compare cumulative counts. The tests share RateApp's preferences file with
 * it: they back-date the install time and read the answered flag directly.
 */
package eup.mobi.rikaikun.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import eup.mobi.rikaikun.R;

@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    private AppCompatActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // An AppCompat theme must be set before setup creates the activity, or AppCompat views and
        // dialogs cannot be built.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        prefs = activity.getSharedPreferences(RateApp.PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void asksOnceFiveLaunchesAndThreeDaysHavePassed() {
        RateApp.init(new RateApp.Config(3, 5));
        launch();
        installedAgo(3 * DateUtils.DAY_IN_MILLIS);
        launch();
        launch();
        // Four launches with three days passed are too few launches, so no dialog appears.
        assertEquals(0, launch());
        installedAgo(3 * DateUtils.DAY_IN_MILLIS - DateUtils.MINUTE_IN_MILLIS);
        // The fifth launch comes one minute short of three days, so there is still none; both
        // limits must be met.
        assertEquals(0, launch());
        installedAgo(3 * DateUtils.DAY_IN_MILLIS);
        assertEquals(1, launch());
    }

    @Test
    public void onlyAnAnswerStopsTheAskingAndRateOpensTheStore() {
        // With zero days and one launch, the prompt is due on every launch.
        RateApp.init(new RateApp.Config(0, 1));
        assertEquals(1, launch());
        // Cancelling is no answer, so the next launch asks again.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(2, launch());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, launch());

        // Clearing the preferences forgets the answer, so asking resumes.
        prefs.edit().clear().apply();
        assertEquals(3, launch());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=eup.mobi.rikaikun", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(3, launch());
        assertTrue(prefs.getBoolean(RateApp.KEY_ANSWERED, false));
    }

    /** Starts the app once more; returns how many rating dialogs have been shown so far. */
    private int launch() {
        RateApp.showRateDialogIfNeeded(activity);
        // Lets a dialog posted to the main thread be shown before the count is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size();
    }

    private void installedAgo(long millis) {
        prefs.edit().putLong(RateApp.KEY_INSTALL_TIME, System.currentTimeMillis() - millis).apply();
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
