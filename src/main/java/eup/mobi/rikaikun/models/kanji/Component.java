/*
 * Row model for the `radicals` table, where kanji maps to `radical` and stroke maps to
 * `stroke_count`.
 */
package eup.mobi.rikaikun.models.kanji;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Component extends BaseModel {

    public int id;

    public String kanji;

    public int stroke;

    public int fk;
}
