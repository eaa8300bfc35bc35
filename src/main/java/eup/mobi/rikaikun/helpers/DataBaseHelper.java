/*
 * Static helpers that run the dictionary, example, kanji, history, known-kanji and flashcard-tag
 * queries and writes through DBFlow's SQLite builder. Most lookups build a raw SQL fragment in a
 * StringBuilder, wrap it in a CustomCondition and use it as the WHERE clause. They then run the
 * query with async(), so results arrive later through the caller's TransactionListener. The count
 * and write helpers instead run synchronously on the calling thread. Free-text input is passed
 * through escapeSql before it goes inside a quoted literal, while numeric ids are appended
 * directly.
 */
package eup.mobi.rikaikun.helpers;

import android.database.Cursor;

import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;
import com.raizlabs.android.dbflow.sql.language.Join;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import eup.mobi.rikaikun.models.custom.CustomCondition;
import eup.mobi.rikaikun.models.example.Example;
import eup.mobi.rikaikun.models.example.ExampleWord;
import eup.mobi.rikaikun.models.example.ExampleWord_Table;
import eup.mobi.rikaikun.models.example.Example_Table;
import eup.mobi.rikaikun.models.flashcard.KanjiKnown;
import eup.mobi.rikaikun.models.history.History;
import eup.mobi.rikaikun.models.history.HistoryQuery;
import eup.mobi.rikaikun.models.history.HistoryQuery_Table;
import eup.mobi.rikaikun.models.history.History_Table;
import eup.mobi.rikaikun.models.kanji.Component;
import eup.mobi.rikaikun.models.kanji.Component_Table;
import eup.mobi.rikaikun.models.kanji.Handwriting;
import eup.mobi.rikaikun.models.kanji.Kanji;
import eup.mobi.rikaikun.models.kanji.Kanji_Table;
import eup.mobi.rikaikun.models.kanji.Nanori;
import eup.mobi.rikaikun.models.kanji.Nanori_Table;
import eup.mobi.rikaikun.models.tag.Tag;
import eup.mobi.rikaikun.models.tag.TagContent;
import eup.mobi.rikaikun.models.tag.TagContent_Table;
import eup.mobi.rikaikun.models.word.Compound;
import eup.mobi.rikaikun.models.word.Compound_Table;
import eup.mobi.rikaikun.models.word.ConjugationTag;
import eup.mobi.rikaikun.models.word.ConjugationTag_Table;
import eup.mobi.rikaikun.models.word.Word;
import eup.mobi.rikaikun.models.word.Word_Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state; every method is static and talks to the database through DBFlow's shared
 * SQLite entry point.
 */
public class DataBaseHelper {
    /**
     * Database name constant exposed to the DBFlow database configuration.
     */
    public static final String NAME = "mazii";
    /**
     * Schema version constant for that same database.
     */
    public static final int VERSION = 1;

