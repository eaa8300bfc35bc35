package eup.mobi.rikaikun.models.word;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row of `entry_sum`, keyed by id; every text field may be null.
 */
public class Word extends BaseModel {
    public int id;

    public String kanji;

    // stored in the ent_seq column
    public String frequency;

    public String kana;

    // stored in the gloss column
    public String meaning;
}
