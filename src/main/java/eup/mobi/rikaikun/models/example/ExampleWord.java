/*
 * Row model linking an example text to a word under an integer id.
 */
package eup.mobi.rikaikun.models.example;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ExampleWord extends BaseModel {

    public int id;

    public String example;

    public String word;
}
