/*
 * Builds a dialog in code with no title that the user cannot cancel: a horizontal row holding a
 * spinner and a message, padded on every side.
 */
package eup.mobi.rikaikun.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog the user cannot cancel, shown while the database is extracted.
 */
public class DatabaseDialog extends Dialog {

    public DatabaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        // Converts 24 density-independent pixels to pixels, e.g. 72 px at density 3.0; the cast
        // drops any fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText("Preparing the dictionary…");
        // Left padding only, to space the message away from the spinner.
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
    }
}
