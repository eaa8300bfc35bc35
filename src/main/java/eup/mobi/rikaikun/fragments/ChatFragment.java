/*
 * Runs a chat screen backed by a Firebase list under the "chat" child. A list adapter listens on
 * that reference and shows its messages, while the send button pushes a new ChatMessage to it and
 * clears the input. The toolbar is tied to the activity's shared drawer through a toggle, which is
 * added when the view is built and removed in onDestroy, where the adapter is also cleaned up. The
 * send button is blue while the input holds non-blank text and gray otherwise.
 */
package eup.mobi.rikaikun.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.firebase.client.Firebase;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.adapters.chat.ChatFirebaseAdapter;
import eup.mobi.rikaikun.helpers.PreferenceHelper;
import eup.mobi.rikaikun.models.chat.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ChatFragment extends Fragment implements View.OnClickListener,
        TextWatcher {
    /**
     * Kept after the first inflate, so later onCreateView calls reuse it and skip all the setup
     * below.
     */
    private View mParentView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar mToolbar;
    private ListView mListView;
    private EditText mMessageInput;
    private ImageView mSendButton;
    private Firebase mFirebase;
    private ChatFirebaseAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mParentView != null) {
            return mParentView;
        }
        mParentView = inflater.inflate(R.layout.fragment_chat, container, false);
        // The host must be a MainActivity. Its drawer is the same one that FlashCardFragment adds
        // its own toggle to.
        mDrawerLayout = ((MainActivity) getContext()).getDrawer();
        mToolbar = (Toolbar) mParentView.findViewById(R.id.chat_toolbar);
        mListView = (ListView) mParentView.findViewById(R.id.chat_list);
        mSendButton = (ImageView) mParentView.findViewById(R.id.send_bt);
        mMessageInput = (EditText) mParentView.findViewById(R.id.message_input);
        // The adapter listens on this same reference, so a pushed message shows up through the
        // adapter and is never added to the list locally.
        // The system property rikaikun.firebaseUrl points the chat at another server.
        mFirebase = new Firebase(System.getProperty("rikaikun.firebaseUrl", "https://chat-demo.example/")).child("chat");
        mAdapter = new ChatFirebaseAdapter(getActivity(), ChatMessage.class, R.layout.item_chat_message, mFirebase);
        mListView.setAdapter(mAdapter);

        mMessageInput.addTextChangedListener(this);
        mSendButton.setOnClickListener(this);
        setHasOptionsMenu(true);
        syncStateToolbar();
        return mParentView;
    }

    /**
     * Sets the title, ties a new drawer toggle to this toolbar, syncs the toggle icon with the
     * drawer state, and then makes this toolbar the activity's action bar.
     */
    public void syncStateToolbar() {
        mToolbar.setTitle(R.string.menu_chat);
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(), mDrawerLayout,
                mToolbar,//set this to toolbar instead of null
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Runs once per inflated view, because onCreateView returns early afterwards. Each further
        // call would add another drawer listener. onDestroy removes it; each instance used to leave
        // its toggle on the shared drawer.
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        mDrawerToggle.syncState();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home icon opens the drawer from the start edge instead of going back. Other
                // items get the default handling.
                mDrawerLayout.openDrawer(Gravity.START);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        String inputText = mMessageInput.getText().toString();
        if (!inputText.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM, HH:mm aa");
            // The user name is made once and stored under USER_ID, then reused for every later
            // message. It joins "User", a random number from 0 to 99999, and the current time in
            // the pattern above, such as "User4271" followed by that time.
            String userName = PreferenceHelper.getString("USER_ID", null);
            if (userName == null) {
                Random r = new Random();
                int random = r.nextInt(100000);
                userName = "User" + random + sdf.format(new Date());
                PreferenceHelper.putString("USER_ID", userName);
            }
            ChatMessage chatMessage = new ChatMessage(userName, "IOS User",inputText, sdf.format(new Date()));
            // push makes a new child with a generated key under "chat", so each send adds a
            // message instead of replacing one. The adapter then shows it.
            mFirebase.push().setValue(chatMessage);
            mMessageInput.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because the text is trimmed, input of only spaces keeps the gray background.
        if (s.toString().trim().length() != 0) {
            mSendButton.setBackground(getResources().getDrawable(R.drawable.bg_button_send_blue));
        } else {
            mSendButton.setBackground(getResources().getDrawable(R.drawable.bg_button_send_gray));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's Firebase listening and takes this fragment's toggle off the
        // activity's drawer.
        mAdapter.cleanup();
        if (mDrawerLayout != null) mDrawerLayout.removeDrawerListener(mDrawerToggle);
    }
}
