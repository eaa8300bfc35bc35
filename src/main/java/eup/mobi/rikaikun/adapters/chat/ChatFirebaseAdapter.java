package eup.mobi.rikaikun.adapters.chat;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.client.Firebase;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.helpers.PreferenceHelper;
import eup.mobi.rikaikun.models.chat.ChatMessage;

/**
 * Shows each chat message in either the own-message layout or the other-user layout of the same
 * row view.
 */
public class ChatFirebaseAdapter extends FirebaseListAdapter<ChatMessage> {

    /**
     * @param activity    The activity containing the ListView
     * @param modelClass  Firebase will marshall the data at a location into
     *                    an instance of a class that you provide
     * @param modelLayout This is the layout used to represent a single list item.
     *                    You will be responsible for populating an instance of the corresponding
     *                    view with the data from an instance of modelClass.
     * @param ref         The Firebase location to watch for data changes. Can also be a slice of a location,
     *                    using some combination of <code>limit()</code>, <code>startAt()</code>, and
     *                    <code>endAt()</code>,
     */
    public ChatFirebaseAdapter(Activity activity, Class<ChatMessage> modelClass, int modelLayout,
                               Firebase ref) {
        super(ref, modelClass, modelLayout, activity);
    }

    @Override
    protected void populateView(View v, ChatMessage chatMessage) {

        // Rows are recycled, so both layouts are hidden first and only the chosen one is shown
        // again. Otherwise a reused row could show both.
        v.findViewById(R.id.me_layout).setVisibility(View.GONE);
        v.findViewById(R.id.friend_layout).setVisibility(View.GONE);

        LinearLayout post_layout;
        TextView message;
        TextView name;
        TextView date;

        // A message counts as the user's own only when its user id equals the stored USER_ID. With
        // no stored id, equals(null) is false and every message uses the other-user layout.
        // getUserid must not return null.
        if (chatMessage.getUserid()
                .equals(PreferenceHelper.getString("USER_ID", null))) {
            post_layout = (LinearLayout) v.findViewById(R.id.me_layout);
            message = (TextView) v.findViewById(R.id.me_message);
            name = (TextView) v.findViewById(R.id.me_name);
            date = (TextView) v.findViewById(R.id.me_date);
        } else {
            post_layout = (LinearLayout) v.findViewById(R.id.friend_layout);
            message = (TextView) v.findViewById(R.id.friend_message);
            name = (TextView) v.findViewById(R.id.friend_name);
            date = (TextView) v.findViewById(R.id.friend_date);
        }

        message.setText(chatMessage.getMessage());
        name.setText(chatMessage.getUsename());
        date.setText(chatMessage.getDate());
        post_layout.setVisibility(View.VISIBLE);
    }
}
