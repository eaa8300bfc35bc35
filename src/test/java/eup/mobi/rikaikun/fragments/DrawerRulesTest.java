/*
 * Checks when the drawer screens write a swipe to the database and how Undo cancels it, plus the
 * card faces of word and example entries. A swiped history row, tag, tag entry or kanji is held
 * pending and only written when the next swipe comes or the screen is left. Each test seeds rows
 * through DataBaseHelper or a model's insert and navigates with the Screens helpers. It then
 * checks stored state with exists() or count queries after a back press followed by settle().
 */
package eup.mobi.rikaikun.fragments;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static eup.mobi.rikaikun.fragments.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.models.flashcard.KanjiKnown;
import eup.mobi.rikaikun.models.history.History;
import eup.mobi.rikaikun.models.tag.Tag;
import eup.mobi.rikaikun.models.tag.TagContent;

/** The undo windows and database writes of the drawer screens' swipes, Clear, and the card kinds. */
@RunWith(RobolectricTestRunner.class)
public class DrawerRulesTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = start();
    }

    @Test
    public void historyDeletesASwipedRowAtTheNextSwipeOrOnLeavingAndClearDeletesAll() {
        // Three rows over two days. Moon, at the later hour of the later day, lists first and hill
        // second.
        History day = history(5, "01", "09", "日"), hill = history(8, "02", "09", "山"), moon = history(6, "02", "10", "月");
        drawer(activity, R.id.menu_history);
        // The first swipe only hides moon, which stays stored until the next swipe commits it.
        swipe(list(activity), 0);
        assertTrue(moon.exists());
        swipe(list(activity), 0);
        assertFalse(moon.exists());
        assertTrue(hill.exists());
        // Leaving the screen commits the pending swipe of hill.
        activity.onBackPressed();
        settle();
        assertFalse(hill.exists());

        drawer(activity, R.id.menu_history);
        // Tapping a row opens its word page, and back returns to history before Clear is used.
        tap(list(activity), 0);
        activity.onBackPressed();
        settle();
        menu(activity, R.id.action_clear);
        // Confirms the dialog found by its message text. Clear then removes every remaining row,
        // including day.
        answer("Do you want clear all history!", BUTTON_POSITIVE);
        assertFalse(day.exists());
        assertEquals(asList(), texts(current(activity).getView(), R.id.kanji));
    }

    @Test
    public void aSwipedTagGoesWithItsEntriesOnLeavingUnlessUndoneAndClearDeletesAll() {
        DataBaseHelper.insertTag(new Tag("a"));
        DataBaseHelper.insertTag(new Tag("b"));
        // One entry under tag "a", so its removal together with the tag can be counted.
        entry("a", 201, 0, "食べる", "", 0, "01");
        drawer(activity, R.id.menu_notebook);
        swipe(list(activity), 0);
        undo(activity);
        assertEquals(asList("a", "b"), texts(current(activity).getView(), R.id.tag));
        swipe(list(activity), 0);
        // The second swipe is only pending, so the tag's entry is still stored.
        assertEquals(1, DataBaseHelper.getCountAllTagContent("a"));
        activity.onBackPressed();
        settle();
        assertFalse(new Tag("a").exists());
        // Committing the tag delete also removes its entries.
        assertEquals(0, DataBaseHelper.getCountAllTagContent("a"));

        drawer(activity, R.id.menu_notebook);
        menu(activity, R.id.action_clear);
        answer("Do you want clear all tag!", BUTTON_POSITIVE);
        assertEquals(0, DataBaseHelper.getCountTag());
        assertEquals(asList(), texts(current(activity).getView(), R.id.tag));
    }

    @Test
    public void entrySwipesMarkUnknownOnesKnownKnownOnesUnknownAndDeleteFromAll() {
        DataBaseHelper.insertTag(new Tag("a"));
        // Entries list newest day first. A remember value of 1 marks 見る as known.
        entry("a", 201, 0, "食べる", "", 0, "03");
        entry("a", 202, 0, "見る", "", 1, "02");
        entry("a", 203, 0, "寝る", "", 0, "01");
        drawer(activity, R.id.menu_notebook);
        tap(list(activity), 0);
        menu(activity, R.id.action_unknown);
        assertEquals(asList("食べる", "寝る"), texts(current(activity).getView(), R.id.kanji));
        // A swipe in the unknown view marks 食べる known, so the known view then holds 食べる and 見る.
        swipe(list(activity), 0);
        menu(activity, R.id.action_known);
        assertEquals(asList("食べる", "見る"), texts(current(activity).getView(), R.id.kanji));
        // A swipe on row 1, 見る, in the known view marks it unknown.
        swipe(list(activity), 1);
        menu(activity, R.id.action_unknown);
        assertEquals(asList("見る", "寝る"), texts(current(activity).getView(), R.id.kanji));

        // In the all view a swipe deletes. Row 2 is undone, and row 0, 食べる, is deleted on leaving,
        // which leaves two entries and none known.
        menu(activity, R.id.action_all);
        swipe(list(activity), 2);
        undo(activity);
        swipe(list(activity), 0);
        activity.onBackPressed();
        settle();
        assertEquals(2, DataBaseHelper.getCountAllTagContent("a"));
        assertEquals(0, DataBaseHelper.getCountKnownTagContent("a"));
    }

    @Test
    public void anUndoneKanjiSwipeWritesNothingAndAKnownOneSwipedBecomesUnknown() {
        // This kanji is stored as known before the level is opened.
        new KanjiKnown(30).insert();
        drawer(activity, R.id.menu_flashcard);
        levelOne(activity);
        menu(activity, R.id.action_unknown);
        swipe(list(activity), 0);
        undo(activity);
        menu(activity, R.id.action_known);
        // The undone swipe left no known row with id 29.
        assertFalse(new KanjiKnown(29).exists());
        // The known view still lists only the kanji stored as known.
        assertEquals(asList("峰"), texts(current(activity).getView(), R.id.kanji));
        // A swipe in the known view marks it unknown once the screen is left.
        swipe(list(activity), 0);
        activity.onBackPressed();
        settle();
        assertFalse(new KanjiKnown(30).exists());
    }

    @Test
    public void wordAndExampleCardsShowTheirFrontsAndBacks() {
        DataBaseHelper.insertTag(new Tag("a"));
        entry("a", 201, 0, "食べる", "to eat;to dine", 0, "02");
        // Type 3 is an example entry whose text uses {kanji;reading} markup. Its front shows the
        // sentence with the readings dropped.
        entry("a", 2, 3, "{魚;さかな}を{食;た}べる。", "I eat fish.", 0, "01");
        drawer(activity, R.id.menu_notebook);
        tap(list(activity), 0);
        menu(activity, R.id.action_flashcard);

        View card = card(activity);
        assertEquals(asList("食べる"), texts(card, R.id.front_word));
        click(card.findViewById(R.id.front));
        assertEquals(asList("食べる"), texts(card, R.id.back_word));
        assertEquals(asList("たべる"), texts(card, R.id.back_kunyomi));
        // The semicolon-separated meanings are shown one per line.
        assertEquals(asList("to eat\nto dine"), texts(card, R.id.back_meaning));

        click(activity, R.id.next);
        card = card(activity);
        assertEquals(asList("魚を食べる。"), texts(card, R.id.front_example));
        click(card.findViewById(R.id.front));
        assertTrue(card.findViewById(R.id.back_example).isShown());
        assertEquals(asList("I eat fish."), texts(card, R.id.back_meaning));
    }

    private static History history(int id, String day, String hour, String kanji) {
        // The day and hour feed the date and time strings, which group the rows and order them
        // newest first.
        History history = new History(id, "2024/05/" + day, "2024/05/" + day + "/Wed/" + hour + "/00/00", kanji, "", "");
        DataBaseHelper.insertListHistory(history);
        return history;
    }

    private static void entry(String tag, int fk, int type, String kanji, String meaning, int remember, String day) {
        // Every entry gets the same reading. The time is set after construction so the day decides
        // the list order.
        TagContent entry = new TagContent(meaning, tag, fk, type, kanji, "たべる", remember);
        entry.time = "2024/05/" + day;
        DataBaseHelper.insertTagContent(entry);
    }
}