    /**
     * Searches dictionary words and delivers at most 50 distinct Word rows to the listener,
     * shortest kanji spelling first. A null or empty query runs nothing, so the listener is never
     * called in that case.
     */
    public static void queryListWord(String query, TransactionListener<List<Word>> transactionListener) {
        // The whole WHERE clause has the form "id in (subquery)", so each branch below only has to
        // produce a list of entry_sum ids.
        if (query != null && !query.isEmpty()) {
            StringBuilder sql = new StringBuilder();

            sql.append(" id in (");
            sql.append("SELECT id FROM entry_sum ");
            // Input that LangHelper does not classify as Japanese is treated as a meaning search,
            // unless its hiragana conversion turns out to be Japanese, in which case reading
            // matches are added as well.
            if (!LangHelper.isJapanese(query)) {
                String hiraganaQuery = LangHelper.toHiragana(query);

                // Only when the converted text is Japanese is the input taken as romanised
                // Japanese, and then the kana forms are searched too.
                if (LangHelper.isJapanese(hiraganaQuery)) {
                    String katakanaQuery = LangHelper.toKatakana(hiraganaQuery);

                    sql.append("INNER JOIN sensefts ON sensefts.fk = entry_sum.id ");
                    // In SQLite FTS, a leading ^ anchors the term to the start of the value
                    // column, so sense text must begin with the query.
                    sql.append("WHERE value MATCH '^").append(escapeSql(query)).append("'");

                    // Builds an FTS OR expression with a prefix match on each kana form. For
                    // hiragana H and katakana K the MATCH text is "H* OR K*", so words starting in
                    // either script are found.
                    String queryCode = hiraganaQuery + "*" + " OR " + katakanaQuery + "*";

                    sql.append(" UNION ");

                    sql.append("SELECT id FROM entry_sum ");
                    sql.append("INNER JOIN wordfts ON wordfts.fk = entry_sum.id ");
                    sql.append("WHERE wordfts MATCH '").append(escapeSql(queryCode)).append("'");

                } else {
                    sql.append("INNER JOIN sensefts ON sensefts.fk = entry_sum.id ");
                    sql.append("WHERE value MATCH '^").append(escapeSql(query)).append("'");
                }

            } else {
                // Japanese input goes straight to a prefix match on the word index. For a query Q
                // the clause is MATCH 'Q*'.
                sql.append("INNER JOIN wordfts ON wordfts.fk = entry_sum.id ");
                sql.append("WHERE wordfts MATCH '").append(escapeSql(query)).append("*'");
            }
            // Closes the "id in (" opened above; every branch must leave the subquery unclosed so
            // this single paren balances it.
            sql.append(")");

            SQLCondition condition = new CustomCondition(sql.toString());

            // Orders by LENGTH of word.kanji ascending, which puts the shortest spellings first
            // before the limit of 50 is applied.
            SQLite.select()
                    .distinct()
                    .from(Word.class)
                    .where(condition)
                    .orderBy(new Method("LENGTH", Word_Table.kanji.withTable()), true)
                    .limit(50)
                    .async()
                    .queryList(transactionListener);
        }
    }

    /**
     * Loads up to 15 words listed as common compounds of the given word, reading only id, kanji,
     * kana, gloss and ent_seq. Any other Word fields are left unfilled.
     */
    public static void queryListCompoundByWord(int wordId, TransactionListener<List<Word>> transactionListener) {
        StringBuilder sql = new StringBuilder();

        // The raw condition refers to common_compounds by name, so it depends on that being the
        // table the Compound join brings in.
        sql.append(" common_compounds.fk = ").append(wordId);

        SQLCondition condition = new CustomCondition(sql.toString());

        // The inner join links each word to compound rows through Compound.entry, and the
        // condition keeps only rows whose fk is wordId.
        SQLite.select(
                Word_Table.id,
                Word_Table.kanji,
                Word_Table.kana,
                Word_Table.gloss,
                Word_Table.ent_seq
        )
                .distinct()
                .from(Word.class)
                .join(Compound.class, Join.JoinType.INNER)
                .on(Word_Table.id.withTable().eq(Compound_Table.entry.withTable()))
                .where(condition)
                .limit(15)
                .async()
                .queryList(transactionListener);
    }

    /**
     * Loads the words linked to one example sentence through exampleword, with the same five
     * columns as the compound lookup.
     */
    public static void queryListWordByExample(int exampleId, TransactionListener<List<Word>> transactionListener) {
        StringBuilder sql = new StringBuilder();

        sql.append(" exampleword.example = ").append(exampleId);

        SQLCondition condition = new CustomCondition(sql.toString());

        // Sorting by exampleword.rowid ascending returns the words in the order their link rows
        // were stored for that example.
        SQLite.select(
                Word_Table.id,
                Word_Table.kanji,
                Word_Table.kana,
                Word_Table.gloss,
                Word_Table.ent_seq
        )
                .distinct()
                .from(Word.class)
                .join(ExampleWord.class, Join.JoinType.INNER)
                .on(Word_Table.id.withTable().eq(ExampleWord_Table.word.withTable()))
                .where(condition)
                .orderBy(ExampleWord_Table.rowid.withTable(), true)
                .async()
                .queryList(transactionListener);
    }

    /**
     * Finds the conjugation tag for a word's senses. The subquery follows conjugation_tag.id
     * through pos.entity, then pos.fk to sense.id, keeping senses whose fk equals the given id.
     */
    public static void queryConjugationByWord(int conjugationId, TransactionListener<ConjugationTag> transactionListener) {
        StringBuilder sql = new StringBuilder();
        sql.append(" id in (");
        sql.append("SELECT conjugation_tag.id FROM conjugation_tag ");
        // The comma form lists two tables in one INNER JOIN; the ON clause ties conjugation_tag to
        // pos and pos to sense in one step.
        sql.append("INNER JOIN pos, sense ON conjugation_tag.id = pos.entity AND pos.fk = sense.id ");
        sql.append("WHERE sense.fk = ").append(conjugationId);
        sql.append(")");

        SQLCondition condition = new CustomCondition(sql.toString());

        // Only the value column is read, and querySingle hands the listener one row even when
        // several tags match.
        SQLite.select(ConjugationTag_Table.value)
                .distinct()
                .from(ConjugationTag.class)
                .where(condition)
                .async()
                .querySingle(transactionListener);
    }

