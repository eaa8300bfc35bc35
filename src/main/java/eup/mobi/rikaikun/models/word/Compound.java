/*
 * Holds one row of four integer columns for Compound_Adapter to map.
 */
package eup.mobi.rikaikun.models.word;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Compound extends BaseModel {
    public int id;
    public int fk;
    public int entry;
    public int pri;
}
