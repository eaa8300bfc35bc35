/*
 * Stores a search string as a database row and also serves it as a search suggestion. getBody
 * shows the query text, and parcelling carries only that text.
 */
package eup.mobi.rikaikun.models.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

import online.osslab.suggestions.model.SearchSuggestion;

public class HistoryQuery extends BaseModel implements SearchSuggestion {

    public String query;

    public HistoryQuery(){}

    public HistoryQuery(String query){
        this.query = query;
    }

    public HistoryQuery(String query, boolean isHistory){
        this.query = query;
        this.isHistory = isHistory;
    }

    /**
     * Not written to the parcel, so a copy rebuilt by CREATOR always gets true from this
     * initializer, whatever the source held; HistoryQuery_Adapter does not store it either.
     */
    public boolean isHistory = true;

    @Override
    public String getBody() {
        return query;
    }

    public HistoryQuery(Parcel source) {
        // Must read in the same order writeToParcel writes: one string, the query.
        query = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(query);
    }

    @Override
    public Parcelable.Creator getCreator() {
        return CREATOR;
    }

    public static final Parcelable.Creator<HistoryQuery> CREATOR = new Parcelable.Creator<HistoryQuery>() {
        @Override
        public HistoryQuery createFromParcel(Parcel in) {
            return new HistoryQuery(in);
        }

        @Override
        public HistoryQuery[] newArray(int size) {
            return new HistoryQuery[size];
        }
    };
}