    /**
     * Searches example sentences using the same branching as queryListWord, but it keys on
     * exampleword.word, returns at most 30 distinct examples, and skips the query entirely on null
     * or empty input.
     */
    public static void queryListExample(String query, TransactionListener<List<Example>> transactionListener) {
        if (query != null && !query.isEmpty()) {
            StringBuilder sql = new StringBuilder();
            sql.append(" example in (");
            sql.append("SELECT example FROM exampleword ");
            if (!LangHelper.isJapanese(query)) {
                String hiraganaQuery = LangHelper.toHiragana(query);

                if (LangHelper.isJapanese(hiraganaQuery)) {
                    String katakanaQuery = LangHelper.toKatakana(hiraganaQuery);

                    sql.append("INNER JOIN sensefts ON sensefts.fk = exampleword.word ");
                    // Sense text must start with the raw query, because the ^ anchors it; the
                    // matching word ids then select their examples through exampleword.
                    sql.append("WHERE value MATCH '^").append(escapeSql(query)).append("'");

                    String queryCode = hiraganaQuery + "*" + " OR " + katakanaQuery + "*";

                    sql.append(" UNION ");

                    sql.append("SELECT example FROM exampleword ");
                    sql.append("INNER JOIN wordfts ON wordfts.fk = exampleword.word ");
                    sql.append("WHERE wordfts MATCH '").append(escapeSql(queryCode)).append("'");

                } else {
                    sql.append("INNER JOIN sensefts ON sensefts.fk = exampleword.word ");
                    sql.append("WHERE value MATCH '^").append(escapeSql(query)).append("'");
                }

            } else {
                // Unlike queryListWord, this Japanese branch has no trailing *, so the word index
                // must match whole terms rather than prefixes.
                sql.append("INNER JOIN wordfts ON wordfts.fk = exampleword.word ");
                sql.append("WHERE wordfts MATCH '").append(escapeSql(query)).append("'");
            }
            sql.append(")");

            SQLCondition condition = new CustomCondition(sql.toString());

            // The join on example.id = exampleword.example is what lets the outer WHERE test the
            // exampleword.example column returned by the subquery.
            SQLite.select(
                    Example_Table.id,
                    Example_Table.japanese,
                    Example_Table.translation
            )
                    .distinct()
                    .from(Example.class)
                    .join(ExampleWord.class, Join.JoinType.INNER)
                    .on(new CustomCondition(" example.id = exampleword.example"))
                    .where(condition)
                    .limit(30)
                    .async()
                    .queryList(transactionListener);
        }
    }

    /**
     * Loads up to 15 distinct examples containing the given word, joined through exampleword on
     * the example id.
     */
    public static void queryListExampleByWord(int wordId, TransactionListener<List<Example>> transactionListener) {
        StringBuilder sql = new StringBuilder();

        // The unqualified column word resolves to exampleword.word, because that is the only
        // joined table with such a column.
        sql.append(" word  = ").append(wordId);

        SQLCondition condition = new CustomCondition(sql.toString());

        SQLite.select(
                Example_Table.id,
                Example_Table.japanese,
                Example_Table.translation
        )
                .distinct()
                .from(Example.class)
                .join(ExampleWord.class, Join.JoinType.INNER)
                .on(new CustomCondition(" example.id = exampleword.example"))
                .where(condition)
                .limit(15)
                .async()
                .queryList(transactionListener);
    }

    /**
     * Returns every distinct Nanori row whose fk equals the kanji id.
     */
    public static void queryListNanoriByKanji(int kanjiId, TransactionListener<List<Nanori>> transactionListener) {
        SQLite.select()
                .distinct()
                .from(Nanori.class)
                .where(Nanori_Table.fk.withTable().eq(kanjiId))
                .async()
                .queryList(transactionListener);
    }

