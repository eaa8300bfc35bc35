// A small replacement of the FloatingSearchView library's SearchSuggestion, written for this app.
package online.osslab.suggestions.model;

import android.os.Parcelable;

/**
 * An entry of the suggestion list; getBody() is the text its row shows.
 */
public interface SearchSuggestion extends Parcelable {

    String getBody();

    Parcelable.Creator getCreator();
}
