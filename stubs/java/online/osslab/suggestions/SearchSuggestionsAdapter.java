// A small replacement of the FloatingSearchView library's SearchSuggestionsAdapter, written for this
// app: FloatingSearchView builds the rows and hands each to this callback.
package online.osslab.suggestions;

import online.osslab.suggestions.model.SearchSuggestion;
import online.osslab.util.view.BodyTextView;
import online.osslab.util.view.IconImageView;

public class SearchSuggestionsAdapter {

    public interface OnBindSuggestionCallback {
        void onBindSuggestion(IconImageView leftIcon, BodyTextView bodyText, SearchSuggestion item, int itemPosition);
    }
}
