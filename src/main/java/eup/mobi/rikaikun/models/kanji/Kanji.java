/*
 * Row model for the `character` table, where kanji, frequency and level map to `literal`, `freq`
 * and `jlpt`.
 */
package eup.mobi.rikaikun.models.kanji;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Kanji extends BaseModel {

    public int id;

    public String kanji;

    public String frequency;

    public String reading;

    public String meaning;

    public int level;
}
