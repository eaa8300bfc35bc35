// A small replacement of the FloatingSearchView library's IconImageView, written for this app.
package online.osslab.util.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The icon at the start of a suggestion row.
 */
public class IconImageView extends ImageView {

    public IconImageView(Context context) {
        super(context);
    }
}
