/*
 * DBFlow model holding one tag name, the tag table's primary key.
 */
package eup.mobi.rikaikun.models.tag;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Tag extends BaseModel {

  public String tag;

  public Tag() {

  }

  public Tag(String tag) {
    this.tag = tag;
  }
}