    /**
     * Returns the components of a kanji, taken as the component ids that radical_lookup lists as
     * radicals for that kanji.
     */
    public static void queryListComponentByKanji(int kanjiId, TransactionListener<List<Component>> transactionListener) {
        StringBuilder sql = new StringBuilder();
        sql.append(" id in (");
        sql.append("SELECT radical FROM radical_lookup ");
        sql.append("WHERE radical_lookup.kanji = ").append(kanjiId);
        sql.append(")");

        SQLCondition condition = new CustomCondition(sql.toString());

        SQLite.select()
                .distinct()
                .from(Component.class)
                .where(condition)
                .async()
                .queryList(transactionListener);
    }

    /**
     * Fetches a single Kanji by id and hands it to the listener.
     */
    public static void queryKanjiById(int id, TransactionListener<Kanji> transactionListener) {
        SQLite.select()
                .distinct()
                .from(Kanji.class)
                .where(Kanji_Table.id.withTable().eq(id))
                .async()
                .querySingle(transactionListener);
    }

    /**
     * Reads full Word rows for common compounds, keeping entries whose common_compounds.fk equals
     * the given value; at most 15 are returned.
     */
    public static void queryListCompoundByKanji(int entry, TransactionListener<List<Word>> transactionListener) {
        StringBuilder sql = new StringBuilder();

        sql.append(" id in ( ");
        sql.append("SELECT common_compounds.entry FROM common_compounds ");
        sql.append("WHERE ").append(" common_compounds.fk = ").append(entry);
        sql.append(")");

        SQLCondition condition = new CustomCondition(sql.toString());

        SQLite.select()
                .distinct()
                .from(Word.class)
                .where(condition)
                .limit(15)
                .async()
                .queryList(transactionListener);
    }

    /**
     * Kanji search with three modes, tried in order: a JLPT level, literal kanji characters, or a
     * meaning or kun reading. Results are sorted by freq descending. A null or empty literal runs
     * nothing and the listener is not called.
     */
    public static void queryListKanji(String literal, TransactionListener<List<Kanji>> transactionListener) {
        if (literal != null && !literal.isEmpty()) {
            SQLCondition condition;
            // The level check comes first, so any input ending in a digit from 1 to 5 becomes a
            // level search. For example, "N3" turns into jlpt = 3, and the other modes never run
            // for it.
            int levelInt = getLevelInt(literal);
            if (levelInt == 0) {
                ArrayList<String> kanjiList = new ArrayList<>();
                boolean isKanjiQuery = false;

                for (int i = 0; i < literal.length(); i++) {
                    char ch = literal.charAt(i);
                    if (LangHelper.isKanji(ch)) {
                        kanjiList.add(String.valueOf(ch));
                        isKanjiQuery = true;
                    }
                }

                // Only when the input holds no kanji at all is it searched as text. If it holds
                // even one kanji, the text is ignored and only the kanji characters are looked up.
                if (!isKanjiQuery) {
                    StringBuilder sql = new StringBuilder();

                    if (!LangHelper.isJapanese(literal)) {
                        // Non-Japanese input is matched two ways: as a whole against the kanjifts
                        // full-text index, and word by word, split on ASCII spaces, against exact
                        // kanji_lookup values.
                        String[] meanings = literal.toLowerCase().split(" ");

                        sql.append(" id in (");
                        sql.append("SELECT DISTINCT id FROM character ");
                        sql.append("INNER JOIN kanjifts ON kanjifts.rowid = character.id ");
                        sql.append("WHERE value MATCH '").append(escapeSql(literal)).append("'");
                        sql.append(" UNION ");
                        sql.append(" SELECT DISTINCT id FROM character ");
                        sql.append("INNER JOIN kanji_lookup ON kanji_lookup.fk = character.id ");
                        sql.append("WHERE ");
                        for (String mean : meanings) {
                            sql.append(" kanji_lookup.value = '").append(escapeSql(mean)).append("' or ");
                        }
                        // Each term appends "... or " and the chain ends in the always-false "0 =
                        // 1", which closes the trailing or without adding rows. For "big tree" the
                        // clause reads value = 'big' or value = 'tree' or 0 = 1.
                        sql.append(" 0 = 1 )");
                    } else {
                        // Japanese text is split on the ideographic space U+3000, and each piece
                        // must equal a kunyomi_lookup reading exactly, using the same or chain.
                        String[] kunyomis = literal.toLowerCase().split("\u3000");
                        sql.append(" id in (");
                        sql.append("SELECT DISTINCT character.id FROM character ");
                        sql.append("INNER JOIN kunyomi_lookup ON kunyomi_lookup.fk = character.id ");
                        sql.append("WHERE ");
                        for (String kun : kunyomis) {
                            sql.append(" kunyomi_lookup.reading = '").append(escapeSql(kun)).append("' or ");
                        }
                        sql.append(" 0 = 1 )");
                    }
                    condition = new CustomCondition(sql.toString());
                } else
                    condition = Kanji_Table.literal.in(kanjiList);

            } else
                condition = Kanji_Table.jlpt.eq(levelInt);

            // Passing false to orderBy sorts descending, so higher freq values come first in every
            // mode.
            SQLite.select()
                    .distinct()
                    .from(Kanji.class)
                    .where(condition)
                    .orderBy(Kanji_Table.freq.withTable(), false)
                    .async()
                    .queryList(transactionListener);
        }
    }

