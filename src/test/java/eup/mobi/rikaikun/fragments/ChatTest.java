/*
 * Exercises the chat screen end to end against a live Firebase server whose base URL comes from a
 * system property. "Other client" messages are written with plain HTTP PUTs to its REST API, and
 * the stored chat is read back with a GET. Each test opens the chat from the drawer of a fresh
 * MainActivity and looks rows up in the list's FirebaseListAdapter by message text. It waits for
 * asynchronous arrival before rendering a row view. A per-test nonce keeps this run's messages
 * apart from anything already stored on the shared server.
 */
package eup.mobi.rikaikun.fragments;

import static eup.mobi.rikaikun.fragments.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.adapters.chat.FirebaseListAdapter;
import eup.mobi.rikaikun.helpers.PreferenceHelper;
import eup.mobi.rikaikun.models.chat.ChatMessage;

/**
 * The chat screen against the local Firebase server that .ci/run starts (its URL in the system
 * property rikaikun.firebaseUrl); "another client" writes through the server's REST API.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Paths such as "chat.json" are appended directly, so the value must end with a slash.
     */
    private static final String SERVER = System.getProperty("rikaikun.firebaseUrl");
    private MainActivity activity;
    private FirebaseListAdapter<?> adapter;
    /**
     * JUnit builds a new instance for each test, so every test gets its own nonce, e.g. "m"
     * followed by the current nanoTime digits.
     */
    private final String nonce = "m" + System.nanoTime();

    @Before
    public void setUp() {
        activity = start();
    }

    private void openChat() {
        drawer(activity, R.id.menu_chat);
        assertTrue(current(activity) instanceof ChatFragment);
        // Captured once the chat fragment is current. Later lookups read the adapter's items
        // directly rather than the on-screen children.
        adapter = (FirebaseListAdapter<?>) ((ListView) activity.findViewById(R.id.chat_list)).getAdapter();
    }

    /** Position of the row holding this message text, or -1. */
    private int row(String text) {
        // Linear scan over the adapter's current items. The first match wins, so a repeated text
        // resolves to its earliest row.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(((ChatMessage) adapter.getItem(i)).getMessage())) return i;
        }
        return -1;
    }

    /** Opens the chat once another client's message has arrived; returns the rows then listed. */
    private int openChatWithAMessage() throws Exception {
        openChat();
        putFromOtherClient(nonce);
        // Waiting for the nonce makes the returned count include this message.
        shown(nonce);
        return adapter.getCount();
    }

    /** The row view the list shows for this message, once it has arrived. */
    private View shown(final String text) throws InterruptedException {
        await(() -> row(text) >= 0);
        // Rendered with no recycled view, so the result is a fresh view bound to that message's
        // row.
        return adapter.getView(row(text), null, (ListView) activity.findViewById(R.id.chat_list));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Another client writes a message straight to the server. */
    private void putFromOtherClient(String message) throws Exception {
        // The node key is "z" plus the message under chat/, so a repeated PUT with the same
        // message overwrites that node instead of adding one.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "chat/z" + message + ".json").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The JSON is built by hand with the field names the app reads, "usename" included.
            // The message is not escaped, so it must contain no quotes or backslashes.
            out.write(("{\"userid\":\"other\",\"usename\":\"Friend\",\"message\":\"" + message
                    + "\",\"date\":\"01/02, 10:20 AM\"}").getBytes("UTF-8"));
        }
        // Confirms the server accepted the write before any test waits for it to appear.
        assertEquals(200, c.getResponseCode());
    }

    private void send(String message) {
        ((EditText) activity.findViewById(R.id.message_input)).setText(message);
        // Setting the text first lets the field's listeners run before the send button is clicked.
        click(activity, R.id.send_bt);
    }

    @Test
    public void opensFromDrawerAndListsStoredMessages() throws Exception {
        putFromOtherClient(nonce);
        openChat();
        assertEquals(View.VISIBLE, shown(nonce).findViewById(R.id.friend_layout).getVisibility());
    }

    @Test
    public void typingTurnsSendButtonBlueAndBlankGray() {
        openChat();
        EditText input = activity.findViewById(R.id.message_input);
        View send = activity.findViewById(R.id.send_bt);
        input.setText("a");
        // Robolectric's drawable shadow reports the resource a background was created from, so the
        // check is on the chosen drawable rather than on pixels.
        assertEquals(R.drawable.bg_button_send_blue, shadowOf(send.getBackground()).getCreatedFromResId());
        input.setText("   ");
        assertEquals(R.drawable.bg_button_send_gray, shadowOf(send.getBackground()).getCreatedFromResId());
        // Going from a letter to an empty field checks that clearing, not only whitespace,
        // restores the gray background.
        input.setText("b");
        input.setText("");
        assertEquals(R.drawable.bg_button_send_gray, shadowOf(send.getBackground()).getCreatedFromResId());
    }

    @Test
    public void sentMessageReachesServerAndShowsAsOwn() throws Exception {
        openChat();
        send(nonce);
        // The field clears as soon as the message is sent, before the round trip to the server.
        assertEquals("", ((EditText) activity.findViewById(R.id.message_input)).getText().toString());
        View row = shown(nonce);
        assertEquals(View.VISIBLE, row.findViewById(R.id.me_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.friend_layout).getVisibility());
        assertEquals(nonce, text(row, R.id.me_message));
        // Own messages show this fixed sender name.
        assertEquals("IOS User", text(row, R.id.me_name));
        // Two-digit day and month, a comma, two-digit hour and minute, then a non-space marker.
        assertTrue(text(row, R.id.me_date).matches("\\d\\d/\\d\\d, \\d\\d:\\d\\d \\S+"));
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "chat.json").openConnection();
        // A plain GET on chat.json returns the whole chat node, which must contain the nonce.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains(nonce));
    }

    @Test
    public void firstSendMakesAndStoresUserId() throws Exception {
        openChat();
        assertNull(PreferenceHelper.getString("USER_ID", null));
        send(nonce + "a");
        String id = PreferenceHelper.getString("USER_ID", null);
        // The first send creates an id starting with "User" and stores it under USER_ID.
        assertTrue(id.startsWith("User"));
        send(nonce + "b");
        // Waiting for the second message means both are back in the list before their user ids are
        // read.
        shown(nonce + "b");
        assertEquals(id, PreferenceHelper.getString("USER_ID", null));
        assertEquals(id, ((ChatMessage) adapter.getItem(row(nonce + "a"))).getUserid());
        assertEquals(id, ((ChatMessage) adapter.getItem(row(nonce + "b"))).getUserid());
    }

    @Test
    public void messageFromOtherClientShowsInOtherUserLayout() throws Exception {
        openChatWithAMessage();
        View row = shown(nonce);
        assertEquals(View.VISIBLE, row.findViewById(R.id.friend_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.me_layout).getVisibility());
        assertEquals(nonce, text(row, R.id.friend_message));
        assertEquals("Friend", text(row, R.id.friend_name));
        assertEquals("01/02, 10:20 AM", text(row, R.id.friend_date));
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        int count = openChatWithAMessage();
        send("");
        // The other client's next message comes after anything the app would have pushed.
        putFromOtherClient(nonce + "x");
        shown(nonce + "x");
        // Exactly one row was added, the other client's message, and none came from the empty
        // send.
        assertEquals(count + 1, adapter.getCount());
        // The empty send also never created a user id.
        assertNull(PreferenceHelper.getString("USER_ID", null));
    }

    @Test
    public void leavingChatStopsListening() throws Exception {
        int count = openChatWithAMessage();
        activity.onBackPressed();
        // Drains the main looper so the back navigation's fragment transaction completes before
        // the current screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof HomeFragment);
        putFromOtherClient(nonce + "late");
        // About a second of idling (50 passes of 20 ms) gives a listener that is still attached
        // time to add the late message.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The adapter captured before leaving keeps its old count.
        assertEquals(count, adapter.getCount());
    }
}
