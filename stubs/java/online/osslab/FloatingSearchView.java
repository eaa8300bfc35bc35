// A small replacement of the FloatingSearchView library, written for this app.
package online.osslab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.util.List;

import online.osslab.suggestions.SearchSuggestionsAdapter;
import online.osslab.suggestions.model.SearchSuggestion;
import online.osslab.util.view.BodyTextView;
import online.osslab.util.view.IconImageView;

/**
 * A bar with a left menu button, an edit field and the icons of the menu named by the layout's
 * app:menu attribute, over the suggestion rows, which show while the field has focus.
 */
public class FloatingSearchView extends LinearLayout {

    public interface OnLeftMenuClickListener {
        void onMenuOpened();

        void onMenuClosed();
    }

    public interface OnMenuItemClickListener {
        void onActionMenuItemSelected(MenuItem item);
    }

    public interface OnFocusChangeListener {
        void onFocus();

        void onFocusCleared();
    }

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnSearchListener {
        void onSuggestionClicked(SearchSuggestion searchSuggestion);

        void onSearchAction();
    }

    private final EditText mInput;
    private final LinearLayout mSuggestions;
    private final int mIconSize;
    private boolean mMenuOpen;
    private String mOldQuery = "";
    private OnLeftMenuClickListener mLeftMenuListener;
    private OnMenuItemClickListener mMenuItemListener;
    private OnFocusChangeListener mFocusListener;
    private OnQueryChangeListener mQueryListener;
    private OnSearchListener mSearchListener;
    private SearchSuggestionsAdapter.OnBindSuggestionCallback mBindCallback;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This view takes the focus when the field gives it up, so the field is not refocused.
        setFocusableInTouchMode(true);
        mIconSize = (int) (48 * getResources().getDisplayMetrics().density);

        mSuggestions = new LinearLayout(context);
        mSuggestions.setOrientation(VERTICAL);
        mSuggestions.setBackgroundColor(Color.WHITE);
        mSuggestions.setVisibility(GONE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView leftButton = icon(new ImageView(context), context.getDrawable(android.R.drawable.ic_menu_sort_by_size));
        leftButton.setContentDescription("Menu");
        // This button always toggles the menu flag; in the library, while the field has focus the
        // left icon clears the focus instead of toggling the menu.
        leftButton.setOnClickListener(v -> {
            mMenuOpen = !mMenuOpen;
            if (mLeftMenuListener != null) {
                if (mMenuOpen) mLeftMenuListener.onMenuOpened();
                else mLeftMenuListener.onMenuClosed();
            }
        });
        bar.addView(leftButton);

        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mInput.setBackground(null);
        mInput.setOnFocusChangeListener((v, hasFocus) -> {
            mSuggestions.setVisibility(hasFocus ? VISIBLE : GONE);
            if (mFocusListener != null) {
                if (hasFocus) mFocusListener.onFocus();
                else mFocusListener.onFocusCleared();
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                if (mQueryListener != null && !query.equals(mOldQuery))
                    mQueryListener.onSearchTextChanged(mOldQuery, query);
                mOldQuery = query;
            }
        });
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            if (mSearchListener != null) mSearchListener.onSearchAction();
            clearSearchFocus();
            return true;
        });
        bar.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        int menuRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) menuRes = attrs.getAttributeResourceValue(i, 0);
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            // Every item becomes an icon, whatever its showAsAction; the library puts items that
            // do not fit, or are marked never, in an overflow menu.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                ImageView action = icon(new ImageView(context), item.getIcon());
                action.setContentDescription(item.getTitle());
                action.setOnClickListener(v -> {
                    if (mMenuItemListener != null) mMenuItemListener.onActionMenuItemSelected(item);
                });
                bar.addView(action);
            }
        }
        addView(bar);
        addView(mSuggestions);
    }

    private ImageView icon(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        view.setPadding(mIconSize / 4, mIconSize / 4, mIconSize / 4, mIconSize / 4);
        view.setLayoutParams(new LayoutParams(mIconSize, mIconSize));
        return view;
    }

    public void setOnLeftMenuClickListener(OnLeftMenuClickListener listener) {
        mLeftMenuListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mFocusListener = listener;
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        mQueryListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mSearchListener = listener;
    }

    public void setOnBindSuggestionCallback(SearchSuggestionsAdapter.OnBindSuggestionCallback callback) {
        mBindCallback = callback;
    }

    /**
     * With the search key shown, the keyboard's search action submits and clears the focus.
     */
    public void setShowSearchKey(boolean show) {
        mInput.setImeOptions(show ? EditorInfo.IME_ACTION_SEARCH : EditorInfo.IME_ACTION_NONE);
    }

    /**
     * Marks the left menu open; the next press of the button closes it.
     */
    public void openMenuAnim() {
        mMenuOpen = true;
    }

    /**
     * Only the flag changes and withAnim is ignored; the library also turns the left icon between
     * arrow and menu, animated when withAnim is true.
     */
    public void closeMenu(boolean withAnim) {
        mMenuOpen = false;
    }

    public String getQuery() {
        return mInput.getText().toString();
    }

    public void setSearchText(CharSequence text) {
        mInput.setText(text);
        mInput.setSelection(mInput.length());
    }

    public boolean isSearchBarFocused() {
        return mInput.hasFocus();
    }

    public void clearSearchFocus() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Replaces the rows with one per suggestion, each showing getBody() and bound through the
     * callback; a tap on a row reaches OnSearchListener.onSuggestionClicked.
     */
    public void swapSuggestions(List<? extends SearchSuggestion> suggestions) {
        mSuggestions.removeAllViews();
        for (int i = 0; i < suggestions.size(); i++) {
            SearchSuggestion item = suggestions.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            IconImageView leftIcon = new IconImageView(getContext());
            row.addView(icon(leftIcon, null));
            BodyTextView bodyText = new BodyTextView(getContext());
            bodyText.setText(item.getBody());
            row.addView(bodyText);
            row.setOnClickListener(v -> {
                if (mSearchListener != null) mSearchListener.onSuggestionClicked(item);
            });
            if (mBindCallback != null) mBindCallback.onBindSuggestion(leftIcon, bodyText, item, i);
            mSuggestions.addView(row);
        }
    }
}
