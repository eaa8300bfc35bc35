package eup.mobi.rikaikun.analytic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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

    private boolean hasEvent(String action) {
        return hits().stream().anyMatch(h -> "Search".equals(h.get("&ec")) && action.equals(h.get("&ea")));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void searchTabsSendSearchEvents() throws InterruptedException {
        EditText field = field(activity.findViewById(R.id.home_search_view));
        field.requestFocus();
        field.setText("山");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> hasEvent("word"));
        TabLayout tabs = activity.findViewById(R.id.home_tablayout);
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
        Map<String, String> with = hits.get(hits.size() - 2);
        assertEquals("Cat with Lab", with.get("&ec") + " " + with.get("&ea") + " " + with.get("&el"));
        assertEquals("without", hits.get(hits.size() - 1).get("&ea"));
        assertTrue(!hits.get(hits.size() - 1).containsKey("&el"));
    }
}
