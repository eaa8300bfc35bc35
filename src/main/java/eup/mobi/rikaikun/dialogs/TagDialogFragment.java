/*
 * Shows an alert dialog with a single-line text field. On OK, the trimmed text goes to the
 * listener set by setAcceptedListener; Cancel just closes the dialog. The listener lives only in a
 * field, so a recreated fragment has none until it is set again, and until then OK does nothing.
 */
package eup.mobi.rikaikun.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * Asks for a tag name and hands it to the AcceptedListener when OK is pressed.
 */
public class TagDialogFragment extends DialogFragment {

    public interface AcceptedListener {
        void onAccepted(String response);
    }

    private AcceptedListener mListener;

    /**
     * The empty public constructor lets the framework recreate the fragment.
     */
    public TagDialogFragment() {
    }

    public void setAcceptedListener(AcceptedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getContext());
        input.setSingleLine(true);
        input.setHint("Tag name");
        return new AlertDialog.Builder(getContext())
                .setTitle("New tag")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Trimming first makes a name of only spaces count as empty, e.g. "  "
                        // becomes "".
                        String name = input.getText().toString().trim();
                        // An empty name is not a tag.
                        if (mListener != null && !name.isEmpty()) mListener.onAccepted(name);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
