/*
 * Abstract base fragment that adds a tag menu to detail screens. The menu holds one action that
 * opens a dialog for naming a new tag, plus one checkable item per stored tag. Subclasses
 * implement onInsertTagContent and onRemoveTagContent to attach the current content to a tag or
 * detach it. Checking or unchecking a tag item calls these methods. The Menu captured in
 * onCreateOptionsMenu is shared by onAccepted and onCreateTagsMenu, so both must run after the
 * options menu has been created.
 */
package eup.mobi.rikaikun.fragments.custom;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.dialogs.TagDialogFragment;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.models.tag.Tag;
import eup.mobi.rikaikun.models.tag.TagContent;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuFragment extends Fragment implements TagDialogFragment.AcceptedListener, MenuItem.OnMenuItemClickListener {

    private ArrayList<MenuItem> mMenuItems;
    /**
     * Assigned only in onCreateOptionsMenu and null before that. Both onAccepted and the tag query
     * callback add items to it.
     */
    private Menu mMenu;

    public MenuFragment() {
        // Set in the constructor so the host calls onCreateOptionsMenu for this fragment.
        this.setHasOptionsMenu(true);
        mMenuItems = new ArrayList<>();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_detail, menu);

        mMenu = menu;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            case R.id.action_tag:
                showAddTagDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    abstract public void onInsertTagContent(String tag);

    abstract public void onRemoveTagContent(String tag);

    @Override
    public void onAccepted(String response) {
        Tag newTag = new Tag(response);

        // A false result from the insert shows the failure dialog, and the menu is left unchanged.
        // On success the new item starts checked, and the content is attached to the tag at once,
        // so the item and the stored state agree.
        if (!DataBaseHelper.insertTag(newTag)) {
            showFailDialog();
        }else{
            MenuItem tagItem = mMenu.add(response)
                    .setCheckable(true)
                    .setChecked(true)
                    .setOnMenuItemClickListener(this);
            mMenuItems.add(tagItem);

            onInsertTagContent(response);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Read before toggling. A checked item means the content already carries the tag, so
        // clicking it removes the tag, and clicking an unchecked item adds it.
        if (item.isChecked()) {
            onRemoveTagContent(item.getTitle().toString());
        } else {
            onInsertTagContent(item.getTitle().toString());
        }

        item.setChecked(!item.isChecked());

        // Returning true consumes the click, so onOptionsItemSelected is not called for tag items.
        return true;
    }

    public void showFailDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.getContext());
        dialog.setTitle("Your adding got fail")
                .setMessage("Maybe your tag is exists. Check and try again!")
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }

    public void showAddTagDialog() {
        TagDialogFragment dialog = new TagDialogFragment();

        dialog.setAcceptedListener(this);

        // The dialog reports the entered name back through onAccepted, which this fragment
        // implements.
        dialog.show(getActivity().getSupportFragmentManager(), "some");
    }

    public void onCreateTagsMenu(final TagContent tagContent) {
        DataBaseHelper.queryListTag(new TransactionListener<List<Tag>>() {
            @Override
            public boolean onReady(BaseTransaction<List<Tag>> transaction) {
                return true;
            }

            @Override
            public boolean hasResult(BaseTransaction<List<Tag>> transaction, List<Tag> result) {
                return true;
            }

            @Override
            public void onResultReceived(List<Tag> result) {
                // An empty tag list adds no items.
                if (!result.isEmpty()) {
                    Log.d("tag number: ", ""+result.size());
                    for (Tag tag : result) {
                        // The shared tagContent is pointed at each tag in turn, so exists() checks
                        // that content–tag pair. After the loop it keeps the last tag's id.
                        tagContent.tagId = tag.tag;
                        MenuItem tagItem = mMenu.add(tag.tag)
                                .setCheckable(true)
                                .setChecked(tagContent.exists())
                                .setOnMenuItemClickListener(MenuFragment.this);

                        mMenuItems.add(tagItem);
                    }
                }
            }
        });
    }
}
