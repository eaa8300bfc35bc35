package eup.mobi.rikaikun.helpers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Script tests, romaji/kana conversion, verb conjugation and the reading and furigana text rules
 * used by the search and the detail pages.
 */
public class LangHelper {

    // Romaji syllables to hiragana, matched longest first (3, 2, then 1 letters).
    private static final Map<String, String> ROMAJI = new HashMap<>();

    static {
        String[] table = {
                "a", "あ", "i", "い", "u", "う", "e", "え", "o", "お",
                "ka", "か", "ki", "き", "ku", "く", "ke", "け", "ko", "こ",
                "ga", "が", "gi", "ぎ", "gu", "ぐ", "ge", "げ", "go", "ご",
                "sa", "さ", "si", "し", "shi", "し", "su", "す", "se", "せ", "so", "そ",
                "za", "ざ", "zi", "じ", "ji", "じ", "zu", "ず", "ze", "ぜ", "zo", "ぞ",
                "ta", "た", "ti", "ち", "chi", "ち", "tu", "つ", "tsu", "つ", "te", "て", "to", "と",
                "da", "だ", "di", "ぢ", "du", "づ", "de", "で", "do", "ど",
                "na", "な", "ni", "に", "nu", "ぬ", "ne", "ね", "no", "の",
                "ha", "は", "hi", "ひ", "hu", "ふ", "fu", "ふ", "he", "へ", "ho", "ほ",
                "ba", "ば", "bi", "び", "bu", "ぶ", "be", "べ", "bo", "ぼ",
                "pa", "ぱ", "pi", "ぴ", "pu", "ぷ", "pe", "ぺ", "po", "ぽ",
                "ma", "ま", "mi", "み", "mu", "む", "me", "め", "mo", "も",
                "ya", "や", "yu", "ゆ", "yo", "よ",
                "ra", "ら", "ri", "り", "ru", "る", "re", "れ", "ro", "ろ",
                "wa", "わ", "wo", "を", "-", "ー",
                "fa", "ふぁ", "fi", "ふぃ", "fe", "ふぇ", "fo", "ふぉ",
                "sha", "しゃ", "shu", "しゅ", "sho", "しょ", "she", "しぇ",
                "cha", "ちゃ", "chu", "ちゅ", "cho", "ちょ", "che", "ちぇ",
                "ja", "じゃ", "ju", "じゅ", "jo", "じょ", "je", "じぇ",
        };
        for (int i = 0; i < table.length; i += 2) {
            ROMAJI.put(table[i], table[i + 1]);
        }
        // Consonant + y + vowel: the i-column kana followed by a small ya, yu or yo.
        String[] yoon = {"k", "き", "g", "ぎ", "s", "し", "z", "じ", "j", "じ", "t", "ち", "c", "ち",
                "d", "ぢ", "n", "に", "h", "ひ", "b", "び", "p", "ぴ", "m", "み", "r", "り"};
        for (int i = 0; i < yoon.length; i += 2) {
            ROMAJI.put(yoon[i] + "ya", yoon[i + 1] + "ゃ");
            ROMAJI.put(yoon[i] + "yu", yoon[i + 1] + "ゅ");
            ROMAJI.put(yoon[i] + "yo", yoon[i + 1] + "ょ");
        }
    }

