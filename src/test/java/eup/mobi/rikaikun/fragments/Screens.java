package eup.mobi.rikaikun.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;

/** Drives MainActivity as a user does: drawer and toolbar items, swipes, the snackbar's UNDO. */
public final class Screens {

    /** Starts the app; background queries run at once, their results reach the screen on idling. */
    public static MainActivity start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Lets a second of the main looper's time pass: delayed queries, animations, results. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper, while other threads work, until done holds (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Types the text into the home screen's search bar. */
    public static EditText type(MainActivity activity, String text) {
        EditText field = find(activity.findViewById(R.id.home_search_view), EditText.class);
        field.requestFocus();
        field.setText(text);
        settle();
        return field;
    }

    /** Types the text and presses the keyboard's search key. */
    public static void search(MainActivity activity, String text) {
        type(activity, text).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    public static void drawer(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.main_nav_view)).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** Taps an item of the toolbar shown by the current screen. */
    static void menu(MainActivity activity, int id) {
        find(current(activity).getView(), Toolbar.class).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the shown views with this id, in screen order. */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view.getId() == id) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

    static RecyclerView list(MainActivity activity) {
        return find(current(activity).getView(), RecyclerView.class);
    }

    static void tap(RecyclerView list, int position) {
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_view));
    }

    /** Taps N1 on the flash card screen. */
    static void levelOne(MainActivity activity) {
        click(find(current(activity).getView(), GridView.class).getChildAt(0).findViewById(R.id.item_view));
    }

    /** The card the deck shows. */
    static View card(MainActivity activity) {
        for (Fragment page : current(activity).getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) return page.getView();
        }
        return null;
    }

    /** Drags a row from the left edge to the right edge of its list and lets go. */
    static void swipe(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, 1 + i * list.getWidth() / 10f, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** The shown views under root whose text contains this one. */
    static List<View> shown(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.removeIf(view -> !view.isShown());
        return views;
    }

    /** Taps UNDO on the snackbar that is showing. */
    static void undo(MainActivity activity) {
        click(shown(activity.getWindow().getDecorView(), "UNDO").get(0));
    }

    /** Checks the latest dialog shows this text, then taps one of its buttons. */
    static void answer(String text, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shown(dialog.getWindow().getDecorView(), text).isEmpty());
        click(dialog.getButton(button));
    }
}
