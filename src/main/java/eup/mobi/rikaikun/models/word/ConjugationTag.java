/*
 * Holds one row of the conjugation_tag table: an integer key and text.
 */
package eup.mobi.rikaikun.models.word;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ConjugationTag extends BaseModel {
    public int id;
    public String value;
}