    /**
     * True when the text is not empty and every character is kana, kanji or Japanese punctuation
     * (the ideographic space included).
     */
    public static boolean isJapanese(String text) {
        if (text == null || text.isEmpty()) return false;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!(ch >= '\u3000' && ch <= '\u30ff') && !isKanji(ch) && !(ch >= '\uff66' && ch <= '\uff9f')) {
                return false;
            }
        }
        return true;
    }

    public static boolean isKanji(char ch) {
        return (ch >= '\u4e00' && ch <= '\u9fff') || (ch >= '\u3400' && ch <= '\u4dbf')
                || (ch >= '\uf900' && ch <= '\ufaff');
    }

    public static boolean isHiragana(char ch) {
        return ch >= '\u3041' && ch <= '\u309f';
    }

    /**
     * Romaji to hiragana, e.g. "taberu" gives "たべる" and "kitte" gives "きって". A doubled
     * consonant becomes a small tsu and an "n" not before a vowel or "y" becomes "ん". Kana and
     * anything that is not romaji pass through unchanged, so "eat" gives "えあt".
     */
    public static String toHiragana(String text) {
        String lower = text.toLowerCase(Locale.US);
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < lower.length()) {
            char ch = lower.charAt(i);
            char next = i + 1 < lower.length() ? lower.charAt(i + 1) : 0;
            if ((ch == next || ch == 't' && next == 'c') && ch >= 'b' && ch <= 'z' && "aeioun".indexOf(ch) < 0) {
                result.append('っ');
                i++;
                continue;
            }
            if (ch == 'n' && "aeiouy".indexOf(next) < 0) {
                // "n'" and an "nn" not before a vowel are one ん; "nni" is ん + に.
                result.append('ん');
                i++;
                char after = i + 1 < lower.length() ? lower.charAt(i + 1) : 0;
                if (next == '\'' || next == 'n' && "aeiouy".indexOf(after) < 0) i++;
                continue;
            }
            String kana = null;
            int len = Math.min(3, lower.length() - i);
            for (; len > 0; len--) {
                kana = ROMAJI.get(lower.substring(i, i + len));
                if (kana != null) break;
            }
            if (kana != null) {
                result.append(kana);
                i += len;
            } else {
                result.append(text.charAt(i));
                i++;
            }
        }
        return result.toString();
    }

    /**
     * Hiragana to katakana; every other character is kept.
     */
    public static String toKatakana(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            result.append(ch >= '\u3041' && ch <= '\u3096' ? (char) (ch + 0x60) : ch);
        }
        return result.toString();
    }

    /**
     * Drops the readings from furigana markup: "{私;わたし}は" gives "私は".
     */
    public static String getKanjiTextFromFurigana(String text) {
        return text.replaceAll("\\{([^;{}]*)(;[^{}]*)?\\}", "$1");
    }

    /**
     * Index of the first hiragana of a reading padded with three spaces, or its last index when
     * it has none (the split KanjiFragment.queryKanjiMeaning does).
     */
    private static int kunStart(String reading) {
        int kun = 0;
        for (int i = 0; i < reading.length(); i++) {
            kun = i;
            if (isHiragana(reading.charAt(i))) break;
        }
        return kun;
    }

    /**
     * On-yomi part of a padded reading: the text before the first hiragana, less the two
     * separator characters before it. "ショク, た.べる   " gives "ショク".
     */
    public static String getOnyomiTextFromKana(String reading) {
        int kun = kunStart(reading);
        return reading.substring(0, kun > 1 ? kun - 2 : kun);
    }

    /**
     * Kun-yomi part of a padded reading: from the first hiragana on.
     */
    public static String getKunyomiTextFromKana(String reading) {
        return reading.substring(kunStart(reading));
    }

    private static final String[] CONJUGATION_NAMES = {"", "Dictionary", "Polite", "Negative",
            "Polite negative", "Past", "Polite past", "Past negative", "Te-form", "Potential",
            "Passive", "Causative", "Imperative", "Volitional", "Conditional"};

    // Endings after the stem, in CONJUGATION_NAMES order (without column 0).
    private static final String[] ICHIDAN = {"る", "ます", "ない", "ません", "た", "ました",
            "なかった", "て", "られる", "られる", "させる", "ろ", "よう", "れば"};
    private static final String[] SURU = {"する", "します", "しない", "しません", "した", "しました",
            "しなかった", "して", "できる", "される", "させる", "しろ", "しよう", "すれば"};
    private static final String[] KURU = {"くる", "きます", "こない", "きません", "きた", "きました",
            "こなかった", "きて", "こられる", "こられる", "こさせる", "こい", "こよう", "くれば"};

    private static final String GODAN_U = "うくぐすつぬぶむる";
    private static final String GODAN_A = "わかがさたなばまら";
    private static final String GODAN_I = "いきぎしちにびみり";
    private static final String GODAN_E = "えけげせてねべめれ";
    private static final String GODAN_O = "おこごそとのぼもろ";

    /**
     * Conjugates a verb by its JMdict class tag (v1 ichidan, v5* godan, vs* suru, vk kuru).
     * Row 0 holds the form names and row 1 the forms; column 0 holds the tag and the verb as
     * given. An unknown tag or ending gives only column 0.
     */
    public static String[][] conjugateVerb(String verb, String tag) {
        String[] endings = null;
        String stem = verb;
        if (tag.startsWith("v1")) {
            if (verb.endsWith("る")) {
                stem = verb.substring(0, verb.length() - 1);
                endings = ICHIDAN;
            }
        } else if (tag.startsWith("vs")) {
            // A suru noun ("vs") is given without its する.
            if (verb.endsWith("する")) stem = verb.substring(0, verb.length() - 2);
            endings = SURU;
        } else if (tag.equals("vk")) {
            if (verb.endsWith("来る")) {
                stem = verb.substring(0, verb.length() - 1);
                endings = new String[KURU.length];
                for (int i = 0; i < KURU.length; i++) endings[i] = KURU[i].substring(1);
            } else if (verb.endsWith("くる")) {
                stem = verb.substring(0, verb.length() - 2);
                endings = KURU;
            }
        } else if (tag.startsWith("v5") && !verb.isEmpty()) {
            int k = GODAN_U.indexOf(verb.charAt(verb.length() - 1));
            if (k >= 0) {
                stem = verb.substring(0, verb.length() - 1);
                endings = godanEndings(k, tag.equals("v5k-s"));
            }
        }

        if (endings == null) return new String[][]{{tag}, {verb}};
        String[][] result = new String[2][endings.length + 1];
        result[0] = CONJUGATION_NAMES.clone();
        result[0][0] = tag;
        result[1][0] = verb;
        for (int i = 0; i < endings.length; i++) {
            result[1][i + 1] = stem + endings[i];
        }
        return result;
    }

    /**
     * Endings for a godan verb whose last kana is GODAN_U[k]; iku (v5k-s) takes って/った.
     */
    private static String[] godanEndings(int k, boolean iku) {
        String u = GODAN_U.substring(k, k + 1);
        String a = GODAN_A.substring(k, k + 1);
        String i = GODAN_I.substring(k, k + 1);
        String e = GODAN_E.substring(k, k + 1);
        String o = GODAN_O.substring(k, k + 1);
        String te;
        if (iku || "うつる".contains(u)) te = "って";
        else if ("ぬぶむ".contains(u)) te = "んで";
        else if (u.equals("く")) te = "いて";
        else if (u.equals("ぐ")) te = "いで";
        else te = "して";
        String ta = te.substring(0, 1) + (te.endsWith("で") ? "だ" : "た");
        return new String[]{u, i + "ます", a + "ない", i + "ません", ta, i + "ました",
                a + "なかった", te, e + "る", a + "れる", a + "せる", e, o + "う", e + "ば"};
    }
}