    /**
     * Maps the input's last character to a JLPT level from 1 to 5, or to 0 when it is not one of
     * those digits. For example, "n5" gives 5 and "kanji" gives 0. The input must be non-empty,
     * which the caller checks, because charAt(length - 1) throws on an empty string.
     */
    private static int getLevelInt(String query) {
        String lowerQuery = query.toLowerCase();
        // Only the final character is examined, so "12" yields 2. Lower-casing has no effect on
        // digits.
        switch (lowerQuery.charAt(lowerQuery.length() - 1)) {
            case '1':
                return 1;
            case '2':
                return 2;
            case '3':
                return 3;
            case '4':
                return 4;
            case '5':
                return 5;
            default:
                return 0;
        }
    }

    // Doubles single quotes so the value can sit inside an SQL string literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Looks up the kanji characters found in a word, for example the kanji of a compound.
     * Non-kanji characters are dropped, and if none remain no query runs and the listener gets no
     * callback.
     */
    public static void queryListKanjiInWord(String word, TransactionListener<List<Kanji>> transactionListener) {
        if (word != null && !word.isEmpty()) {
            ArrayList<String> kanjiQueries = new ArrayList<>();
            boolean isKanjiQuery = false;

            for (int i = 0; i < word.length(); i++) {
                char ch = word.charAt(i);
                if (LangHelper.isKanji(ch)) {
                    kanjiQueries.add(String.valueOf(ch));
                    isKanjiQuery = true;
                }
            }

            // Repeated characters simply appear twice in the IN list; distinct and IN still give
            // one row per kanji.
            if (isKanjiQuery) {
                SQLCondition condition = Kanji_Table.literal.in(kanjiQueries);
                SQLite.select()
                        .distinct()
                        .from(Kanji.class)
                        .where(condition)
                        .async()
                        .queryList(transactionListener);
            }
        }
    }

    /**
     * Suggests at most two previous search strings that start with the input, shortest first. With
     * a null or empty query it returns the first two distinct stored queries, in no set order.
     */
    public static void queryListHistoryQuery(String query, TransactionListener<List<HistoryQuery>> transactionListener) {
        if (query != null && !query.isEmpty()) {
            StringBuilder sql = new StringBuilder();
            if (!LangHelper.isJapanese(query)) {
                String hiraganaQuery = LangHelper.toHiragana(query);

                // Romanised Japanese input is matched three ways with LIKE prefixes: as typed, as
                // hiragana and as katakana.
                if (LangHelper.isJapanese(hiraganaQuery)) {
                    String katakanaQuery = LangHelper.toKatakana(hiraganaQuery);
                    sql.append(" query LIKE '").append(escapeSql(query)).append("%' ");
                    sql.append("OR ");
                    sql.append(" query LIKE'").append(escapeSql(hiraganaQuery)).append("%' ");
                    sql.append("OR ");
                    sql.append(" query LIKE'").append(escapeSql(katakanaQuery)).append("%'");
                } else
                    sql.append(" query LIKE '").append(escapeSql(query)).append("%'");
            } else
                sql.append(" query LIKE '").append(escapeSql(query)).append("%'");

            // ORDER BY is written into the condition text, so it lands after the WHERE clause and
            // before the LIMIT the builder adds, which gives WHERE ... ORDER BY length(query) ASC
            // LIMIT 2.
            sql.append(" ORDER BY length(query) ASC ");

            SQLCondition condition = new CustomCondition(sql.toString());

            // Only the query column is read, so each result carries just the search text.
            SQLite.select(HistoryQuery_Table.query)
                    .distinct()
                    .from(HistoryQuery.class)
                    .where(condition)
                    .limit(2)
                    .async()
                    .queryList(transactionListener);
        } else {
            // No-input branch: there is no WHERE and no ORDER BY, just the limit of two.
            SQLite.select(HistoryQuery_Table.query)
                    .distinct()
                    .from(HistoryQuery.class)
                    .limit(2)
                    .async()
                    .queryList(transactionListener);
        }
    }

