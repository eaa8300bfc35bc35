package eup.mobi.rikaikun.analytic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The hits the app's own tracker was sent. */
    private List<Map<String, String>> hits() {
        return ((CustomApplication) activity.getApplication())
                .getTracker(CustomApplication.TrackerName.APP_TRACKER).getHits();
    }

    private void assertScreen(String name) {
        assertTrue(name, hits().stream().anyMatch(h -> "screenview".equals(h.get("&t")) && name.equals(h.get("&cd"))));
    }

    @Test
    public void mainActivityAndDrawerScreensSendScreenHits() {
        assertScreen("MainActivity");
        NavigationView nav = activity.findViewById(R.id.main_nav_view);
        for (int id : new int[] {R.id.menu_history, R.id.menu_notebook, R.id.menu_flashcard}) {
            nav.getMenu().performIdentifierAction(id, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertScreen("history");
        assertScreen("Note book");
        assertScreen("Flash card");
    }

    @Test
    public void eventsWithAndWithoutLabel() {
        Track.sendTrackerAction("Cat", "with", "Lab");
        Track.sendTrackerAction("Cat", "without", "");
        List<Map<String, String>> hits = hits();
        Map<String, String> with = hits.get(hits.size() - 2);
        Map<String, String> without = hits.get(hits.size() - 1);
        assertEquals("event", with.get("&t"));
        assertEquals("Cat", with.get("&ec"));
        assertEquals("with", with.get("&ea"));
        assertEquals("Lab", with.get("&el"));
        assertEquals("without", without.get("&ea"));
        assertTrue(!without.containsKey("&el"));
    }
}
