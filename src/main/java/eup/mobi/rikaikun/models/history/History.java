package eup.mobi.rikaikun.models.history;

import android.text.format.DateFormat;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Calendar;

public class History extends BaseModel {
    public int id;

    public String date, time, kanji, kana, meaning;

    public History() {
    }

    public History(int id, String date, String time, String kanji, String kana, String meaning){
        this.id = id;
        this.date = date;
        this.time = time;
        this.kanji = kanji;
        this.kana = kana;
        this.meaning = meaning;
    }

    /**
     * This constructor stamps date and time from the current clock instead of taking them as
     * arguments.
     */
    public History(int id, String kanji, String kana, String meaning){
        this.id = id;
        this.kanji = kanji;
        this.kana = kana;
        this.meaning = meaning;

        date = DateFormat.format("yyyy/MM/dd", Calendar.getInstance().getTime()).toString();
        // The time pattern repeats the date and adds weekday, 24-hour hour (kk, 0-23 in
        // android.text.format.DateFormat), minutes and seconds. It was the 12-hour hour (hh), so
        // "newest first" put a morning entry above an afternoon one of the same day.
        time = DateFormat.format("yyyy/MM/dd/EE/kk/mm/ss", Calendar.getInstance().getTime()).toString();
    }
}
