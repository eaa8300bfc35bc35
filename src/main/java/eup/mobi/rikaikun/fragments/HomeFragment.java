/*
 * Runs the home screen: a floating search bar with history suggestions, a tabbed pager of result
 * pages, a floating action menu, and a bottom panel that offers either handwriting recognition or
 * kanji lookup by components. Search text reaches the pager adapter through onQueryData when the
 * search bar loses focus with changed text, when a tab is selected, and when the panel closes.
 * Both panel modes refill the shared mHandwritings list, which the candidate row's adapter shows,
 * and tapping a candidate appends it to the search text. The floating menu is hidden while the
 * search bar has focus, the drawer is open or the panel is opening, and it is shown again when
 * these end.
 */
package eup.mobi.rikaikun.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.adapters.ComponentPagerAdapter;
import eup.mobi.rikaikun.adapters.HomePagerAdapter;
import eup.mobi.rikaikun.adapters.kanji.AdvenceRecyclerAdapter;
import eup.mobi.rikaikun.adapters.kanji.SelectedRecyclerAdapter;
import eup.mobi.rikaikun.fragments.home.ComponentFragment;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.libraries.kanjirecognize.KanjiInfo;
import eup.mobi.rikaikun.listeners.ListViewScrollListener;
import eup.mobi.rikaikun.models.history.HistoryQuery;
import eup.mobi.rikaikun.models.kanji.Handwriting;
import eup.mobi.rikaikun.models.kanji.Kanji;
import eup.mobi.rikaikun.views.HandwritingSearchView;

import java.util.ArrayList;
import java.util.List;

import online.osslab.FloatingSearchView;
import online.osslab.suggestions.SearchSuggestionsAdapter;
import online.osslab.suggestions.model.SearchSuggestion;
import online.osslab.util.view.BodyTextView;
import online.osslab.util.view.IconImageView;

