/*
 * Drives the home screen the way a user does, through the Screens helpers: typing or searching in
 * the search bar, switching among the three result tabs, tapping rows, pressing Back and opening
 * the drawer. Results are read back as the texts of shown views with a given id. Each tab's page
 * is a fragment found by the tag the pager's fragment adapter gives it, built from the pager id
 * and the tab position, so a page can be read only once it has been created. setUp caches the
 * activity, the search bar and its EditText before every test; the no-drawer test replaces
 * activity and bar itself. Drawer checks need drawFrames, because the drawer moves only as frames
 * are drawn.
 */
package eup.mobi.rikaikun.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.github.clans.fab.FloatingActionMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.fragments.home.BaseFragment;
import online.osslab.util.view.BodyTextView;
import online.osslab.util.view.IconImageView;

/** The home screen's search as a user drives it, on the sample database. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {
    /**
     * Replaced by the no-drawer test, so the helpers read this field instead of keeping their own
     * reference.
     */
    private MainActivity activity;
    /**
     * The search bar: the menu button and the suggestion rows are looked up under it.
     */
    private View bar;
    /**
     * The first EditText found depth-first under the bar.
     */
    private EditText field;

    @Before
    public void setUp() {
        // Background queries run inline and the looper idles one second, so the sample data has
        // reached the screen before any lookup.
        activity = Screens.start();
        bar = activity.findViewById(R.id.home_search_view);
        field = Screens.find(bar, EditText.class);
    }

    /**
     * Settling after the select lets the pager swap pages and lets the new page show results for
     * the current query.
     */
    private void tab(int position) {
        ((TabLayout) activity.findViewById(R.id.home_tablayout)).getTabAt(position).select();
        Screens.settle();
    }

    /**
     * Searches the child manager of the fragment shown in the main frame; this yields null for a
     * tab whose page has not been made yet.
     */
    private BaseFragment page(int tab) {
        return (BaseFragment) Screens.current(activity).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_viewpager + ":" + tab);
    }

    /** The texts with this id in the rows the tab shows. */
    private List<String> rows(int tab, int id) {
        // Hidden views are skipped, so only rows that are actually shown are counted.
        return Screens.texts(page(tab).getView(), id);
    }

    /** Taps a row of the tab and checks the page it opens shows this entry. */
    private void opens(int tab, int row, Class<? extends Fragment> type, String key, String value) {
        // getChildAt counts laid-out children, so row is a position on screen; it matches the
        // adapter position only while the list is at its top.
        Screens.click(page(tab).getListView().getChildAt(row).findViewById(R.id.item_view));
        Fragment opened = Screens.current(activity);
        // The tapped row replaces the home fragment in the main frame, and its argument under key
        // must equal value; for example, "eat" row 1 opens WordFragment with kanji 食べる.
        assertTrue(type.isInstance(opened));
        assertEquals(value, opened.getArguments().getString(key));
    }

    private void clickMenuButton() {
        ArrayList<View> found = new ArrayList<>();
        // The menu button is found by its content description, not by its id; the first match is
        // clicked.
        bar.findViewsWithText(found, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        drawFrames();
    }

    /** Robolectric draws no frames by itself, and the drawer slides only when drawn. */
    private void drawFrames() {
        // A 1×1 bitmap suffices because the draw only has to happen; its pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty 50 ms steps give the drawer one second of clock time, with a draw after each
        // step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Depth-first collection of the shown BodyTextViews under view, in child order; hidden rows
     * are left out.
     */
    private static void suggestions(View view, List<BodyTextView> rows) {
        if (view instanceof BodyTextView && view.isShown()) rows.add((BodyTextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                suggestions(((ViewGroup) view).getChildAt(i), rows);
    }

    /** Each suggestion shown as its text, with "+" after a history entry. */
    private List<String> suggestions() {
        List<BodyTextView> views = new ArrayList<>();
        suggestions(bar, views);
        List<String> texts = new ArrayList<>();
        for (BodyTextView view : views) {
            // Each suggestion text is expected to sit next to an IconImageView in the same parent;
            // that icon tells a stored query from the typed text.
            IconImageView icon = Screens.find((View) view.getParent(), IconImageView.class);
            int res = shadowOf(icon.getDrawable()).getCreatedFromResId();
            // Any icon other than the history or search drawable fails the test.
            assertTrue(res == R.drawable.ic_history_black_24dp || res == R.drawable.ic_search_black_24dp);
            // Example: the stored query 日本 reads "日本+", while the typed text 日 stays "日".
            texts.add(view.getText() + (res == R.drawable.ic_history_black_24dp ? "+" : ""));
        }
        return texts;
    }

    @Test
    public void wordTabFindsPrefixRomajiAndMeaningShortestFirst() {
        // Searches on the word tab, which is the tab selected at start.
        Screens.search(activity, "日本");
        List<String> words = rows(0, R.id.kanji);
        // Only the first row is fixed, on the shortest match 日本; the other rows are compared as a
        // set, so their order is left open.
        assertEquals("日本", words.get(0));
        assertEquals(new HashSet<>(Arrays.asList("日本", "日本人", "日本語")), new HashSet<>(words));

        // Romaji finds the word by its reading; the kanji and kana columns are checked separately.
        Screens.search(activity, "taberu");
        assertEquals(Arrays.asList("食べる"), rows(0, R.id.kanji));
        assertEquals(Arrays.asList("たべる"), rows(0, R.id.kana));

        Screens.search(activity, "eat");
        // A search by meaning puts 食う before 食べる, so row 1 is the one that opens 食べる.
        assertEquals(Arrays.asList("食う", "食べる"), rows(0, R.id.kanji));
        opens(0, 1, WordFragment.class, "kanji", "食べる");
    }

    @Test
    public void kanjiTabFindsKanjiMeaningReadingAndLevel() {
        tab(1);
        // Text that mixes kanji and kana yields only its kanji, in order: です is dropped.
        Screens.search(activity, "日本語です");
        assertEquals(Arrays.asList("日", "本", "語"), rows(1, R.id.kanji));
        Screens.search(activity, "mountain");
        assertEquals(Arrays.asList("山", "峰"), rows(1, R.id.kanji));
        // A kana reading finds the kanji that has it.
        Screens.search(activity, "みず");
        assertEquals(Arrays.asList("水"), rows(1, R.id.kanji));
        // A level name lists that level's kanji.
        Screens.search(activity, "N1");
        assertEquals(Arrays.asList("崎", "峰", "塾"), rows(1, R.id.kanji));

        // Row 2 of the N1 list is 塾.
        opens(1, 2, KanjiFragment.class, "kanji", "塾");
    }

    @Test
    public void exampleTabListsSentencesUsingTheWordWithoutFurigana() {
        tab(2);
        // The example tab matches sentences that contain the searched word.
        Screens.search(activity, "食べる");
        List<String> sentences = rows(2, R.id.kanji);
        // Rows show sentences without their reading markup.
        assertEquals(new HashSet<>(Arrays.asList("魚を食べる。", "日本人は毎日ご飯を食べる。")), new HashSet<>(sentences));

        // The opened page receives the raw text with {kanji;reading} pairs; indexOf is used
        // because the set comparison leaves row order open.
        opens(2, sentences.indexOf("魚を食べる。"), ExampleFragment.class, "example", "{魚;さかな}を{食;た}べる。");
    }

    @Test
    public void switchingTabsRerunsTheQueryAndAnEmptyQueryChangesNothing() {
        tab(1);
        // Before any search, the kanji tab lists nothing.
        assertEquals(0, page(1).getListView().getCount());

        tab(0);
        // A single search, made on the word tab.
        Screens.search(activity, "山");
        assertEquals(Arrays.asList("山"), rows(0, R.id.kanji));
        tab(1);
        // Each later tab shows results for 山 without being searched again.
        assertEquals(Arrays.asList("山"), rows(1, R.id.kanji));
        tab(2);
        assertEquals(Arrays.asList("山へ行く。"), rows(2, R.id.kanji));

        // An empty search leaves the last query in place: the example tab keeps its sentence, and
        // the kanji tab, shown again, still finds 山.
        Screens.search(activity, "");
        assertEquals(Arrays.asList("山へ行く。"), rows(2, R.id.kanji));
        tab(1);
        assertEquals(Arrays.asList("山"), rows(1, R.id.kanji));
    }

    @Test
    public void suggestionsShowTwoStoredQueriesAndTheTypedText() {
        // Five searches store their queries, with 日本 entered twice.
        for (String query : new String[]{"日本", "日本語", "日本", "日本人", "テレビ"}) Screens.search(activity, query);

        Screens.type(activity, "日");
        List<String> shown = suggestions();
        // Two stored queries plus the typed text.
        assertEquals(3, shown.size());
        assertEquals("日本+", shown.get(0));
        // 日本語 and 日本人 may come in either order.
        assertTrue(shown.get(1).equals("日本語+") || shown.get(1).equals("日本人+"));
        // The typed text is always listed last.
        assertEquals("日", shown.get(2));

        Screens.type(activity, "日本");
        // With 日本 typed, two rows are expected, one fewer than for 日.
        assertEquals(2, suggestions().size());

        Screens.type(activity, "tere");
        // Romaji typed text matches the stored katakana query.
        assertEquals(Arrays.asList("テレビ+", "tere"), suggestions());
        List<BodyTextView> views = new ArrayList<>();
        suggestions(bar, views);
        ((View) views.get(0).getParent()).performClick();
        // Clicking a row, which is the text's parent, copies the suggestion into the field without
        // searching.
        assertEquals("テレビ", field.getText().toString());

        // The search key runs the query and the suggestions disappear.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        assertEquals(Arrays.asList("テレビ"), rows(0, R.id.kanji));
        assertTrue(suggestions().isEmpty());
    }

    @Test
    public void backspaceButtonDeletesTheLastCharacter() {
        Screens.search(activity, "日本");
        // The handwriting button opens the advanced search panel, which holds the backspace
        // button.
        Screens.click(activity, R.id.fab_handwriting);
        assertTrue(activity.findViewById(R.id.advence_search_layout).isShown());

        Screens.click(activity, R.id.backspace_button);
        // Each press removes one character from the end.
        assertEquals("日", field.getText().toString());
        Screens.click(activity, R.id.backspace_button);
        Screens.click(activity, R.id.backspace_button);
        // A press on an empty field leaves it empty without failing.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer_layout);
        clickMenuButton();
        // Each button press toggles the drawer.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        clickMenuButton();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Closed by Back instead: the button opens it again on the next press.
        clickMenuButton();
        // Back closes the drawer only once frames are drawn.
        activity.onBackPressed();
        drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        clickMenuButton();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** A host that hands Home no drawer. */
    public static class NoDrawerActivity extends MainActivity {
        @Override
        public DrawerLayout getDrawer() {
            return null;
        }
    }

    @Test
    public void menuButtonWithoutADrawerDoesNothing() {
        // Replaces the activity made in setUp; bar is looked up again because clickMenuButton
        // reads it.
        activity = Robolectric.buildActivity(NoDrawerActivity.class).setup().get();
        Screens.settle();
        bar = activity.findViewById(R.id.home_search_view);
        clickMenuButton();
        clickMenuButton();
        // The drawer in the layout must stay closed after both presses.
        assertFalse(((DrawerLayout) activity.findViewById(R.id.main_drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClearsFocusThenClosesMenuThenPanelThenAsks() {
        FloatingActionMenu menu = activity.findViewById(R.id.home_action_menu);
        View panel = activity.findViewById(R.id.advence_search_layout);
        Screens.type(activity, "日本");
        // First Back: the field loses focus.
        activity.onBackPressed();
        Screens.settle();
        assertFalse(field.hasFocus());

        menu.open(false);
        Screens.settle();
        assertTrue(menu.isOpened());
        // With focus already gone, the next Back closes the open floating menu.
        activity.onBackPressed();
        Screens.settle();
        assertFalse(menu.isOpened());

        Screens.click(activity, R.id.fab_component);
        assertTrue(panel.isShown());
        // Then Back hides the component panel, and no dialog may be showing yet.
        activity.onBackPressed();
        Screens.settle();
        assertFalse(panel.isShown());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        activity.onBackPressed();
        // Only the fourth Back shows a dialog, and the activity is not finishing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void scrollingResultsUpHidesTheFloatingMenuAndDownShowsIt() {
        FloatingActionMenu menu = activity.findViewById(R.id.home_action_menu);
        tab(1);
        // N5 fills the kanji tab with enough rows to scroll.
        Screens.search(activity, "N5");
        assertFalse(menu.isMenuButtonHidden());

        // A positive scroll moves the content up by 150 px, which hides the menu button; scrolling
        // back 100 px shows it again.
        page(1).getListView().scrollListBy(150);
        Screens.settle();
        assertTrue(menu.isMenuButtonHidden());
        page(1).getListView().scrollListBy(-100);
        Screens.settle();
        assertFalse(menu.isMenuButtonHidden());
    }
}
