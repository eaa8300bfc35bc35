/*
 * DBFlow model for one entry filed under a tag: its tag id, the fk and type numbers, kanji, kana
 * and meaning text, a remember value and a creation timestamp string. Both constructors stamp the
 * current time, and TagContent_Adapter maps these fields to the tag_content table.
 */
package eup.mobi.rikaikun.models.tag;

import android.text.format.DateFormat;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Calendar;

public class TagContent extends BaseModel {

  public String tagId;
  public int fk;
  public int type;
  public String kanji;
  public String kana;
  public String meaning;
  public String time;
  public int remember;

  public TagContent() {
  }

  public TagContent(String meaning, String tagId, int fk, int type, String kanji, String kana) {
    this.meaning = meaning;
    this.tagId = tagId;
    this.fk = fk;
    this.type = type;
    this.kanji = kanji;
    this.kana = kana;
    this.remember = 0;
    // Local time as slash-separated text of year, month, day, abbreviated weekday, hour, minute
    // and second, kept as a plain string.
    this.time = DateFormat.format("yyyy/MM/dd/EE/kk/mm/ss", Calendar.getInstance().getTime()).toString();
  }

  public TagContent(String meaning, String tagId, int fk, int type, String kanji, String kana, int remember) {
    this.meaning = meaning;
    this.tagId = tagId;
    this.fk = fk;
    this.type = type;
    this.kanji = kanji;
    this.kana = kana;
    this.remember = remember;
    this.time = DateFormat.format("yyyy/MM/dd/EE/kk/mm/ss", Calendar.getInstance().getTime()).toString();
  }
}