public class HomeFragment extends Fragment implements FloatingSearchView.OnLeftMenuClickListener,
        FloatingSearchView.OnMenuItemClickListener,
        FloatingSearchView.OnFocusChangeListener,
        FloatingSearchView.OnQueryChangeListener, FloatingSearchView.OnSearchListener,
        ViewPager.OnPageChangeListener, SearchSuggestionsAdapter.OnBindSuggestionCallback,
        HandwritingSearchView.HandwritingSearchListener, View.OnClickListener, ComponentFragment.ItemClickListener {
    //tìm kiếm
    private View mBackView;
    private FloatingSearchView mSearchView;
    private HomePagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageButton mBackSpaceButton;
    private RelativeLayout mAdvenceSearchLayout;
    private View mParentView;
    /**
     * Baseline search text, set on focus and whenever results are sent to the pages.
     * onFocusCleared compares against it so that unchanged text neither writes history nor reloads
     * the pages.
     */
    private String mOldQuery;
    private ListViewScrollListener mListViewScrollListener;
    private ProgressBar mProgressBar;

    /**
     * Candidate characters for the panel's horizontal row, filled by recognition results or by
     * component lookup. The list object is created once and only cleared and refilled, because the
     * adapter built in updateAdvenceRecyclerView holds this same reference.
     */
    private List<Handwriting> mHandwritings;
    private AdvenceRecyclerAdapter mAdvenceAdapter;
    private RecyclerView mAdvenceRecyclerView;
    private HandwritingSearchView mHandwritingSearchView;
    private LinearLayout mHandwritingToolLayout;

    private ImageButton mUndoButton, mRedoButton, mClearButton, mCloseButton;


    //các hợp chữ tìm kiếm
    private RelativeLayout mComponentToolLayout, mSelectLayout;
    private LinearLayout mStrokeLayout;
    private ImageButton mToggleButton;
    private TextView mStrokeButton;
    private TabLayout mComponentTabLayout;
    private ViewPager mComponentViewPager;
    private ComponentPagerAdapter mComponentPagerAdapter;

    /**
     * Components picked in component mode, in pick order. The selection row's adapter holds this
     * list by reference, and it is the input to queryKanjiByComponentList.
     */
    private List<Handwriting> mSelectedList;
    private RecyclerView mSelectedRecyclerView;
    private SelectedRecyclerAdapter mSelectedAdapter;

    //animation
    private Animation mBottomShowAnimation, mBottomHideAnimation, mFadeInAnimation, mFadeOutAnimation;

    private FloatingActionMenu mFloatingMenu;
    private FloatingActionButton mHandwritingButton, mComponentButton;
    /**
     * Taken from the hosting activity and may be null, so every use below checks it first.
     */
    private DrawerLayout mDrawerLayout;


    private final String TAG = "MainActivity";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated tree is kept in the field, so a later onCreateView call on this instance
        // returns the same views with their listeners and adapters instead of inflating and wiring
        // a second copy.
        if (mParentView != null)
            return mParentView;

        mParentView = inflater.inflate(R.layout.fragment_home, container, false);

        // Casts the host context to MainActivity, so hosting this fragment in any other activity
        // throws ClassCastException here.
        mDrawerLayout = ((MainActivity) getContext()).getDrawer();
        mSearchView = (FloatingSearchView) mParentView.findViewById(R.id.home_search_view);
        mFloatingMenu = (FloatingActionMenu) mParentView.findViewById(R.id.home_action_menu);
        mFloatingMenu.setClosedOnTouchOutside(true);
        mHandwritingButton = (FloatingActionButton) mParentView.findViewById(R.id.fab_handwriting);
        mHandwritingButton.setOnClickListener(this);
        mComponentButton = (FloatingActionButton) mParentView.findViewById(R.id.fab_component);
        mComponentButton.setOnClickListener(this);

        mTabLayout = (TabLayout) mParentView.findViewById(R.id.home_tablayout);
        mViewPager = (ViewPager) mParentView.findViewById(R.id.home_viewpager);

        mProgressBar = (ProgressBar) mParentView.findViewById(R.id.progressbar);

        mAdvenceSearchLayout = (RelativeLayout) mParentView.findViewById(R.id.advence_search_layout);

        mBackSpaceButton = (ImageButton) mParentView.findViewById(R.id.backspace_button);
        mBackSpaceButton.setOnClickListener(this);

        mBackView = mParentView.findViewById(R.id.back_view);
        mBackView.setOnClickListener(this);

        mHandwritingToolLayout = (LinearLayout) mParentView.findViewById(R.id.hw_tools);

        mUndoButton = (ImageButton) mParentView.findViewById(R.id.undo_button);
        mUndoButton.setOnClickListener(this);

        mRedoButton = (ImageButton) mParentView.findViewById(R.id.redo_button);
        mRedoButton.setOnClickListener(this);

        mClearButton = (ImageButton) mParentView.findViewById(R.id.clear_button);
        mClearButton.setOnClickListener(this);

        mCloseButton = (ImageButton) mParentView.findViewById(R.id.close_button);
        mCloseButton.setOnClickListener(this);

        mHandwritingSearchView = (HandwritingSearchView) mParentView.findViewById(R.id.handwriting_sv);
        mHandwritingSearchView.setOnSearchListener(this);


        //các hợp chữ tìm kiếm
        mComponentToolLayout = (RelativeLayout) mParentView.findViewById(R.id.component_tools);

        mSelectLayout = (RelativeLayout) mParentView.findViewById(R.id.select_layout);
        mStrokeLayout = (LinearLayout) mParentView.findViewById(R.id.stroke_layout);

        mToggleButton = (ImageButton) mParentView.findViewById(R.id.toggle_button);
        mToggleButton.setOnClickListener(this);

        mStrokeButton = (TextView) mParentView.findViewById(R.id.stroke_button);
        // The label starts at "1" to match the first component page, and onSetupComponentPager
        // keeps it at page index plus one.
        mStrokeButton.setText("1");
        mStrokeButton.setOnClickListener(this);

        mComponentTabLayout = (TabLayout) mParentView.findViewById(R.id.component_tablayout);
        mComponentViewPager = (ViewPager) mParentView.findViewById(R.id.component_viewpager);

        mSelectedRecyclerView = (RecyclerView) mParentView.findViewById(R.id.component_recyclerview);
        // Only the layout manager is set now; the adapter for this row is created lazily on the
        // first pick in updateSelectedRecyclerView.
        mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSelectedList = new ArrayList<>();

        // This fragment is passed as the pager's ItemClickListener, so component picks and
        // removals arrive at onItemSelected and onItemRemoveSelected.
        mComponentPagerAdapter = new ComponentPagerAdapter(getChildFragmentManager(), this);
        mComponentViewPager.setAdapter(mComponentPagerAdapter);
        mComponentTabLayout.setupWithViewPager(mComponentViewPager);

        mAdvenceRecyclerView = (RecyclerView) mParentView.findViewById(R.id.handwriting_recycleview);
        mAdvenceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        mHandwritings = new ArrayList<>();

        mBottomShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.show_from_bottom);
        mBottomHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hide_to_bottom);
        mFadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        mFadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);

        // These setup calls run last because each one dereferences the fields assigned above.
        onSetupPager();
        onSetupSearchView();
        onSetupDrawerLayout();
        onSetupComponentPager();
        return mParentView;
    }


    /**
     * Builds the home pager adapter only once and reattaches it on later calls. The scroll
     * listener handed to it shows the floating menu on scroll down and hides it on scroll up.
     */
    public void onSetupPager() {
        if (mPagerAdapter == null) {
            mListViewScrollListener = new ListViewScrollListener() {
                @Override
                public void onScrollDown() {
                    if (mFloatingMenu != null) {
                        mFloatingMenu.showMenuButton(true);
                        mFloatingMenu.showMenu(true);
                    }
                }

                @Override
                public void onScrollUp() {
                    if (mFloatingMenu != null) {
                        mFloatingMenu.hideMenuButton(true);
                        mFloatingMenu.hideMenu(true);
                    }

                }
            };
            mPagerAdapter = new HomePagerAdapter(getChildFragmentManager(), getContext(), mListViewScrollListener);
        }
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Keeps the stroke label in step with the component page: page 0 shows "1", page 4 shows "5".
     */
    public void onSetupComponentPager() {
        mComponentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Evaluated left to right, the int addition happens before string concatenation,
                // so position 2 gives "3" rather than "21".
                mStrokeButton.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    public void onSetupSearchView() {
        mSearchView.setOnLeftMenuClickListener(this);
        mSearchView.setOnMenuItemClickListener(this);
        mSearchView.setOnFocusChangeListener(this);
        mSearchView.setOnQueryChangeListener(this);
        mSearchView.setShowSearchKey(true);
        mSearchView.setOnBindSuggestionCallback(this);
        mSearchView.setOnSearchListener(this);
    }


    /**
     * With a drawer present, opening it hides the floating menu, closes the panel if shown and
     * animates the search bar's menu icon open; closing it shows the menu again and resets the
     * icon. Without a drawer no listener is added.
     */
    private void onSetupDrawerLayout() {
        if (mDrawerLayout != null) {
            mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if (mFloatingMenu != null) {
                        mFloatingMenu.hideMenuButton(true);
                        mFloatingMenu.hideMenu(true);
                    }
                    // The panel is hidden only when visible, so opening the drawer with no panel
                    // up neither replays the hide animations nor resends the query to the pages.
                    if (mAdvenceSearchLayout.getVisibility() != View.GONE) {
                        hideAdvenceSearch();
                    }
                    if (mSearchView != null)
                        mSearchView.openMenuAnim();
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (mFloatingMenu != null) {
                        mFloatingMenu.showMenuButton(true);
                        mFloatingMenu.showMenu(true);
                    }
                    if (mSearchView != null)
                        mSearchView.closeMenu(true);
                }
            });
        }
    }


    @Override
    public void onMenuOpened() {

        Log.d(TAG, "onMenuOpened()");
        // The search bar's left menu button drives the drawer. The drawer listener above mirrors
        // the drawer's state back onto the search bar. Without a drawer the button does nothing;
        // it used to throw.
        if (mDrawerLayout != null)
            mDrawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void onMenuClosed() {
        Log.d(TAG, "onMenuClosed()");
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onActionMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_voice) {

        }
    }

    /**
     * Gaining focus hides the floating menu, records the current text as the baseline for
     * onFocusCleared, and loads suggestions for that text.
     */
    @Override
    public void onFocus() {
        if (mFloatingMenu != null) {
            mFloatingMenu.hideMenuButton(true);
            mFloatingMenu.hideMenu(true);
        }

        mOldQuery = mSearchView.getQuery();
        queryHistoryQuery(mSearchView.getQuery());
    }

    @Override
    public void onFocusCleared() {
        if (mFloatingMenu != null) {
            mFloatingMenu.showMenuButton(true);
            mFloatingMenu.showMenu(true);
        }
        // Only changed text is saved to history and sent, with the current tab index, to the pager
        // adapter; refocusing without edits adds no duplicate history entry and triggers no
        // reload. The baseline then moves to the new text.
        if (!mSearchView.getQuery().equals(mOldQuery)) {
            DataBaseHelper.insertListHistoryQuery(new HistoryQuery(mSearchView.getQuery()));
            mPagerAdapter.onQueryData(mSearchView.getQuery(), mViewPager.getCurrentItem());
            mOldQuery = mSearchView.getQuery();
        }

    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        // Each text change reruns the history lookup, so the suggestion list follows typing.
        queryHistoryQuery(newQuery);
    }

    @Override
    public void onBindSuggestion(IconImageView leftIcon, BodyTextView bodyText, SearchSuggestion item, int itemPosition) {
        // The suggestions this fragment supplies all come from queryHistoryQuery as HistoryQuery
        // objects, which keeps this cast from failing.
        HistoryQuery historyQuery = (HistoryQuery) item;
        // History entries get the history icon dimmed to 36% opacity; the non-history entry
        // appended in queryHistoryQuery for the typed text gets the search icon at full opacity.
        if (historyQuery.isHistory) {
            leftIcon.setImageDrawable(leftIcon.getResources().getDrawable(R.drawable.ic_history_black_24dp));
            leftIcon.setAlpha(.36f);
        } else {
            leftIcon.setImageDrawable(leftIcon.getResources().getDrawable(R.drawable.ic_search_black_24dp));
            // A row recycled from a history entry kept its dimmed alpha.
            leftIcon.setAlpha(1f);
        }
    }

    @Override
    public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
        HistoryQuery historyQuery = (HistoryQuery) searchSuggestion;
        // Picking a suggestion only fills the search bar; results load later, once focus clears
        // and the text differs from the baseline.
        mSearchView.setSearchText(historyQuery.query);
    }

    @Override
    public void onSearchAction() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switching tabs resends the current text with the new tab index, so the newly shown page
        // gets the query even if it was typed while another tab was visible.
        mPagerAdapter.onQueryData(mSearchView.getQuery(), position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Fetches matching history entries through a DBFlow transaction and shows them as suggestions.
     * When results arrive and none equals the non-empty search text, a non-history entry for that
     * text is appended so the typed text is always offered. Example: text "ne" with history
     * ["neko"] gives ["neko", "ne"]; text "neko" gives just ["neko"].
     */
    public void queryHistoryQuery(final String query) {
        DataBaseHelper.queryListHistoryQuery(query, new TransactionListener<List<HistoryQuery>>() {
            @Override
            public void onResultReceived(List<HistoryQuery> result) {

                boolean isFullWord = false;
                for (int i = 0; i < result.size(); i++) {
                    // Compares against the search bar's text when the result arrives rather than
                    // the query argument, so a result landing after further typing still checks
                    // what is typed now.
                    if (result.get(i).query.equals(mSearchView.getQuery())) {
                        isFullWord = true;
                    }
                }

                if (!isFullWord && !mSearchView.getQuery().equals("")) {
                    HistoryQuery historyQuery = new HistoryQuery(mSearchView.getQuery(), false);
                    result.add(historyQuery);
                }

                mSearchView.swapSuggestions(result);
            }

            // Returning true from onReady and hasResult lets the transaction proceed and makes
            // DBFlow deliver every result, including an empty list, to onResultReceived.
            @Override
            public boolean onReady(BaseTransaction<List<HistoryQuery>> transaction) {
                return true;
            }

            @Override
            public boolean hasResult(BaseTransaction<List<HistoryQuery>> transaction, List<HistoryQuery> result) {
                return true;
            }
        });

    }


    public FloatingSearchView getSearchView() {
        return mSearchView;
    }


    public RelativeLayout getAdvenceSearchLayout() {
        return mAdvenceSearchLayout;
    }

    public FloatingActionMenu getFloatingMenu() {
        return mFloatingMenu;
    }

    @Override
    public void onTouchCanvasListener() {
        // Each canvas touch reruns recognition with strict matching.
        updateHandwriting(false);
    }

    @Override
    public void onDataLoadedListener() {
        // Hides the progress bar once the handwriting view reports that its data has loaded.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataGetListener(List<Handwriting> handwritings) {
        // Recognition results become the candidate row shown in the handwriting panel.
        // Was mHandwritings = handwritings, which left the adapter showing the first list.
        mHandwritings.clear();
        mHandwritings.addAll(handwritings);
        // Builds the candidate adapter on the first results and refreshes it afterward.
        updateAdvenceRecyclerView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_component:
                // The menu hides right away while showAdvenceSearch opens the panel only after its
                // 350 ms delay, so the menu's hide animation plays first.
                hideFloatingMenu();
                showAdvenceSearch(false);
                break;
            case R.id.fab_handwriting:
                hideFloatingMenu();
                showAdvenceSearch(true);
                break;

            // Tapping the dimmed backdrop and the close button do the same thing: dismiss the
            // panel, which sends the current text to the pages, and bring the menu back after a
            // delay.
            case R.id.back_view:
                hideAdvenceSearch();
                showFloatingMenu();
                break;

            case R.id.backspace_button:
                // The empty check avoids substring(0, -1), which would throw; "abc" becomes "ab".
                if (!mSearchView.getQuery().isEmpty()) {
                    mSearchView.setSearchText(mSearchView.getQuery().substring(0, mSearchView.getQuery().length() - 1));
                }
                break;

            case R.id.undo_button:
                mHandwritingSearchView.undoCanvas();
                break;

            case R.id.redo_button:
                mHandwritingSearchView.redoCanvas();
                break;

            case R.id.clear_button:
                mHandwritingSearchView.clearCanvas();
                break;

            case R.id.close_button:
                hideAdvenceSearch();
                showFloatingMenu();
                break;

            // The stroke button and the toggle button swap between the selection row and the
            // stroke picker, leaving exactly one of the two visible.
            case R.id.stroke_button:
                mSelectLayout.setVisibility(View.GONE);
                mStrokeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.toggle_button:
                mSelectLayout.setVisibility(View.VISIBLE);
                mStrokeLayout.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }


    /**
     * isFuzzy picks FUZZY matching, otherwise STRICT; the only caller here passes false.
     */
    public void updateHandwriting(boolean isFuzzy) {
        mHandwritingSearchView.getHandwritingResultList(isFuzzy ? KanjiInfo.MatchAlgorithm.FUZZY : KanjiInfo.MatchAlgorithm.STRICT);
    }


    /**
     * After 350 ms, switches the panel to the requested mode, re-enables the backdrop disabled by
     * hideAdvenceSearch, slides the panel up and fades the backdrop in. The Handler is built
     * without a Looper argument, so it binds to the calling thread's looper and must be created on
     * the UI thread, as the click handlers are.
     */
    public void showAdvenceSearch(final boolean isHandwriting) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mBackView.setEnabled(true);
                if (isHandwriting) {
                    showHandwritingSearch();
                } else {
                    showComponentSearch();
                }

                mAdvenceSearchLayout.startAnimation(mBottomShowAnimation);
                mAdvenceSearchLayout.setVisibility(View.VISIBLE);
                mBackView.startAnimation(mFadeInAnimation);
                mBackView.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(runnable, 350);
    }


    public void hideFloatingMenu() {
        if (mFloatingMenu != null) {
            mFloatingMenu.hideMenuButton(true);
            mFloatingMenu.hideMenu(true);
        }
    }

    /**
     * Uses the same 350 ms delay as showAdvenceSearch before the menu reappears.
     */
    public void showFloatingMenu() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mFloatingMenu != null) {
                    mFloatingMenu.showMenuButton(true);
                    mFloatingMenu.showMenu(true);
                }

            }
        };
        handler.postDelayed(runnable, 350);
    }


    /**
     * Disables the backdrop first so taps during its fade-out do not trigger a second hide. It
     * then sends the current text to the current page and resets the baseline, so text built in
     * the panel through candidates or backspace loads results even though the search bar never
     * lost focus, and onFocusCleared does not send it again.
     */
    public void hideAdvenceSearch() {
        mBackView.setEnabled(false);
        mBackView.startAnimation(mFadeOutAnimation);
        mBackView.setVisibility(View.GONE);

        mAdvenceSearchLayout.startAnimation(mBottomHideAnimation);
        mAdvenceSearchLayout.setVisibility(View.GONE);
        mPagerAdapter.onQueryData(mSearchView.getQuery(), mViewPager.getCurrentItem());
        mOldQuery = mSearchView.getQuery();
    }


    /**
     * Acts only when the handwriting tools are hidden, that is when switching from component mode;
     * reopening in the same mode keeps earlier candidates. On a switch it clears the candidates
     * and swaps the component views for the handwriting tools, leaving the canvas as it was.
     */
    public void showHandwritingSearch() {

        if (mHandwritingToolLayout.getVisibility() == View.GONE) {
            mHandwritings.clear();
            if (mAdvenceAdapter != null)
                mAdvenceAdapter.notifyDataSetChanged();


            mComponentViewPager.setVisibility(View.GONE);
            mComponentToolLayout.setVisibility(View.GONE);
            mHandwritingToolLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when the handwriting tools are showing. On a switch it clears the candidates and
     * the canvas and shows the component views; mSelectedList is left as it is, so earlier picks
     * stay selected.
     */
    public void showComponentSearch() {

        if (mHandwritingToolLayout.getVisibility() != View.GONE) {
            mHandwritings.clear();
            if (mAdvenceAdapter != null)
                mAdvenceAdapter.notifyDataSetChanged();

            mHandwritingSearchView.clearCanvas();
            mComponentViewPager.setVisibility(View.VISIBLE);
            mComponentToolLayout.setVisibility(View.VISIBLE);
            mHandwritingToolLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemSelected(String kanji, int id) {
        mSelectedList.add(new Handwriting(kanji, id));
        updateSelectedRecyclerView(true, mSelectedList.size() - 1);
        queryKanjiByComponentList();
    }

    /**
     * Removes the first entry whose kanji equals the argument, with TextUtils.equals also matching
     * nulls, tells the component pager about the new list and notifies the row at that index. An
     * empty list clears the candidates instead of querying with no components. The break stops
     * after one removal, so index i stays valid for the notification.
     */
    @Override
    public void onItemRemoveSelected(String kanji) {
        for (int i = 0; i < mSelectedList.size(); i++) {
            if (TextUtils.equals(mSelectedList.get(i).kanji, kanji)) {
                mSelectedList.remove(i);
                mComponentPagerAdapter.setOnSelectListChange(mSelectedList);
                updateSelectedRecyclerView(false, i);
                if (mSelectedList.isEmpty()) {
                    mHandwritings.clear();
                    updateAdvenceRecyclerView(); // was missing: the cleared candidates stayed shown
                } else {
                    queryKanjiByComponentList();
                }

                break;
            }
        }

    }

    /**
     * Looks up kanji matching every component in mSelectedList through a DBFlow transaction and
     * replaces the candidates with the results.
     */
    public void queryKanjiByComponentList() {
        DataBaseHelper.queryListKanjiByComponentList(mSelectedList, new TransactionListener<List<Kanji>>() {
            @Override
            public void onResultReceived(List<Kanji> result) {
                mHandwritings.clear();
                for (Kanji kanji : result) {
                    // The 0.0f selects the float constructor of Handwriting, unlike the int id
                    // used for picks in onItemSelected.
                    mHandwritings.add(new Handwriting(kanji.kanji, 0.0f));
                }
                updateAdvenceRecyclerView();
            }

            @Override
            public boolean onReady(BaseTransaction<List<Kanji>> transaction) {
                return true;
            }

            @Override
            public boolean hasResult(BaseTransaction<List<Kanji>> transaction, List<Kanji> result) {
                return true;
            }
        });
    }

    /**
     * The first call creates the adapter over mSelectedList and attaches it; the list already
     * holds the new item, so no notification is needed then. Later calls send a single insert,
     * scrolling to it, or a single removal. The position must be the item's index in mSelectedList
     * at call time.
     */
    public void updateSelectedRecyclerView(boolean isAdd, int position) {
        if (mSelectedAdapter != null) {
            if (isAdd) {
                mSelectedAdapter.notifyItemInserted(position);
                mSelectedRecyclerView.smoothScrollToPosition(position);
            } else {
                mSelectedAdapter.notifyItemRemoved(position);
            }
        } else {
            mSelectedAdapter = new SelectedRecyclerAdapter(getContext(), mSelectedList);
            mSelectedAdapter.setOnItemClickListener(new SelectedRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String kanji) {
                    onItemRemoveSelected(kanji);
                }
            });
            mSelectedRecyclerView.setAdapter(mSelectedAdapter);
        }
    }


    /**
     * The first call builds the adapter over mHandwritings and attaches it; later calls refresh
     * the whole row. Tapping a candidate appends it to the search text, so "日" then "本" gives
     * "日本", and results load only when the panel closes or focus clears with changed text.
     */
    public void updateAdvenceRecyclerView() {
        if (mAdvenceAdapter != null) {
            mAdvenceAdapter.notifyDataSetChanged();
        } else {
            mAdvenceAdapter = new AdvenceRecyclerAdapter(getContext(), mHandwritings);
            mAdvenceAdapter.setOnItemClickListener(new AdvenceRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String kanji) {
                    mSearchView.setSearchText(mSearchView.getQuery() + kanji);
                }
            });
            mAdvenceRecyclerView.setAdapter(mAdvenceAdapter);
        }
    }


}
