/*
 * Plain holder for a flashcard's label, kanji text, icon and kanji flag; the two-argument
 * constructor marks the card as kanji and leaves icon at 0.
 */
package eup.mobi.rikaikun.models.flashcard;

public class FlashCard {
    public int icon;
    public boolean isKanji;

    public String lable, kanji;

    public FlashCard(String lable, boolean isKanji, String kanji, int icon){
        this.lable = lable;
        this.isKanji = isKanji;
        this.kanji = kanji;
        this.icon = icon;
    }

    public FlashCard(String label, String kanji){
        this.kanji = kanji;
        this.lable = label;
        isKanji = true;
    }
}