    /**
     * Stores a search string only if it is not already present and is not the empty string.
     */
    public static void insertListHistoryQuery(HistoryQuery historyQuery) {
        if (!historyQuery.exists() && !historyQuery.query.equals(""))
            historyQuery.insert();
    }

    /**
     * Returns all distinct history rows, newest time first.
     */
    public static void queryListHistory(TransactionListener<List<History>> transactionListener) {
        SQLite.select()
                .distinct()
                .from(History.class)
                .orderBy(History_Table.time.withTable(), false)
                .async()
                .queryList(transactionListener);
    }

    public static void deleteRowHistory(History history) {
        history.delete();
    }

    /**
     * Upsert: an existing history row is updated with this object's fields, and otherwise a new
     * row is inserted.
     */
    public static void insertListHistory(History history) {
        if (history.exists())
            history.update();
        else
            history.insert();
    }

    /**
     * Deletes every history row with no condition.
     */
    public static void deleteAllHistory() {
        SQLite.delete(History.class).query();
    }

    public static void queryListKanjiByLevel(int levelInt, TransactionListener<List<Kanji>> transactionListener) {
        SQLite.select()
                .distinct()
                .from(Kanji.class)
                .where(Kanji_Table.jlpt.eq(levelInt))
                .orderBy(Kanji_Table.freq.withTable(), false)
                .async()
                .queryList(transactionListener);
    }

    /**
     * Kanji of a JLPT level that have no kanji_known row, in descending freq order. levelInt is
     * appended as a number with no quoting.
     */
    public static void queryUnknownKanjiByLevel(int levelInt, TransactionListener<List<Kanji>> transactionListener) {
        StringBuilder sql = new StringBuilder();

        sql.append(" jlpt = ").append(levelInt).append(" AND id NOT IN ");
        sql.append("( SELECT id FROM kanji_known )");

        SQLCondition condition = new CustomCondition(sql.toString());

        SQLite.select()
                .distinct()
                .from(Kanji.class)
                .where(condition)
                .orderBy(Kanji_Table.freq.withTable(), false)
                .async()
                .queryList(transactionListener);
    }

    /**
     * The complement of queryUnknownKanjiByLevel: the same level filter with IN instead of NOT IN,
     * so together the two cover every kanji of that level.
     */
    public static void queryKnownKanjiByLevel(int levelInt, TransactionListener<List<Kanji>> transactionListener) {
        StringBuilder sql = new StringBuilder();

        sql.append(" jlpt = ").append(levelInt).append(" AND id IN ");
        sql.append("( SELECT id FROM kanji_known )");

        SQLCondition condition = new CustomCondition(sql.toString());

        SQLite.select()
                .distinct()
                .from(Kanji.class)
                .where(condition)
                .orderBy(Kanji_Table.freq.withTable(), false)
                .async()
                .queryList(transactionListener);
    }

    /**
     * Builds a KanjiKnown carrying only the kanji's id and deletes the matching row through it.
     */
    public static void deleteKnownKanji(Kanji kanji) {
        KanjiKnown kanjiKnown = new KanjiKnown(kanji.id);
        kanjiKnown.delete();
    }

    /**
     * Marks a kanji as known. The exists check keeps a second call for the same kanji from
     * inserting a duplicate row.
     */
    public static void insertKnownKanji(Kanji kanji) {
        KanjiKnown kanjiKnown = new KanjiKnown(kanji.id);
        if (!kanjiKnown.exists())
            kanjiKnown.insert();
    }

    public static void deleteAllKnownKanji() {
        SQLite.delete(KanjiKnown.class).query();
    }

