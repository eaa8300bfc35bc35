/*
 * Checks that analytics hits reach the application's app tracker while the app runs under
 * Robolectric. The tracker's recorded hits are read by reflection from its private mHits field as
 * a list of key/value maps. They are matched by hit type, screen name, event category, action and
 * label keys. Each test gets a freshly started MainActivity, then either drives screens or calls
 * Track directly before inspecting the list.
 */
package eup.mobi.rikaikun.analytic;

import static eup.mobi.rikaikun.fragments.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.application.CustomApplication;

@RunWith(RobolectricTestRunner.class)
public class TrackTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = start();
    }

    /**
     * Reads the list again on every call, so later assertions also see hits sent after an earlier
     * read. The cast requires the activity's application to be a CustomApplication.
     */
    private List<Map<String, String>> hits() {
        return ReflectionHelpers.getField(((CustomApplication) activity.getApplication())
                .getTracker(CustomApplication.TrackerName.APP_TRACKER), "mHits");
    }

    private void assertScreen(String name) {
        // A screen hit carries "screenview" under &t and the screen name under &cd. The name
        // doubles as the failure message.
        assertTrue(name, hits().stream().anyMatch(h -> "screenview".equals(h.get("&t")) && name.equals(h.get("&cd"))));
    }

    @Test
    public void mainActivityAndDrawerScreensSendScreenHits() {
        assertScreen("MainActivity");
        // Opens each drawer entry in turn. The names checked below are the screen names those
        // screens report, not the menu ids.
        for (int id : new int[] {R.id.menu_history, R.id.menu_notebook, R.id.menu_flashcard}) {
            drawer(activity, id);
        }
        assertScreen("history");
        assertScreen("Note book");
        assertScreen("Flash card");
    }

    private boolean hasEvent(String action) {
        // Matches event hits of category Search by their action under &ea.
        return hits().stream().anyMatch(h -> "Search".equals(h.get("&ec")) && action.equals(h.get("&ea")));
    }

    @Test
    public void searchTabsSendSearchEvents() throws InterruptedException {
        search(activity, "山");
        // Search results arrive asynchronously, so the test waits for the word event before
        // switching tabs.
        await(() -> hasEvent("word"));
        TabLayout tabs = activity.findViewById(R.id.home_tablayout);
        // Tab positions 1 and 2 are expected to report the kanji and example actions.
        tabs.getTabAt(1).select();
        await(() -> hasEvent("kanji"));
        tabs.getTabAt(2).select();
        await(() -> hasEvent("example"));
    }

    @Test
    public void eventsWithAndWithoutLabel() {
        Track.sendTrackerAction("Cat", "with", "Lab");
        Track.sendTrackerAction("Cat", "without", "");
        List<Map<String, String>> hits = hits();
        // The two hits just sent are the last two in the list, so index size-2 is the labelled one
        // and size-1 the unlabelled one.
        Map<String, String> with = hits.get(hits.size() - 2);
        assertEquals("Cat with Lab", with.get("&ec") + " " + with.get("&ea") + " " + with.get("&el"));
        assertEquals("without", hits.get(hits.size() - 1).get("&ea"));
        // An empty label produces a hit with no &el key at all, rather than an empty value.
        assertTrue(!hits.get(hits.size() - 1).containsKey("&el"));
    }
}
