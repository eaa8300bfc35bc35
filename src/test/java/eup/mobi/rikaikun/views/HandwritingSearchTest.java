/*
 * Tests handwritten kanji search at three levels. The first is the panel in MainActivity, driven
 * by synthetic touch strokes, undo, redo, clear and a tap on a candidate. The second is
 * KanjiInfo.getMatches with STRICT and FUZZY on a four-kanji set, and the third is
 * HandwritingSearchView's undo and redo on their own. Background work runs at once, and each drawn
 * stroke is followed by settle() before candidates are read.
 */
package eup.mobi.rikaikun.views;

import static eup.mobi.rikaikun.fragments.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.libraries.kanjirecognize.KanjiInfo;
import eup.mobi.rikaikun.libraries.kanjirecognize.KanjiInfo.MatchAlgorithm;
import eup.mobi.rikaikun.libraries.kanjirecognize.KanjiMatch;
import eup.mobi.rikaikun.models.kanji.Handwriting;

@RunWith(RobolectricTestRunner.class)
public class HandwritingSearchTest {
    private MainActivity activity;

    @Before
    public void runBackgroundWorkAtOnce() {
        // Running each AsyncTask's background work on the calling thread makes recognition finish
        // inside the call that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Draws one stroke through points written as in strokes.txt (digits x y), 30 px a step. */
    private static void draw(View canvas, String points) {
        // Each pair of digits is one point, with each digit multiplied by 30; the first point is
        // ACTION_DOWN, the last ACTION_UP and the rest ACTION_MOVE. For example, "2373" gives a
        // down at (60, 90) and an up at (210, 90). The string needs an even length and at least
        // two pairs to end the stroke.
        for (int k = 0; k < points.length(); k += 2) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == points.length() - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, k, action, (points.charAt(k) - '0') * 30, (points.charAt(k + 1) - '0') * 30, 0);
            canvas.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private List<String> candidates() {
        // Returns the candidate texts in list order, taken from each row's kanji view.
        return texts(activity.findViewById(R.id.handwriting_recycleview), R.id.kanji);
    }

    private void draw(String points) {
        draw(activity.findViewById(R.id.handwriting_sv), points);
        settle();
    }

    @Test
    public void drawnKanjiComesFirstAndGoesIntoTheSearch() {
        activity = start();
        click(activity, R.id.fab_handwriting);
        View panel = activity.findViewById(R.id.advence_search_layout);
        assertTrue(panel.isShown());
        assertFalse(activity.findViewById(R.id.progressbar).isShown());

        // 口: after each stroke only kanji with that many strokes are listed
        draw("2228");
        assertEquals(Arrays.asList("一"), candidates());
        // 2228 was the left side of 口; 227278 draws the top and the right side as one stroke,
        // through (2,2), (7,2) and (7,8).
        draw("227278");
        assertEquals(Arrays.asList("人", "二"), candidates());
        draw("2878");
        // The bottom stroke completes 口, which ranks above the other three-stroke kanji.
        assertEquals("口", candidates().get(0));
        assertEquals(Arrays.asList("三", "山", "大"), candidates().subList(1, 4));

        // Undo drops the third stroke, which brings back the two-stroke list.
        click(activity, R.id.undo_button);
        assertEquals(Arrays.asList("人", "二"), candidates());
        click(activity, R.id.redo_button);
        assertEquals("口", candidates().get(0));
        // Tapping the first candidate, 口, selects it; clearing then empties the candidate list.
        click(((RecyclerView) activity.findViewById(R.id.handwriting_recycleview)).getChildAt(0)
                .findViewById(R.id.kanji));
        click(activity, R.id.clear_button);
        assertTrue(candidates().isEmpty());

        click(activity, R.id.close_button);
        assertFalse(panel.isShown());
        View bar = activity.findViewById(R.id.home_search_view);
        ArrayList<View> found = new ArrayList<>();
        // After the panel closes, the search field holds 口 and a visible view shows くち.
        bar.getRootView().findViewsWithText(found, "くち", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
        assertEquals("口", find(bar, EditText.class).getText().toString());

        // a tap outside the panel hides it too
        click(activity, R.id.fab_handwriting);
        click(activity, R.id.back_view);
        assertFalse(panel.isShown());
    }

    /**
     * Each stroke is {x1, y1, x2, y2} on a 0–9 grid: H crosses the middle, V runs down the middle,
     * and BOTTOM lies along the bottom edge.
     */
    private static final float[] H = {0, 5, 9, 5}, V = {5, 0, 5, 9}, BOTTOM = {0, 9, 9, 9};

    /**
     * Builds a fixed set of 一, 十, 丄 and 井, matches the drawn strokes, wrapped as a KanjiInfo with
     * an empty name, and returns kanji names in ranking order.
     */
    private static List<String> match(MatchAlgorithm algorithm, float[]... drawn) {
        List<KanjiInfo> data = Arrays.asList(new KanjiInfo("一", Arrays.asList(H)),
                new KanjiInfo("十", Arrays.asList(H, V)), new KanjiInfo("丄", Arrays.asList(V, BOTTOM)),
                new KanjiInfo("井", Arrays.asList(new float[]{0, 3, 9, 3}, new float[]{0, 6, 9, 6},
                        new float[]{3, 0, 3, 9}, new float[]{6, 0, 6, 9})));
        List<String> names = new ArrayList<>();
        for (KanjiMatch match : KanjiInfo.getMatches(new KanjiInfo("", Arrays.asList(drawn)), data, algorithm)) {
            names.add(match.getKanji().getKanji());
        }
        return names;
    }

    @Test
    public void strictKeepsStrokeCountAndOrderWhileFuzzyToleratesThem() {
        // 十 drawn vertical first: strict compares in order and prefers 丄, fuzzy still finds 十
        assertEquals(Arrays.asList("丄", "十"), match(MatchAlgorithm.STRICT, V, H));
        assertEquals("十", match(MatchAlgorithm.FUZZY, V, H).get(0));
        // one stroke: strict lists one-stroke kanji only, fuzzy up to two strokes more (not 井)
        assertEquals(Arrays.asList("一"), match(MatchAlgorithm.STRICT, H));
        assertEquals(Arrays.asList("一", "十", "丄"), match(MatchAlgorithm.FUZZY, H));
    }

    @Test
    public void undoOnAnEmptyCanvasDoesNothingAndANewStrokeDropsTheRedo() {
        final List<String> shown = new ArrayList<>();
        // The view is built on the application context with no activity, so undo and redo are
        // tested on their own.
        final HandwritingSearchView view = new HandwritingSearchView(RuntimeEnvironment.getApplication());
        view.setOnSearchListener(new HandwritingSearchView.HandwritingSearchListener() {
            public void onTouchCanvasListener() {
                // Each canvas touch reruns STRICT recognition, and onDataGetListener then replaces
                // shown with the new result.
                view.getHandwritingResultList(MatchAlgorithm.STRICT);
            }

            public void onDataLoadedListener() {
            }

            public void onDataGetListener(List<Handwriting> handwritings) {
                shown.clear();
                for (Handwriting handwriting : handwritings) shown.add(handwriting.kanji);
            }
        });
        settle();
        // 一 undone twice, the second time on an empty canvas: redo brings back that one stroke
        draw(view, "2373");
        view.undoCanvas();
        view.undoCanvas();
        // Undoing down to an empty canvas leaves no candidates.
        assertTrue(shown.isEmpty());
        view.redoCanvas();
        assertEquals("一", shown.get(0));

        // a new stroke drops the undone one: redo then changes nothing
        view.undoCanvas();
        draw(view, "1787");
        List<String> oneStroke = new ArrayList<>(shown);
        view.redoCanvas();
        assertEquals(oneStroke, shown);
        // 1787 is also a single horizontal stroke, so 一 still leads.
        assertEquals("一", shown.get(0));
    }
}
