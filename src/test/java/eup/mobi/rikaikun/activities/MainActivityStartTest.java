/*
 * Robolectric tests of MainActivity's first and second start. setUp sends every AsyncTask to a
 * paused executor, so start() returns while background work is still queued and a test can check
 * the screen mid-way before runBackground() drains that queue and the main looper. The tests check
 * that a fresh install shows a DatabaseDialog, then extracts mazii.db and sets is_files_extracted,
 * and that a second start leaves the extracted file alone.
 */
package eup.mobi.rikaikun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.dialogs.DatabaseDialog;
import eup.mobi.rikaikun.helpers.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    private final PausedExecutorService backgroundTasks = new PausedExecutorService();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTasks wait in this queue until runBackground(), so the test sees the start mid-way.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main looper, but none of the queued background tasks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void runBackground() {
        // A finished task can post work that queues another task, so rounds repeat until the queue
        // stays empty.
        do {
            backgroundTasks.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (backgroundTasks.hasQueuedTasks());
    }

    private SQLiteDatabase openDatabase(int flags) {
        // The file the app extracts, opened directly to check its tables.
        return SQLiteDatabase.openDatabase(app.getDatabasePath("mazii.db").getPath(), null, flags);
    }

    private long databaseDialogsShown() {
        // Counts every DatabaseDialog shown during the test, across both starts.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DatabaseDialog).count();
    }

    @Test
    public void newInstallExtractsDatabaseThenShowsHome() {
        MainActivity activity = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DatabaseDialog);
        assertTrue(dialog.isShowing());
        // Still false because the extraction task waits in the paused queue.
        assertFalse(new PreferenceHelper(app).getBoolean("is_files_extracted", false));

        runBackground();
        assertFalse(dialog.isShowing());
        assertTrue(new PreferenceHelper(app).getBoolean("is_files_extracted", false));
        try (SQLiteDatabase db = openDatabase(SQLiteDatabase.OPEN_READONLY)) {
            // Rows in entry_sum show that dictionary data reached the file.
            assertTrue(DatabaseUtils.queryNumEntries(db, "entry_sum") > 0);
        }

        assertTrue(activity.findViewById(R.id.home_search_view).isShown());
        assertTrue(activity.findViewById(R.id.home_action_menu).isShown());
        TabLayout tabs = activity.findViewById(R.id.home_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Word", tabs.getTabAt(0).getText().toString());
        assertEquals("Kanji", tabs.getTabAt(1).getText().toString());
        assertEquals("Example", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void secondStartDoesNotExtractAgain() {
        // A first start through its whole lifecycle; runBackground below then finishes its
        // extraction.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        runBackground();
        // A row the sample lacks: a second extraction would replace the file and lose it.
        try (SQLiteDatabase db = openDatabase(SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("INSERT INTO tag(tag) VALUES (?)", new Object[]{"mine"});
        }

        start();
        runBackground();
        // One dialog in all: only the first start showed it.
        assertEquals(1, databaseDialogsShown());
        try (SQLiteDatabase db = openDatabase(SQLiteDatabase.OPEN_READONLY)) {
            // Exactly one row, the one inserted above, shows the file was not replaced.
            assertEquals(1, DatabaseUtils.queryNumEntries(db, "tag"));
        }
    }
}
