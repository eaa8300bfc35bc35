/*
 * Pairs a kanji string with a float score, as a plain holder that does not extend BaseModel.
 */
package eup.mobi.rikaikun.models.kanji;

public class Handwriting {
    public String kanji;
    public float score;

    public Handwriting(String kanji, float score) {
        this.kanji = kanji;
        this.score = score;
    }
}