    /**
     * Counts a tag's content rows flagged remember = 1 by running a synchronous query and taking
     * the cursor's row count.
     */
    public static int getCountKnownTagContent(String tagId) {
        // The cursor is closed once counted; it was left open on every call.
        Cursor cursor = SQLite.select()
                .from(TagContent.class)
                .where(TagContent_Table.tagId.withTable().eq(tagId), TagContent_Table.remember.withTable().eq(1))
                .query();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public static int getCountAllTagContent(String tagId) {
        Cursor cursor = SQLite.select()
                .from(TagContent.class)
                .where(TagContent_Table.tagId.withTable().eq(tagId))
                .query();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public static void queryListTag(TransactionListener<List<Tag>> transactionListener) {
        SQLite.select()
                .distinct()
                .from(Tag.class)
                .async()
                .queryList(transactionListener);
    }

    /**
     * Returns true only when the tag was absent and has now been inserted; for an existing tag it
     * returns false and writes nothing.
     */
    public static boolean insertTag(Tag tag) {
        boolean isInserted = false;
        if (!tag.exists()) {
            tag.insert();
            isInserted = true;
        }
        return isInserted;
    }

    public static int getCountTag() {
        Cursor cursor = SQLite.select()
                .from(Tag.class)
                .query();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deletes the tag row first, then every TagContent row whose tagId equals the tag's tag field,
     * so no flashcards are left pointing at a removed tag.
     */
    public static void deleteRowTag(Tag t) {
        t.delete();
        deleteListTagContent(t.tag);
    }

    /**
     * Clears both tables: all tags and then all tag content.
     */
    public static void deleteAllTag() {
        SQLite.delete(Tag.class).query();
        deleteAllTagContent();
    }

    /**
     * Returns a tag's content in random order. ORDER BY RANDOM() sits inside the condition text,
     * so each call gives a fresh shuffle.
     */
    public static void queryListTagContentRandom(String tag, TransactionListener<List<TagContent>> transactionListener) {
        StringBuilder sql = new StringBuilder();

        sql.append(" tagId = '").append(escapeSql(tag)).append("'");
        // The tag value is quoted and escaped because it is pasted into the raw SQL, unlike the
        // builder's eq used in queryListTagContent.
        sql.append(" ORDER BY RANDOM() ");

        SQLCondition condition = new CustomCondition(sql.toString());

        SQLite.select()
                .distinct()
                .from(TagContent.class)
                .where(condition)
                .async()
                .queryList(transactionListener);
    }

    public static void queryListTagContent(String tag, TransactionListener<List<TagContent>> transactionListener) {
        SQLite.select()
                .distinct()
                .from(TagContent.class)
                .where(TagContent_Table.tagId.eq(tag))
                .orderBy(TagContent_Table.time.withTable(), false)
                .async()
                .queryList(transactionListener);
    }

    /**
     * Known items are those with remember = 1, newest time first; getUnKnownTagContent is the same
     * query with remember = 0.
     */
    public static void getKnownTagContent(String tag, TransactionListener<List<TagContent>> transactionListener) {
        SQLite.select()
                .from(TagContent.class)
                .where(TagContent_Table.tagId.withTable().eq(tag), TagContent_Table.remember.withTable().eq(1))
                .orderBy(TagContent_Table.time.withTable(), false)
                .async()
                .queryList(transactionListener);
    }

    public static void getKnownTagContentRandom(String tag, TransactionListener<List<TagContent>> transactionListener) {
        StringBuilder sql = new StringBuilder();

        sql.append(" tagId = '").append(escapeSql(tag)).append("'");
        sql.append(" AND remember = 1");
        sql.append(" ORDER BY RANDOM() ");

        SQLCondition condition = new CustomCondition(sql.toString());

        SQLite.select()
                .from(TagContent.class)
                .where(condition)
                .async()
                .queryList(transactionListener);
    }

    public static void getUnKnownTagContent(String tag, TransactionListener<List<TagContent>> transactionListener) {
        SQLite.select()
                .from(TagContent.class)
                .where(TagContent_Table.tagId.withTable().eq(tag), TagContent_Table.remember.withTable().eq(0))
                .orderBy(TagContent_Table.time.withTable(), false)
                .async()
                .queryList(transactionListener);
    }

    public static void getUnKnownTagContentRandom(String tag, TransactionListener<List<TagContent>> transactionListener) {
        StringBuilder sql = new StringBuilder();

        sql.append(" tagId = '").append(escapeSql(tag)).append("'");
        sql.append(" AND remember = 0");
        sql.append(" ORDER BY RANDOM() ");

        SQLCondition condition = new CustomCondition(sql.toString());

        SQLite.select()
                .from(TagContent.class)
                .where(condition)
                .async()
                .queryList(transactionListener);
    }

    /**
     * Same contract as insertTag: true only if the item was new and was inserted.
     */
    public static boolean insertTagContent(TagContent t) {
        boolean isInserted = false;
        if (!t.exists()) {
            t.insert();
            isInserted = true;
        }
        return isInserted;
    }

    /**
     * Removes all content rows for one tag id, and runs synchronously.
     */
    public static void deleteListTagContent(String tagStr) {
        SQLite.delete()
                .from(TagContent.class)
                .where(TagContent_Table.tagId.eq(tagStr))
                .query();
    }

    public static void deleteRowTagContent(TagContent tagContent) {
        tagContent.delete();
    }

    /**
     * Taking an item off the unknown list sets remember to 1 and updates the row. The item then
     * appears in the remember = 1 queries and is not deleted.
     */
    public static void deleteUnknownTagContent(TagContent tagContent) {
        tagContent.remember = 1;
        tagContent.update();
    }

    /**
     * The reverse of deleteUnknownTagContent: it sets remember to 0, which moves the item back to
     * the unknown queries while keeping the row.
     */
    public static void deleteKnownTagContent(TagContent tagContent) {
        tagContent.remember = 0;
        tagContent.update();
    }

    public static void deleteAllTagContent() {
        SQLite.delete(TagContent.class).query();
    }

    /**
     * Returns components whose stroke_count equals the given count.
     */
    public static void queryListComponentByStroke(int strokeCount, TransactionListener<List<Component>> transactionListener) {
        SQLite.select()
                .distinct()
                .from(Component.class)
                .where(Component_Table.stroke_count.withTable().eq(strokeCount))
                .async()
                .queryList(transactionListener);
    }

    /**
     * Finds kanji that contain every selected component, at most 30, highest freq first. Each
     * Handwriting's score field is used as the radical id. An empty list runs no query, so the
     * listener is not called.
     */
    public static void queryListKanjiByComponentList(List<Handwriting> componentIdList, TransactionListener<List<Kanji>> transactionListener) {
        if (!componentIdList.isEmpty()) {
            StringBuilder sql = new StringBuilder();

            sql.append(" id in (");
            // Each entry adds a subquery of kanji that have that radical, joined by INTERSECT
            // between entries. For scores 12 and 40 this gives SELECT kanji ... radical = 12
            // INTERSECT SELECT kanji ... radical = 40, which keeps only kanji having both.
            for (int i = 0; i < componentIdList.size(); i++) {
                sql.append("SELECT kanji FROM radical_lookup ");
                sql.append("WHERE radical_lookup.radical = ").append(componentIdList.get(i).score);
                if (i < componentIdList.size() - 1)
                    sql.append(" INTERSECT ");
            }
            sql.append(")");

            SQLCondition condition = new CustomCondition(sql.toString());

            SQLite.select()
                    .distinct()
                    .from(Kanji.class)
                    .where(condition)
                    .limit(30)
                    .orderBy(Kanji_Table.freq.withTable(), false)
                    .async()
                    .queryList(transactionListener);
        }
    }

    /**
     * Builds the same INTERSECT subquery as queryListKanjiByComponentList, but runs it
     * synchronously on the calling thread.
     */
    public static int getCountKanjiByComponentList(List<Handwriting> componentIdList) {
        StringBuilder sql = new StringBuilder();

        sql.append(" id in (");
        for (int i = 0; i < componentIdList.size(); i++) {
            sql.append("SELECT kanji FROM radical_lookup ");
            sql.append("WHERE radical_lookup.radical = ").append(componentIdList.get(i).score);
            if (i < componentIdList.size() - 1)
                sql.append(" INTERSECT ");
        }
        sql.append(")");

        SQLCondition condition = new CustomCondition(sql.toString());

        // Closed once counted; each check used to leave its cursor open.
        Cursor cursor = SQLite.select()
                .distinct()
                .from(Kanji.class)
                .where(condition)
                .limit(1)
                .query();
        // Because of limit(1) the count is only ever 0 or 1, so callers get a yes or no on whether
        // any kanji contains all the components, not a true total.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
