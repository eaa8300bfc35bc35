/*
 * Checks DataBaseHelper against the sample database that setUp unzips before every test. The areas
 * covered are word, kanji and example searches, the details of an entry, known-kanji marks, view
 * and search history, and tags with their contents. Queries hand their results to a
 * TransactionListener. AsyncTask work waits on a paused executor, so run starts a query, checks
 * that nothing has arrived, drains the queue, idles the main looper and expects exactly one
 * delivery. Writes are called directly, and their effect is read back through later queries or
 * counts.
 */
package eup.mobi.rikaikun.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.models.example.Example;
import eup.mobi.rikaikun.models.history.History;
import eup.mobi.rikaikun.models.history.HistoryQuery;
import eup.mobi.rikaikun.models.kanji.Component;
import eup.mobi.rikaikun.models.kanji.Handwriting;
import eup.mobi.rikaikun.models.kanji.Kanji;
import eup.mobi.rikaikun.models.kanji.Nanori;
import eup.mobi.rikaikun.models.tag.Tag;
import eup.mobi.rikaikun.models.tag.TagContent;
import eup.mobi.rikaikun.models.word.ConjugationTag;
import eup.mobi.rikaikun.models.word.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    /**
     * Holds every AsyncTask until runAll, so each test decides when its queries execute.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    /** Records what the helper hands over, checking the order and threads the listeners expect. */
    private static class Listener<T> implements TransactionListener<T> {
        /**
         * The last result delivered.
         */
        T result;
        /**
         * The number of deliveries; run expects exactly one.
         */
        int received;
        /**
         * Set by onReady, so hasResult can check that onReady came first.
         */
        boolean ready;
        /**
         * Set by hasResult, so onResultReceived can check that hasResult came first.
         */
        boolean asked;

        @Override
        public boolean onReady(BaseTransaction<T> transaction) {
            // The query must be prepared off the main thread.
            assertNotSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            ready = true;
            return true;
        }

        @Override
        public boolean hasResult(BaseTransaction<T> transaction, T result) {
            assertTrue(ready);
            asked = true;
            return true;
        }

        @Override
        public void onResultReceived(T result) {
            assertTrue(asked);
            // Delivery happens on the main looper, so it arrives only when the test idles that
            // looper.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            this.result = result;
            received++;
        }
    }

    @Before
    public void setUp() {
        // Set before any query, so every AsyncTask in the test waits on background.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Runs before each test, so each test starts from the sample database as unzipped.
        SystemHelper.getInstance(RuntimeEnvironment.getApplication()).extractZippedDatabases("mazii.zip");
    }

    private <T> T run(Consumer<Listener<T>> query) {
        Listener<T> listener = new Listener<>();
        query.accept(listener);
        // Nothing may be delivered before the queue is drained, which shows the query does not run
        // inline.
        assertEquals(0, listener.received);
        background.runAll();
        // The result was posted to the main looper; idling delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.received);
        return listener.result;
    }

    private static <T> List<String> map(List<T> rows, Function<T, String> field) {
        return rows.stream().map(field).collect(Collectors.toList());
    }

    private static <T> HashSet<String> set(List<T> rows, Function<T, String> field) {
        return new HashSet<>(map(rows, field));
    }

    private static HashSet<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    /** Builds a row whose constructor stamps the clock at the given hour of today's UTC date. */
    private static <T> T stampedAt(int hour, Supplier<T> row) {
        TimeZone zone = TimeZone.getDefault();
        // The offset that makes local time read the given hour. For example, at 08:30 UTC, hour 10
        // gives +2, so the clock reads 10:30; the local hour equals hour, so the date stays the
        // UTC date.
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // %+03d writes a sign and two digits, such as GMT+02:00 or GMT-05:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset)));
        try {
            return row.get();
        } finally {
            // Restored in finally, so a throwing constructor cannot leave the zone changed for
            // later tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void findsWordsByJapaneseRomajiAndMeaning() {
        List<Word> words = run(l -> DataBaseHelper.queryListWord("日本", l));
        assertEquals(set("日本", "日本人", "日本語"), set(words, w -> w.kanji));
        // Only the first row is fixed, on the exact match; the rest is compared as a set.
        assertEquals("日本", words.get(0).kanji);
        assertEquals("Japan", words.get(0).meaning);

        assertEquals(set("日本", "日本人", "日本語"),
                set(this.<List<Word>>run(l -> DataBaseHelper.queryListWord("nihon", l)), w -> w.kanji));
        assertEquals(Arrays.asList("食う", "食べる"),
                map(this.<List<Word>>run(l -> DataBaseHelper.queryListWord("eat", l)), w -> w.kanji));
    }

    @Test
    public void findsKanjiByLiteralMeaningKunReadingAndLevel() {
        assertEquals(Arrays.asList("日", "本", "語"),
                map(this.<List<Kanji>>run(l -> DataBaseHelper.queryListKanji("日本語です", l)), k -> k.kanji));
        assertEquals(Arrays.asList("山", "峰"),
                map(this.<List<Kanji>>run(l -> DataBaseHelper.queryListKanji("mountain", l)), k -> k.kanji));
        // Each word of a meaning with several words finds its own kanji.
        assertEquals(set("日", "月"),
                set(this.<List<Kanji>>run(l -> DataBaseHelper.queryListKanji("sun moon", l)), k -> k.kanji));
        // A kun reading lists 人 before 一.
        assertEquals(Arrays.asList("人", "一"),
                map(this.<List<Kanji>>run(l -> DataBaseHelper.queryListKanji("ひと", l)), k -> k.kanji));
        // A level name lists that level's kanji in a fixed order.
        assertEquals(Arrays.asList("崎", "峰", "塾"),
                map(this.<List<Kanji>>run(l -> DataBaseHelper.queryListKanji("N1", l)), k -> k.kanji));
    }

    @Test
    public void findsExamplesOfAWord() {
        List<Example> examples = run(l -> DataBaseHelper.queryListExample("eat", l));
        // An English word matches the translations: three sentences.
        assertEquals(set("I eat fish.", "Japanese people eat rice every day.", "I eat meat."),
                set(examples, e -> e.translation));
        assertEquals(set("I eat fish.", "Japanese people eat rice every day."),
                set(this.<List<Example>>run(l -> DataBaseHelper.queryListExample("食べる", l)), e -> e.translation));
    }

    @Test
    public void readsTheDetailsOfAWord() {
        // The detail queries take row ids of the sample database.
        assertEquals(set("日本人", "人口", "大人"),
                set(this.<List<Word>>run(l -> DataBaseHelper.queryListCompoundByWord(4, l)), w -> w.kanji));
        assertEquals(Arrays.asList("毎日", "日本語", "勉強", "する"),
                map(this.<List<Word>>run(l -> DataBaseHelper.queryListWordByExample(1, l)), w -> w.kanji));
        assertEquals(set("I go to the mountain.", "I decide to go.", "Today I go to cram school with an adult."),
                set(this.<List<Example>>run(l -> DataBaseHelper.queryListExampleByWord(206, l)), e -> e.translation));
        assertEquals(set("日", "本", "語"),
                set(this.<List<Kanji>>run(l -> DataBaseHelper.queryListKanjiInWord("日本語", l)), k -> k.kanji));
        ConjugationTag tag = run(l -> DataBaseHelper.queryConjugationByWord(201, l));
        assertEquals("v1", tag.value);
        // A word with no conjugation tag still gets one delivery, of null.
        assertNull(this.<ConjugationTag>run(l -> DataBaseHelper.queryConjugationByWord(101, l)));
    }

    @Test
    public void readsTheDetailsOfAKanji() {
        assertEquals(set("かず", "はじめ"),
                set(this.<List<Nanori>>run(l -> DataBaseHelper.queryListNanoriByKanji(1, l)), n -> n.value));
        assertEquals(set("一", "二"),
                set(this.<List<Component>>run(l -> DataBaseHelper.queryListComponentByKanji(3, l)), c -> c.kanji));
        assertEquals(set("日本", "毎日", "今日", "一日"),
                set(this.<List<Word>>run(l -> DataBaseHelper.queryListCompoundByKanji(5, l)), w -> w.kanji));
        Kanji mountain = run(l -> DataBaseHelper.queryKanjiById(8, l));
        assertEquals("山", mountain.kanji);
        assertEquals("mountain", mountain.meaning);
    }

    @Test
    public void marksKanjiOfALevelKnownAndUnknown() {
        List<Kanji> level = run(l -> DataBaseHelper.queryListKanjiByLevel(4, l));
        // Level 4 lists four kanji in this order.
        assertEquals(Arrays.asList("強", "帰", "飲", "勉"), map(level, k -> k.kanji));
        DataBaseHelper.insertKnownKanji(level.get(0));
        DataBaseHelper.insertKnownKanji(level.get(2));
        // Marking the same kanji a second time still lists it once.
        DataBaseHelper.insertKnownKanji(level.get(2));
        assertEquals(Arrays.asList("強", "飲"),
                map(this.<List<Kanji>>run(l -> DataBaseHelper.queryKnownKanjiByLevel(4, l)), k -> k.kanji));
        assertEquals(Arrays.asList("帰", "勉"),
                map(this.<List<Kanji>>run(l -> DataBaseHelper.queryUnknownKanjiByLevel(4, l)), k -> k.kanji));

        DataBaseHelper.deleteKnownKanji(level.get(0));
        // One delete unmarks 飲 even though it was marked twice.
        assertEquals(Arrays.asList("飲"),
                map(this.<List<Kanji>>run(l -> DataBaseHelper.queryKnownKanjiByLevel(4, l)), k -> k.kanji));
        DataBaseHelper.deleteAllKnownKanji();
        // After deleteAllKnownKanji, all four kanji of the level are unknown again.
        assertEquals(4, this.<List<Kanji>>run(l -> DataBaseHelper.queryUnknownKanjiByLevel(4, l)).size());
    }

    @Test
    public void findsKanjiByComponents() {
        assertEquals(set("二", "人", "亻", "力", "冫"),
                set(this.<List<Component>>run(l -> DataBaseHelper.queryListComponentByStroke(2, l)), c -> c.kanji));

        // Candidates must contain every listed component: both 一 and 木.
        List<Handwriting> selected = new ArrayList<>(Arrays.asList(new Handwriting("一", 1), new Handwriting("木", 20)));
        assertEquals(Arrays.asList("本", "来", "柱"),
                map(this.<List<Kanji>>run(l -> DataBaseHelper.queryListKanjiByComponentList(selected, l)), k -> k.kanji));
        assertEquals(1, DataBaseHelper.getCountKanjiByComponentList(selected));
        selected.add(new Handwriting("龍", 29));
        // With 龍 added, the count drops to 0.
        assertEquals(0, DataBaseHelper.getCountKanjiByComponentList(selected));
    }

    @Test
    public void keepsHistoryAndSearchHistory() {
        DataBaseHelper.insertListHistory(new History(1, "2020/01/01", "2020/01/01", "山", "やま", "mountain"));
        DataBaseHelper.insertListHistory(new History(2, "2020/01/02", "2020/01/02", "水", "みず", "water"));
        // A second insert with id 1 leaves one 山 row, not two, dated by the later insert.
        DataBaseHelper.insertListHistory(new History(1, "2020/01/03", "2020/01/03", "山", "やま", "mountain"));
        List<History> history = run(DataBaseHelper::queryListHistory);
        // The newest date comes first: 山, at 2020/01/03, precedes 水.
        assertEquals(Arrays.asList("山", "水"), map(history, h -> h.kanji));
        assertEquals("2020/01/03", history.get(0).date);

        // Deleting by row removes only that entry.
        DataBaseHelper.deleteRowHistory(history.get(0));
        assertEquals(Arrays.asList("水"),
                map(this.<List<History>>run(DataBaseHelper::queryListHistory), h -> h.kanji));
        DataBaseHelper.deleteAllHistory();
        assertTrue(this.<List<History>>run(DataBaseHelper::queryListHistory).isEmpty());

        // Stamped before and after noon of one day: newest first.
        DataBaseHelper.insertListHistory(stampedAt(10, () -> new History(16, "水", "みず", "water")));
        // Both stamps fall on the same date, so the hour alone decides the order: the 14:00 entry
        // precedes the 10:00 one.
        DataBaseHelper.insertListHistory(stampedAt(14, () -> new History(208, "飲む", "のむ", "to drink")));
        assertEquals(Arrays.asList("飲む", "水"),
                map(this.<List<History>>run(DataBaseHelper::queryListHistory), h -> h.kanji));

        // たべる is stored twice, and an empty query is stored too.
        for (String query : new String[]{"たべもの", "たべる", "たべる", "", "テレビ"}) {
            DataBaseHelper.insertListHistoryQuery(new HistoryQuery(query));
        }
        // Romaji matches kana queries; たべる is listed once and before たべもの.
        assertEquals(Arrays.asList("たべる", "たべもの"),
                map(this.<List<HistoryQuery>>run(l -> DataBaseHelper.queryListHistoryQuery("tabe", l)), q -> q.query));
        assertEquals(Arrays.asList("テレビ"),
                map(this.<List<HistoryQuery>>run(l -> DataBaseHelper.queryListHistoryQuery("terebi", l)), q -> q.query));
        // An empty filter returns two rows.
        assertEquals(2, this.<List<HistoryQuery>>run(l -> DataBaseHelper.queryListHistoryQuery("", l)).size());
    }

    @Test
    public void keepsTagsAndTheirContents() {
        assertTrue(DataBaseHelper.insertTag(new Tag("N5")));
        // insertTag returns false for a name already stored.
        assertFalse(DataBaseHelper.insertTag(new Tag("N5")));
        assertTrue(DataBaseHelper.insertTag(new Tag("verbs")));
        assertEquals(2, DataBaseHelper.getCountTag());
        assertEquals(set("N5", "verbs"), set(this.<List<Tag>>run(DataBaseHelper::queryListTag), t -> t.tag));

        TagContent mountain = new TagContent("mountain", "N5", 8, 1, "山", "やま");
        // An explicit time fixes the order: water, at 2020/01/02, is newer than mountain.
        mountain.time = "2020/01/01";
        TagContent water = new TagContent("water", "N5", 16, 1, "水", "みず");
        water.time = "2020/01/02";
        assertTrue(DataBaseHelper.insertTagContent(mountain));
        assertTrue(DataBaseHelper.insertTagContent(water));
        // The same content in the same tag a second time is refused.
        assertFalse(DataBaseHelper.insertTagContent(new TagContent("water", "N5", 16, 1, "水", "みず")));
        assertTrue(DataBaseHelper.insertTagContent(stampedAt(10, () -> new TagContent("to eat", "verbs", 201, 0, "食べる", "たべる"))));
        assertTrue(DataBaseHelper.insertTagContent(stampedAt(14, () -> new TagContent("to drink", "verbs", 208, 0, "飲む", "のむ", 0))));
        // Newest first within a tag.
        assertEquals(Arrays.asList("水", "山"),
                map(this.<List<TagContent>>run(l -> DataBaseHelper.queryListTagContent("N5", l)), t -> t.kanji));
        assertEquals(Arrays.asList("飲む", "食べる"),
                map(this.<List<TagContent>>run(l -> DataBaseHelper.queryListTagContent("verbs", l)), t -> t.kanji));

        DataBaseHelper.deleteUnknownTagContent(water);
        // After deleteUnknownTagContent, water counts as known: one of the two contents.
        assertEquals(1, DataBaseHelper.getCountKnownTagContent("N5"));
        assertEquals(2, DataBaseHelper.getCountAllTagContent("N5"));
        assertEquals(Arrays.asList("水"),
                map(this.<List<TagContent>>run(l -> DataBaseHelper.getKnownTagContent("N5", l)), t -> t.kanji));
        assertEquals(Arrays.asList("水"),
                map(this.<List<TagContent>>run(l -> DataBaseHelper.getKnownTagContentRandom("N5", l)), t -> t.kanji));
        assertEquals(Arrays.asList("山"),
                map(this.<List<TagContent>>run(l -> DataBaseHelper.getUnKnownTagContent("N5", l)), t -> t.kanji));
        assertEquals(Arrays.asList("山"),
                map(this.<List<TagContent>>run(l -> DataBaseHelper.getUnKnownTagContentRandom("N5", l)), t -> t.kanji));
        // The random query returns all of the tag's contents, so it is compared as a set.
        assertEquals(set("山", "水"),
                set(this.<List<TagContent>>run(l -> DataBaseHelper.queryListTagContentRandom("N5", l)), t -> t.kanji));
        DataBaseHelper.deleteKnownTagContent(water);
        // deleteKnownTagContent takes the known mark away again.
        assertEquals(0, DataBaseHelper.getCountKnownTagContent("N5"));

        DataBaseHelper.deleteRowTagContent(water);
        // Deleting one row leaves the tag's other content.
        assertEquals(1, DataBaseHelper.getCountAllTagContent("N5"));
        DataBaseHelper.deleteRowTag(new Tag("N5"));
        // Deleting a tag also removes its remaining contents.
        assertEquals(0, DataBaseHelper.getCountAllTagContent("N5"));
        assertEquals(1, DataBaseHelper.getCountTag());
        DataBaseHelper.deleteAllTag();
        assertEquals(0, DataBaseHelper.getCountTag());
        // deleteAllTag removes the other tag's contents as well.
        assertEquals(0, DataBaseHelper.getCountAllTagContent("verbs"));
    }

    @Test
    public void emptyQueriesRunNothing() {
        Listener<List<Word>> words = new Listener<>();
        // Null and empty text for every search, kana-only text for kanji-in-word, and an empty
        // component list.
        DataBaseHelper.queryListWord(null, words);
        DataBaseHelper.queryListWord("", words);
        Listener<List<Example>> examples = new Listener<>();
        DataBaseHelper.queryListExample(null, examples);
        DataBaseHelper.queryListExample("", examples);
        Listener<List<Kanji>> kanji = new Listener<>();
        DataBaseHelper.queryListKanji(null, kanji);
        DataBaseHelper.queryListKanji("", kanji);
        DataBaseHelper.queryListKanjiInWord("", kanji);
        DataBaseHelper.queryListKanjiInWord("ひらがな", kanji);
        DataBaseHelper.queryListKanjiByComponentList(new ArrayList<>(), kanji);

        // None of these queue a task, so no listener callback ever runs.
        assertFalse(background.hasQueuedTasks());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(words.ready || examples.ready || kanji.ready);
    }

    @Test
    public void bindsValues() {
        // Values are bound: a quote is data, and SQL-looking text matches nothing.
        String quoted = "it's' OR '1'='1";
        // A quote inside the tag name is stored as text and accepted.
        assertTrue(DataBaseHelper.insertTag(new Tag(quoted)));
        DataBaseHelper.insertTagContent(new TagContent("rock", quoted, 26, 1, "岩", "いわ"));
        DataBaseHelper.insertTagContent(new TagContent("peak", "other", 30, 1, "峰", "みね"));
        // Only the quoted tag's content is counted; the content under other is not.
        assertEquals(1, DataBaseHelper.getCountAllTagContent(quoted));
        assertEquals(Arrays.asList("岩"),
                map(this.<List<TagContent>>run(l -> DataBaseHelper.queryListTagContent(quoted, l)), t -> t.kanji));
        // A name shaped like an SQL condition matches no rows.
        assertEquals(0, DataBaseHelper.getCountAllTagContent("x' OR '1'='1"));
        // Deleting the quoted tag removes its content and leaves other's row.
        DataBaseHelper.deleteRowTag(new Tag(quoted));
        assertEquals(0, DataBaseHelper.getCountTag());
        assertEquals(0, DataBaseHelper.getCountAllTagContent(quoted));
        assertEquals(1, DataBaseHelper.getCountAllTagContent("other"));
    }

    @Test
    public void makesTheTablesTheFileLacks() {
        // The database file is removed, so the helper starts without it.
        RuntimeEnvironment.getApplication().deleteDatabase("mazii.db");
        // The insert still succeeds and is counted, so the tag tables exist again.
        assertTrue(DataBaseHelper.insertTag(new Tag("N5")));
        assertEquals(1, DataBaseHelper.getCountTag());
    }
}
