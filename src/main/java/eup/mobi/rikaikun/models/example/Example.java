/*
 * Row model with an integer id and Japanese and translation text columns.
 */
package eup.mobi.rikaikun.models.example;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Example extends BaseModel {

    public int id;

    public String japanese;

    public String translation;
}
