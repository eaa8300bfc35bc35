/*
 * Shows a list of tag contents as pages of a flash card pager, with previous and next buttons and
 * a position label such as "3/5". The list comes either from setData before the view is built, or
 * from a database transaction result later, which replaces the pager adapter. The view is inflated
 * once and reused on later onCreateView calls. Page changes, button clicks and results all update
 * the same label.
 */
package eup.mobi.rikaikun.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.adapters.FlashCardPagerAdapter;
import eup.mobi.rikaikun.models.tag.TagContent;

import java.util.List;

public class CardFragment extends Fragment implements TransactionListener<List<TagContent>>,
        View.OnClickListener, ViewPager.OnPageChangeListener {
    private View mParentView;
    /**
     * The list shown by the pager. It is null until setData or a result arrives, and the label and
     * the next-button bound read its size.
     */
    private List<TagContent> data;
    private ViewPager mViewPager;
    private Toolbar mToolbar;
    private ImageButton mNextButton;
    private ImageButton mBackButton;
    private TextView mPositionTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view kept from the first inflate, so the pager comes back with the same
        // adapter and page.
        if (mParentView != null) {
            return mParentView;
        }
        mParentView = inflater.inflate(R.layout.fragment_card, container, false);
        mToolbar = (Toolbar) mParentView.findViewById(R.id.toolbar);
        mNextButton = (ImageButton) mParentView.findViewById(R.id.next);
        mBackButton = (ImageButton) mParentView.findViewById(R.id.previous);
        mPositionTextView = (TextView) mParentView.findViewById(R.id.position);
        mViewPager = (ViewPager) mParentView.findViewById(R.id.pager);
        mViewPager.addOnPageChangeListener(this);
        // Only on this path do the buttons get their click listener, and only when a list was set
        // before the view was built.
        if (data != null) {
            FlashCardPagerAdapter adapter = new FlashCardPagerAdapter(getChildFragmentManager(), data);
            mViewPager.setAdapter(adapter);
            // An empty list shows "0/0" rather than "1/0", because getCurrentItem is 0 even when
            // there are no pages.
            if (data.size() == 0) {
                mPositionTextView.setText("0/0");
            } else {
                mPositionTextView.setText((mViewPager.getCurrentItem() + 1) + "/" + data.size());
            }
            mNextButton.setOnClickListener(this);
            mBackButton.setOnClickListener(this);
        }
        mToolbar.setTitle(R.string.menu_flashcard);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Lets this fragment add the card menu and receive the home and random item clicks handled
        // below.
        setHasOptionsMenu(true);
        return mParentView;
    }

    public void setData(List<TagContent> data) {
        this.data = data;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_card, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_random:
                item.setChecked(item.isChecked() ? false : true);
                // the default handling still runs after toggling
                break;
            // The toolbar's up arrow acts as the back key, and returning true stops further
            // handling.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResultReceived(List<TagContent> result) {
        // The result replaces the list given to setData, so the position label and the
        // next-button bound follow it. They kept the old list, or threw when there was none.
        data = result;
        FlashCardPagerAdapter adapter = new FlashCardPagerAdapter(getChildFragmentManager(), result);
        mViewPager.setAdapter(adapter);
        mPositionTextView.setText(data.size() == 0 ? "0/0" : (mViewPager.getCurrentItem() + 1) + "/" + data.size());
    }

    @Override
    public boolean onReady(BaseTransaction<List<TagContent>> transaction) {
        return true;
    }

    @Override
    public boolean hasResult(BaseTransaction<List<TagContent>> transaction, List<TagContent> result) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each click moves one page. Previous stops at index 0 and next stops at the last index.
        // With 5 cards, next does nothing on index 4; with an empty list the bound is -1, so next
        // never moves.
        int currentPosition = mViewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.previous:
                if (currentPosition > 0) {
                    mViewPager.setCurrentItem(currentPosition - 1);
                }
                break;
            case R.id.next:
                if (currentPosition < data.size() - 1) {
                    mViewPager.setCurrentItem(currentPosition + 1);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Needs data from setData or a result. Keeps the label 1-based, so page 2 of 5 shows "3/5".
        mPositionTextView.setText((position + 1) + "/" + data.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
