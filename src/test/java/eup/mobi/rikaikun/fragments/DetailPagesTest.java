/*
 * Opens the word, kanji and example pages as a user reaches them and checks their contents against
 * the sample dictionary data. Each page is reached by searching, tapping the first Word result,
 * then tapping rows of each page's lists. Page contents fill in through delayed work, so every
 * navigation step goes through page(), which settles several times before returning the current
 * fragment's view. Speech is checked through Robolectric's TextToSpeech shadow on the app's shared
 * TextTS.TTS object. The tag menu test seeds and checks tag rows through DataBaseHelper and
 * TagContent.exists between screens.
 */
package eup.mobi.rikaikun.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.fragments.home.BaseFragment;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.helpers.TextTS;
import eup.mobi.rikaikun.models.history.History;
import eup.mobi.rikaikun.models.tag.Tag;
import eup.mobi.rikaikun.models.tag.TagContent;

/** The word, kanji and example pages and their tag menu, opened as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // The device's speech engine has Japanese.
        ShadowTextToSpeech.addLanguageAvailability(Locale.JAPANESE);
        // Language availability is registered before the activity starts, so it is already in
        // place when the app sets up speech.
        activity = Screens.start();
    }

    /** Searches the Word tab for the text and taps the first row. */
    private View openWord(String query) {
        Screens.search(activity, query);
        // FragmentPagerAdapter names the fragment at page 0 "android:switcher:<pager id>:0", and
        // that page is the Word tab.
        BaseFragment tab = (BaseFragment) Screens.current(activity).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_viewpager + ":0");
        // Clicks the first visible row, so the query's top result must be the wanted word.
        tab.getListView().getChildAt(0).findViewById(R.id.item_view).performClick();
        return page();
    }

    /** The current page once its delayed queries have run. */
    private View page() {
        // Settled repeatedly so that work queued during one pass also runs before the view is
        // read.
        Screens.settle();
        Screens.settle();
        Screens.settle();
        return Screens.current(activity).getView();
    }

    private View tap(View page, int listId, int row) {
        Screens.tap((RecyclerView) page.findViewById(listId), row);
        return page();
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String title(View page, int toolbarId) {
        return ((Toolbar) page.findViewById(toolbarId)).getTitle().toString();
    }

    /**
     * Sorts in place and returns the same list, so callers pass a copy when they still need the
     * original order.
     */
    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    private String spoken() {
        // The last text handed to the shared TextTS speech object.
        return shadowOf(TextTS.TTS).getLastSpokenText();
    }

    @Test
    public void wordPageShowsItsEntryKanjiCompoundsAndExamples() {
        View page = openWord("hon");
        assertEquals("本", title(page, R.id.word_toolbar));
        assertEquals("ほん", text(page, R.id.word_kana));
        assertEquals("- book\n- volume", text(page, R.id.word_translation));
        assertEquals(Collections.singletonList("本"), Screens.texts(page.findViewById(R.id.word_kanji_recycler), R.id.kanji));
        List<String> compounds = Screens.texts(page.findViewById(R.id.word_compounds_recycler), R.id.kanji);
        // Compound order is not fixed, so the compounds are compared sorted, while the later tap
        // uses an index in the unsorted list.
        assertEquals(Arrays.asList("日本", "日本人", "本屋"), sorted(new ArrayList<>(compounds)));
        assertEquals(Collections.singletonList("本屋で本を買う。"),
                Screens.texts(page.findViewById(R.id.word_example_recycler), R.id.kanji));
        // A noun shows no conjugation section.
        assertFalse(page.findViewById(R.id.word_conjugation_layout).isShown());

        page.findViewById(R.id.word_fab).performClick();
        assertEquals("ほん", spoken());

        assertEquals("本", title(tap(page, R.id.word_kanji_recycler, 0), R.id.kanji_toolbar));
        activity.onBackPressed();
        // After going back, the word page's view is fetched again through page() before the next
        // tap.
        assertEquals("本屋", title(tap(page(), R.id.word_compounds_recycler, compounds.indexOf("本屋")), R.id.word_toolbar));
        activity.onBackPressed();
        tap(page(), R.id.word_example_recycler, 0);
        assertTrue(Screens.current(activity) instanceof ExampleFragment);
    }

    @Test
    public void verbPageShowsConjugationAndEachVisitKeepsOneHistoryRow() {
        View page = openWord("taberu");
        List<String> tags = Screens.texts(page.findViewById(R.id.word_conjugation_recycler), R.id.tag);
        List<String> verbs = Screens.texts(page.findViewById(R.id.word_conjugation_recycler), R.id.verb);
        assertEquals("Dictionary", tags.get(0));
        assertEquals("食べる", verbs.get(0));
        // Conjugation rows past the first are found by their tag label, so these checks do not
        // depend on their order.
        assertEquals("食べます", verbs.get(tags.indexOf("Polite")));
        assertEquals("食べない", verbs.get(tags.indexOf("Negative")));

        activity.onBackPressed();
        Screens.settle();
        openWord("taberu");
        Cursor history = SQLite.select().from(History.class).query();
        // Opening the same word twice still leaves a single history row.
        assertEquals(1, history.getCount());
        history.moveToFirst();
        assertEquals("食べる", history.getString(history.getColumnIndex("kanji")));
    }

    @Test
    public void kanjiPageShowsReadingsComponentsAndCompounds() {
        // Row 1 of the kanji list for 勉強 is its second kanji, 強.
        View page = tap(openWord("benkyou"), R.id.word_kanji_recycler, 1);
        assertEquals("強", title(page, R.id.kanji_toolbar));
        assertEquals(Arrays.asList("Meaning", "On-Yomi", "Kun-Yomi", "Nanori"),
                Screens.texts(page.findViewById(R.id.kanji_meaning_recycler), R.id.tag));
        List<String> values = Screens.texts(page.findViewById(R.id.kanji_meaning_recycler), R.id.reading);
        // The Kun-Yomi value is trimmed because it carries surrounding whitespace. Nanori is empty
        // for this kanji.
        assertEquals(Arrays.asList("strong", "キョウ ゴウ", "つよ.い", ""),
                Arrays.asList(values.get(0), values.get(1), values.get(2).trim(), values.get(3)));

        RecyclerView components = page.findViewById(R.id.kanji_component_recycler);
        assertEquals(Arrays.asList("口", "弓", "虫"), Screens.texts(components, R.id.kanji));
        String noData = activity.getString(R.string.no_data);
        // Components without an entry of their own show the no_data string.
        assertEquals(Arrays.asList("mouth", noData, noData), Screens.texts(components, R.id.meaning));
        TextView unlinked = components.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.meaning);
        // Row 1, 弓, is such a component, and its placeholder is set in italics.
        assertEquals(Typeface.ITALIC, unlinked.getTypeface().getStyle());
        assertEquals(Collections.singletonList("勉強"),
                Screens.texts(page.findViewById(R.id.kanji_compounds_recycler), R.id.kanji));

        page.findViewById(R.id.kanji_fab).performClick();
        assertEquals("強", spoken());
        assertEquals("口", title(tap(page, R.id.kanji_component_recycler, 0), R.id.kanji_toolbar));
    }

    @Test
    public void examplePageShowsFuriganaMeaningAndWords() {
        View page = tap(openWord("taberu"), R.id.word_example_recycler, 0);
        assertEquals("I eat fish.", text(page, R.id.example_meaning));
        assertEquals(Collections.singletonList("食べる"),
                Screens.texts(page.findViewById(R.id.example_recycleview), R.id.kanji));

        // Each reading is drawn smaller, above and centred on its kanji.
        View sentence = page.findViewById(R.id.example_kanji);
        // Draws the sentence into a real bitmap canvas, so the shadow canvas records each drawText
        // call with its text, position and paint.
        Canvas canvas = new Canvas(Bitmap.createBitmap(sentence.getWidth(), sentence.getHeight(), Bitmap.Config.ARGB_8888));
        sentence.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // The first drawn text is the reading and the second its kanji, in the order the view
        // draws them.
        ShadowCanvas.TextHistoryEvent reading = drawn.getDrawnTextEvent(0), kanji = drawn.getDrawnTextEvent(1);
        assertEquals("さかな", reading.text);
        assertEquals("魚", kanji.text);
        // The y axis grows downward, so the reading's baseline sits more than half a kanji text
        // size above the kanji's.
        assertTrue(reading.y < kanji.y - kanji.paint.getTextSize() / 2);
        assertTrue(reading.paint.getTextSize() < kanji.paint.getTextSize());
        float readingWidth = reading.paint.measureText("さかな");
        // The two centres, each x plus half its measured width, agree within half a pixel.
        assertEquals(reading.x + readingWidth / 2, kanji.x + kanji.paint.measureText("魚") / 2, 0.5f);

        page.findViewById(R.id.example_fab).performClick();
        // The whole sentence is spoken in kana.
        assertEquals("さかなをたべる。", spoken());
        assertEquals("食べる", title(tap(page, R.id.example_recycleview, 0), R.id.word_toolbar));
    }

    private Menu menu() {
        // Read afresh from the current fragment on each call, so it reflects the page after any
        // navigation.
        return ((Toolbar) Screens.current(activity).getView().findViewById(R.id.word_toolbar)).getMenu();
    }

    private MenuItem tagItem(String name) {
        for (int i = 0; i < menu().size(); i++) {
            // Matches by title and returns null when no item has that name.
            if (name.contentEquals(menu().getItem(i).getTitle())) return menu().getItem(i);
        }
        return null;
    }

    private void newTag(String name) {
        // The tag action opens a dialog fragment tagged "some". Settling lets its transaction
        // commit before it is looked up.
        menu().performIdentifierAction(R.id.action_tag, 0);
        Screens.settle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("some");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        // Types the name into the dialog's text field and confirms with the positive button.
        Screens.find(alert.getWindow().getDecorView(), EditText.class).setText(name);
        Screens.click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static boolean filed(String tag) {
        // Only the tag, id 201 and type 0 are filled in, matching the entry stored for 食べる. exists
        // reports whether such an entry is stored.
        return new TagContent(null, tag, 201, 0, null, null).exists();
    }

    @Test
    public void tagMenuListsFilesAndUnfilesTheWord() {
        DataBaseHelper.insertTag(new Tag("verbs"));
        DataBaseHelper.insertTagContent(new TagContent("to eat", "verbs", 201, 0, "食べる", "たべる"));
        // Moves to the kanji page so that the next tag is stored while another page shows.
        tap(openWord("taberu"), R.id.word_kanji_recycler, 0);
        // A tag stored while another page shows is listed on return.
        DataBaseHelper.insertTag(new Tag("food"));
        activity.onBackPressed();
        page();
        assertTrue(tagItem("verbs").isChecked());
        assertFalse(tagItem("food").isChecked());

        ((MenuBuilder) menu()).performItemAction(tagItem("verbs"), 0);
        ((MenuBuilder) menu()).performItemAction(tagItem("food"), 0);
        assertFalse(filed("verbs") || tagItem("verbs").isChecked());
        assertTrue(filed("food") && tagItem("food").isChecked());

        newTag("N5");
        assertTrue(filed("N5") && tagItem("N5").isChecked());

        // A second tag named food is refused, and the latest dialog shows the failure text exactly
        // once.
        newTag("food");
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "Your adding got fail", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
