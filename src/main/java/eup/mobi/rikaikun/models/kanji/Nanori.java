/*
 * Row model for the `nanori` table, with id, fk and value columns.
 */
package eup.mobi.rikaikun.models.kanji;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Nanori extends BaseModel {

    public int id;

    public int fk;

    public String value;
}
