/*
 * Walks the radical picker opened by the home screen's component button. Stroke-count tabs list
 * radicals, picking radicals narrows a list of candidate kanji, a row shows the picked radicals,
 * and tapping a candidate puts it in the search bar. The helpers read the screen afresh on each
 * call, so each one reflects the state after the last click. The activity is started inside the
 * test, with no setup method.
 */
package eup.mobi.rikaikun.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RadicalSearchTest {
    private MainActivity activity;

    /**
     * Pages of the component pager are found by the adapter's tag from the pager id and position;
     * position 0 holds one-stroke radicals and position 2 holds three-stroke radicals.
     */
    private View page(int position) {
        return Screens.current(activity).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.component_viewpager + ":" + position).getView();
    }

    private TextView radical(int position, String text) {
        // The first shown view under that page whose text contains text.
        return (TextView) Screens.shown(page(position), text).get(0);
    }

    /**
     * The candidate kanji shown under the handwriting list.
     */
    private List<String> candidates() {
        return Screens.texts(activity.findViewById(R.id.handwriting_recycleview), R.id.kanji);
    }

    /**
     * The picked radicals, in the order they were picked.
     */
    private List<String> selected() {
        return Screens.texts(activity.findViewById(R.id.component_recyclerview), R.id.kanji);
    }

    @Test
    public void pickedRadicalsListTheKanjiHavingAllOfThem() {
        activity = Screens.start();
        Screens.click(activity, R.id.fab_component);
        TabLayout strokes = activity.findViewById(R.id.component_tablayout);
        // One tab per stroke count.
        assertEquals(17, strokes.getTabCount());
        assertEquals(Arrays.asList("一", "丨", "ノ", "丶"), Screens.texts(page(0), R.id.kanji));

        // the stroke button shows the picker, the toggle brings back the selected row
        Screens.click(activity, R.id.stroke_button);
        // The stroke button shows the tabs and hides the row of picked radicals.
        assertTrue(strokes.isShown());
        assertFalse(activity.findViewById(R.id.component_recyclerview).isShown());
        strokes.getTabAt(2).select();
        Screens.settle();
        Screens.click(activity, R.id.toggle_button);
        assertFalse(strokes.isShown());
        // After the third tab is chosen, the stroke button shows its count, 3.
        assertEquals("3", ((TextView) activity.findViewById(R.id.stroke_button)).getText().toString());
        assertEquals(Arrays.asList("口", "山", "大", "土", "子", "弓", "彳", "氵"), Screens.texts(page(2), R.id.kanji));

        // 口, then 山: the candidates have every picked radical, most frequent first
        Screens.click(radical(2, "口"));
        // A picked radical turns to the accent colour.
        assertEquals(activity.getResources().getColor(R.color.colorAccent), radical(2, "口").getCurrentTextColor());
        // 口 alone gives six candidates.
        assertEquals(Arrays.asList("強", "口", "語", "信", "崎", "岩"), candidates());
        Screens.click(radical(2, "山"));
        assertEquals(Arrays.asList("口", "山"), selected());
        // Adding 山 leaves only the two kanji that contain both.
        assertEquals(Arrays.asList("崎", "岩"), candidates());

        // a second tap on 山, then a tap on 口 in the selected row, deselect them
        Screens.click(radical(2, "山"));
        assertEquals(Arrays.asList("口"), selected());
        // Deselecting 山 restores the six candidates for 口.
        assertEquals(6, candidates().size());
        Screens.click(Screens.shown(activity.findViewById(R.id.component_recyclerview), "口").get(0));
        assertTrue(selected().isEmpty());
        // With nothing picked, the candidate list is empty.
        assertTrue(candidates().isEmpty());
        // The deselected 口 is back to the same colour as the unpicked 山.
        assertEquals(radical(2, "山").getCurrentTextColor(), radical(2, "口").getCurrentTextColor());

        Screens.click(radical(2, "大"));
        Screens.click(Screens.shown(activity.findViewById(R.id.handwriting_recycleview), "大").get(0));
        EditText field = Screens.find(activity.findViewById(R.id.home_search_view), EditText.class);
        // Tapping a candidate writes it into the search bar's field.
        assertEquals("大", field.getText().toString());
    }
}
