// A small replacement of the FloatingSearchView library's BodyTextView, written for this app.
package online.osslab.util.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The text of a suggestion row.
 */
public class BodyTextView extends TextView {

    public BodyTextView(Context context) {
        super(context);
    }
}
