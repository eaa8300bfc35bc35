/*
 * Checks LangHelper's static text helpers with fixed inputs and literal expected results:
 * romaji-to-kana conversion, script detection, furigana stripping, splitting a reading into
 * on-yomi and kun-yomi, and conjugation by verb tag. No state passes between tests.
 */
package eup.mobi.rikaikun.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LangHelperTest {

    @Test
    public void romajiBecomesHiraganaAndKanaPassesThrough() {
        // Input and expected output come in pairs: an apostrophe keeps n off the next vowel (kan'i
        // → かんい), a hyphen becomes ー, kanji pass through, and a t with no vowel after it stays
        // Latin.
        String[] cases = {"Taberu", "たべる", "kitte", "きって", "matcha", "まっちゃ", "kyou", "きょう", "shinbun", "しんぶん",
                "konnichiwa", "こんにちわ", "onna", "おんな", "kan'i", "かんい", "ra-men", "らーめん", "食べる", "食べる", "eat", "えあt"};
        // Stepping by two needs an even-length array, or cases[i + 1] runs past the end.
        for (int i = 0; i < cases.length; i += 2) {
            assertEquals(cases[i + 1], LangHelper.toHiragana(cases[i]));
        }
        assertEquals("タベル ラーメン", LangHelper.toKatakana("たべる らーめん"));
    }

    @Test
    public void scriptTests() {
        assertTrue(LangHelper.isJapanese("食べる"));
        // The ideographic space U+3000 still counts as Japanese, while the Latin t in えあt does
        // not.
        assertTrue(LangHelper.isJapanese("カタカナ\u3000ひらがな"));
        assertFalse(LangHelper.isJapanese("えあt"));
        assertFalse(LangHelper.isJapanese(""));
        assertTrue(LangHelper.isKanji('食'));
        assertFalse(LangHelper.isKanji('た'));
        assertTrue(LangHelper.isHiragana('た'));
        assertFalse(LangHelper.isHiragana('タ'));
    }

    @Test
    public void furiganaMarkupLeavesTheKanji() {
        // Each {kanji;reading} group is replaced by its kanji alone.
        assertEquals("私は学生です。", LangHelper.getKanjiTextFromFurigana("{私;わたし}は{学生;がくせい}です。"));
        assertEquals("plain", LangHelper.getKanjiTextFromFurigana("plain"));
    }

    @Test
    public void readingSplitsAtTheFirstHiragana() {
        // Katakana on-yomi come before hiragana kun-yomi, so the split falls at く; the on-yomi
        // side drops its trailing separator, while the kun-yomi side keeps the trailing spaces.
        String reading = "ショク, ジキ, く.う, た.べる   ";
        assertEquals("ショク, ジキ", LangHelper.getOnyomiTextFromKana(reading));
        assertEquals("く.う, た.べる   ", LangHelper.getKunyomiTextFromKana(reading));
        // Without kun-yomi the on-yomi is the whole reading.
        assertEquals("ガク", LangHelper.getOnyomiTextFromKana("ガク   "));
        assertEquals(" ", LangHelper.getKunyomiTextFromKana("ガク   "));
    }

    // Dictionary, polite, negative, past, te-form, potential, imperative, volitional.
    private static String[] forms(String verb, String tag) {
        // conjugateVerb gives labels in c[0] and forms in c[1], paired by index; "Polite" at index
        // 2 confirms that layout before the eight indexes are picked.
        String[][] c = LangHelper.conjugateVerb(verb, tag);
        assertEquals(c[0].length, c[1].length);
        assertEquals("Polite", c[0][2]);
        return new String[]{c[1][1], c[1][2], c[1][3], c[1][5], c[1][8], c[1][9], c[1][12], c[1][13]};
    }

    @Test
    public void conjugationPerVerbClass() {
        assertArrayEquals(new String[]{"書く", "書きます", "書かない", "書いた", "書いて", "書ける", "書け", "書こう"},
                forms("書く", "v5k"));
        assertArrayEquals(new String[]{"行く", "行きます", "行かない", "行った", "行って", "行ける", "行け", "行こう"},
                forms("行く", "v5k-s"));
        assertEquals("泳いで", forms("泳ぐ", "v5g")[4]);
        assertEquals("話して", forms("話す", "v5s")[4]);
        assertEquals("読んだ", forms("読む", "v5m")[3]);
        assertEquals("買わない", forms("買う", "v5u")[2]);
        assertEquals("帰って", forms("帰る", "v5r")[4]);
        assertArrayEquals(new String[]{"食べる", "食べます", "食べない", "食べた", "食べて", "食べられる", "食べろ", "食べよう"},
                forms("食べる", "v1"));
        // For vs the stem is passed without する, and its potential form is できる.
        assertArrayEquals(new String[]{"勉強する", "勉強します", "勉強しない", "勉強した", "勉強して", "勉強できる", "勉強しろ", "勉強しよう"},
                forms("勉強", "vs"));
        assertEquals("勉強します", forms("勉強する", "vs-s")[1]);
        assertArrayEquals(new String[]{"来る", "来ます", "来ない", "来た", "来て", "来られる", "来い", "来よう"},
                forms("来る", "vk"));
        assertEquals("こない", forms("くる", "vk")[2]);
        // A tag that is no verb class gives no forms.
        assertEquals(1, LangHelper.conjugateVerb("高い", "adj-i")[0].length);
    }
}
