/*
 * Pairs a candidate KanjiInfo with its similarity score and sorts matches best first, breaking
 * score ties by the kanji string.
 */
package eup.mobi.rikaikun.libraries.kanjirecognize;

public class KanjiMatch implements Comparable<KanjiMatch> {
    private KanjiInfo kanji;
    private float score;

    KanjiMatch(KanjiInfo kanji, float score) {
        this.kanji = kanji;
        this.score = score;
    }

    public float getScore() {
        return score;
    }

    public KanjiInfo getKanji() {
        return kanji;
    }

    @Override
    public int compareTo(KanjiMatch arg) {
        // A higher score sorts earlier, so 0.9 compared with 0.7 returns -1 and comes first.
        if (score > arg.score) {
            return -1;
        } else if (score < arg.score) {
            return 1;
        }
        return kanji.getKanji().compareTo(arg.kanji.getKanji());
    }
}
