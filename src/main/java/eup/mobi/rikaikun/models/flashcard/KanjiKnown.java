/*
 * Database row holding one int id, which is the key of the kanji_known table that
 * KanjiKnown_Adapter maps.
 */
package eup.mobi.rikaikun.models.flashcard;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class KanjiKnown extends BaseModel {
    public int id;

    public KanjiKnown() {
    }

    public KanjiKnown(int id){
        this.id = id;
    }
}
