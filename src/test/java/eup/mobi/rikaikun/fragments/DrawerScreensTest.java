/*
 * Walks each drawer screen of MainActivity over the sample database, as a user would. It covers
 * history grouping and undo, the notebook's known counts, refusal of a duplicate tag name and its
 * filters, and the kanji levels and swipes. It also covers the card deck's paging, flipping and
 * random toggle, the feedback and rate intents, and back and home navigation. Tests seed rows
 * through DataBaseHelper and drive the UI with the Screens helpers. Results are read from view
 * texts and from Robolectric shadows of started intents, toasts, dialogs and the package manager.
 */
package eup.mobi.rikaikun.fragments;

import static eup.mobi.rikaikun.fragments.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.models.history.History;
import eup.mobi.rikaikun.models.tag.Tag;
import eup.mobi.rikaikun.models.tag.TagContent;

/** One test a drawer screen, on the sample database, through MainActivity as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = start();
    }

    @Test
    public void historyShowsDatesNewestFirstPutsAnUndoneRowBackAndOpensAWord() {
        DataBaseHelper.insertListHistory(new History(5, "2024/05/01", "2024/05/01/Wed/09/00/00", "日", "ひ", "day"));
        DataBaseHelper.insertListHistory(new History(8, "2024/05/02", "2024/05/02/Thu/09/00/00", "山", "やま", "hill"));
        DataBaseHelper.insertListHistory(new History(6, "2024/05/02", "2024/05/02/Thu/10/00/00", "月", "つき", "moon"));
        drawer(activity, R.id.menu_history);
        View screen = current(activity).getView();
        // Two date headers, newest first. Within the later date, rows run newest time first.
        assertEquals(asList("2024/05/02", "2024/05/01"), texts(screen, R.id.history_date));
        assertEquals(asList("月", "山", "日"), texts(screen, R.id.kanji));

        // The first RecyclerView found holds the newest date's rows.
        RecyclerView newest = find(screen, RecyclerView.class);
        // A swiped row disappears at once, and undo puts it back in its place.
        swipe(newest, 0);
        assertEquals(asList("山", "日"), texts(screen, R.id.kanji));
        undo(activity);
        assertEquals(asList("月", "山", "日"), texts(screen, R.id.kanji));

        // After the undo, row 1 is 山, and tapping it opens its word page.
        tap(newest, 1);
        assertTrue(current(activity) instanceof WordFragment);
    }

    @Test
    public void notebookCountsKnownEntriesRefusesATakenNameAndFiltersATagsEntries() {
        DataBaseHelper.insertTag(new Tag("verbs"));
        // The last constructor argument marks 食べる known, so the tag shows 1 known of 2.
        DataBaseHelper.insertTagContent(new TagContent("to eat", "verbs", 201, 0, "食べる", "たべる", 1));
        DataBaseHelper.insertTagContent(new TagContent("to see", "verbs", 202, 0, "見る", "みる", 0));
        drawer(activity, R.id.menu_notebook);
        assertEquals(asList("verbs"), texts(current(activity).getView(), R.id.tag));
        assertEquals(asList("1/2"), texts(current(activity).getView(), R.id.known));

        menu(activity, R.id.action_new);
        // Enters the existing name "verbs". The New tag dialog is confirmed and the failure dialog
        // that follows is dismissed.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("verbs");
        answer("New tag", DialogInterface.BUTTON_POSITIVE);
        answer("Your adding got fail", DialogInterface.BUTTON_NEGATIVE);

        tap(list(activity), 0);
        // Opening the tag lists both of its entries.
        assertEquals(2, list(activity).getAdapter().getItemCount());
        menu(activity, R.id.action_known);
        assertEquals(asList("食べる"), texts(current(activity).getView(), R.id.kanji));
        menu(activity, R.id.action_flashcard);
        // The cards follow the known filter, giving a deck of one.
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.position)).getText().toString());
        activity.onBackPressed();
        settle();
        // Back from the cards returns to the filtered entry list, where a tap opens the word.
        tap(list(activity), 0);
        assertTrue(current(activity) instanceof WordFragment);
    }

    @Test
    public void flashCardsListALevelsKanjiAndMarkASwipedUnknownOneKnown() {
        drawer(activity, R.id.menu_flashcard);
        // The level titles are read from the views with the id "lable".
        assertEquals(asList("KANJI N1", "KANJI N2", "KANJI N3", "KANJI N4", "KANJI N5"),
                texts(current(activity).getView(), R.id.lable));
        levelOne(activity);
        assertEquals(asList("崎", "峰", "塾"), texts(current(activity).getView(), R.id.kanji));

        menu(activity, R.id.action_unknown);
        // Swiping row 1, 峰, in the unknown view marks it known and removes it from that view.
        swipe(list(activity), 1);
        assertEquals(asList("崎", "塾"), texts(current(activity).getView(), R.id.kanji));
        menu(activity, R.id.action_known);
        assertEquals(asList("峰"), texts(current(activity).getView(), R.id.kanji));
        tap(list(activity), 0);
        assertTrue(current(activity) instanceof KanjiFragment);
    }

    @Test
    public void cardsStopAtTheDecksEndsFlipToTheBackAndToggleRandom() {
        drawer(activity, R.id.menu_flashcard);
        levelOne(activity);
        menu(activity, R.id.action_flashcard);
        TextView position = activity.findViewById(R.id.position);
        assertEquals("1/3", position.getText().toString());
        // Previous on the first card stays at 1, and three nexts from 1 stop at 3.
        click(activity, R.id.previous);
        assertEquals("1/3", position.getText().toString());
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.next);
        }
        assertEquals("3/3", position.getText().toString());
        click(activity, R.id.previous);
        assertEquals("2/3", position.getText().toString());

        View card = card(activity);
        assertEquals(asList("峰"), texts(card, R.id.front_kanji));
        click(card.findViewById(R.id.front));
        // The kun reading is trimmed because it carries surrounding whitespace.
        assertEquals(asList("峰", "ホウ", "みね", "summit, peak, mountain top"), asList(texts(card, R.id.back_kanji).get(0),
                texts(card, R.id.back_onyomi).get(0), texts(card, R.id.back_kunyomi).get(0).trim(),
                texts(card, R.id.back_meaning).get(0)));
        // Tapping the front shows only the back, and tapping the back brings the front again.
        assertFalse(card.findViewById(R.id.front).isShown());
        click(card.findViewById(R.id.back));
        assertTrue(card.findViewById(R.id.front).isShown());
        assertFalse(card.findViewById(R.id.back).isShown());

        MenuItem random = find(current(activity).getView(), Toolbar.class).getMenu().findItem(R.id.action_random);
        menu(activity, R.id.action_random);
        assertTrue(random.isChecked());
        menu(activity, R.id.action_random);
        assertFalse(random.isChecked());

        // a delivered list replaces the deck: the label and the last card follow it
        ((CardFragment) current(activity)).onResultReceived(asList(kanjiCard("一"), kanjiCard("二")));
        // Settles so the replaced deck's pages and label are redrawn before they are read.
        settle();
        assertEquals("1/2", position.getText().toString());
        // Two nexts on a two-card deck stop at the last card.
        click(activity, R.id.next);
        click(activity, R.id.next);
        assertEquals("2/2", position.getText().toString());
        // a deck opened without a list takes the delivered one, and swiping follows it
        CardFragment empty = new CardFragment();
        // A CardFragment built with no list is shown directly.
        activity.setFragment(empty);
        settle();
        empty.onResultReceived(asList(kanjiCard("一"), kanjiCard("二")));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Moving the pager updates the position label.
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.position)).getText().toString());
    }

    private static TagContent kanjiCard(String kanji) {
        // Type 1 marks a kanji card, and the reading string holds both readings.
        return new TagContent("one", "", 0, 1, kanji, "イチ、 ひと");
    }

    @Test
    public void feedbackMailsSupportAndRateOpensTheStoreOrTheWebPage() {
        drawer(activity, R.id.menu_send);
        // The feedback entry starts a chooser that wraps a mail intent addressed to support.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@apps.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // With activity checking on, the shadow refuses intents that no installed activity
        // handles, so the app shows its no-mail toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        drawer(activity, R.id.menu_send);
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());

        // With only a web viewer installed, rate opens the store's web page.
        installViewer("http");
        drawer(activity, R.id.menu_rate);
        assertEquals("http://play.google.com/store/apps/details?id=eup.mobi.rikaikun",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Once a market viewer is installed as well, rate uses the market link.
        installViewer("market");
        drawer(activity, R.id.menu_rate);
        assertEquals("market://details?id=eup.mobi.rikaikun", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backReturnsToThePreviousScreenAndHomeToTheHomeScreen() {
        drawer(activity, R.id.menu_history);
        drawer(activity, R.id.menu_notebook);
        activity.onBackPressed();
        settle();
        assertTrue(current(activity) instanceof HistoryFragment);
        drawer(activity, R.id.menu_flashcard);
        levelOne(activity);
        // Back from a level's kanji list returns to the level screen.
        activity.onBackPressed();
        settle();
        assertTrue(current(activity) instanceof FlashCardFragment);
        drawer(activity, R.id.menu_home);
        assertTrue(current(activity) instanceof HomeFragment);
    }

    /** An app that views links of this scheme. */
    private void installViewer(String scheme) {
        // The filter matches ACTION_VIEW in the DEFAULT category for the scheme, which is what an
        // implicit view intent resolves against.
        ComponentName viewer = new ComponentName("viewer." + scheme, "viewer.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity is registered first, then its filter is attached to that same component.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}
