/*
 * Shows one kanji's detail page, built from the fragment arguments "kanji_id", "kanji", "meaning"
 * and "reading". onCreateView inflates and wires the views once, and onQueryData then starts three
 * database queries: the meaning table and components at once, and compounds 850 ms later. Each
 * query's callback fills its RecyclerView and fades its section in. All fades share one animation
 * whose end shows the speak button. The meaning, reading, kanji and kanjiId fields are shared with
 * the tag-menu overrides, which build a TagContent from them to add or remove this kanji under a
 * tag.
 */
package eup.mobi.rikaikun.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.adapters.kanji.ComponentRecyclerAdapter;
import eup.mobi.rikaikun.adapters.kanji.MeaningRecyclerAdapter;
import eup.mobi.rikaikun.adapters.word.CompoundRecyclerAdapter;
import eup.mobi.rikaikun.fragments.custom.MenuFragment;
import eup.mobi.rikaikun.helpers.Constants;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.helpers.LangHelper;
import eup.mobi.rikaikun.helpers.TextTS;
import eup.mobi.rikaikun.models.kanji.Component;
import eup.mobi.rikaikun.models.kanji.Nanori;
import eup.mobi.rikaikun.models.tag.TagContent;
import eup.mobi.rikaikun.models.word.Word;
import eup.mobi.rikaikun.views.DividerItemDecoration;

import java.util.List;

public class KanjiFragment extends MenuFragment implements Animation.AnimationListener {

    private RecyclerView mComponentRecycler, mCompoundRecycler, mMeaningRecycler;
    private LinearLayout mComponentLayout, mCompoundLayout, mWrittingLayout, mMeaningLayout;
    private DividerItemDecoration mDividerDecoration;
    private Animation mFadeInAnimation;
    private TextView mKana;
    private FloatingActionButton mFab;
    private Toolbar mToolbar;
    /**
     * Kept across onCreateView calls so the inflated view and the data already loaded in it are
     * reused rather than rebuilt.
     */
    private View mParentView;

    /**
     * meaning and reading are assigned only inside the nanori callback, and kanji only in
     * onQueryData. The tag methods read whatever these fields hold when they run.
     */
    private String meaning, reading, kanji;
    private int kanjiId;

    /**
     * When true, onCreateOptionsMenu builds the tags menu. When false, the first call only sets it
     * to true.
     */
    private boolean isCreateMenu = false;

    /**
     * On Lollipop and later, the menu is built on every call. On earlier versions, the first
     * onCreateOptionsMenu call is passed over.
     */
    public KanjiFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isCreateMenu = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view returns before onQueryData, so going back to this page runs no new
        // queries.
        if (mParentView != null) {
            // Mended: on return from another page its toolbar stayed the action bar, so this
            // page's tag menu went there.
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            return mParentView;
        }
        mParentView = inflater.inflate(R.layout.fragment_kanji, container, false);

        mMeaningLayout = (LinearLayout) mParentView.findViewById(R.id.kanji_meaning_layout);
        mComponentLayout = (LinearLayout) mParentView.findViewById(R.id.kanji_component_layout);
        mCompoundLayout = (LinearLayout) mParentView.findViewById(R.id.kanji_compounds_layout);
        mWrittingLayout = (LinearLayout) mParentView.findViewById(R.id.kanji_writting_layout);
        mComponentRecycler = (RecyclerView) mParentView.findViewById(R.id.kanji_component_recycler);
        mCompoundRecycler = (RecyclerView) mParentView.findViewById(R.id.kanji_compounds_recycler);
        mMeaningRecycler = (RecyclerView) mParentView.findViewById(R.id.kanji_meaning_recycler);
        mToolbar = (Toolbar) mParentView.findViewById(R.id.kanji_toolbar);
        mFab = (FloatingActionButton) mParentView.findViewById(R.id.kanji_fab);
        mKana = (TextView) mParentView.findViewById(R.id.kanji_kana);

        mDividerDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.divider));

        mMeaningRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMeaningRecycler.setNestedScrollingEnabled(false);
        mMeaningRecycler.addItemDecoration(mDividerDecoration);

        mComponentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mComponentRecycler.setNestedScrollingEnabled(false);
        mComponentRecycler.addItemDecoration(mDividerDecoration);

        mCompoundRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCompoundRecycler.setNestedScrollingEnabled(false);
        mCompoundRecycler.addItemDecoration(mDividerDecoration);

        // A single instance plays on mKana and on every section that fills in. Its listener is
        // this fragment, so the end of any of these fades reaches onAnimationEnd.
        mFadeInAnimation = new AlphaAnimation(0, 1);
        mFadeInAnimation.setDuration(600);
        mFadeInAnimation.setAnimationListener(this);

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the kanji string from the arguments as Japanese text.
                TextTS.speakOut(kanji, "ja");
            }
        });

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        onQueryData();
        return mParentView;
    }

    public void onQueryData() {
        // getInt gives 0 when "kanji_id" is absent, and "kanji" falls back to an empty title.
        kanjiId = getArguments().getInt("kanji_id");
        kanji = getArguments().getString("kanji", "");

        mToolbar.setTitle(kanji);
        mKana.startAnimation(mFadeInAnimation);

        queryKanjiMeaning(kanjiId);
        queryListComponent(kanjiId);

        // Only the compound list is delayed. Its callback runs even if the other two queries have
        // not returned yet.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped once the page has been left and the fragment detached.
                if (isAdded()) queryListCompound(kanjiId);
            }
        }, 850);
    }

    public void queryKanjiMeaning(int kanji_id) {
        DataBaseHelper.queryListNanoriByKanji(kanji_id, new TransactionListener<List<Nanori>>() {
            @Override
            public void onResultReceived(List<Nanori> result) {
                // Joins the nanori values with ", ", with no separator after the last. Values a
                // and b give "a, b", and an empty list leaves "".
                String nanori = "";
                if (!result.isEmpty()) {
                    for (int i = 0; i < result.size(); i++) {
                        nanori += result.get(i).value;
                        if (i != result.size() - 1) {
                            nanori += ", ";
                        }
                    }
                }

                meaning = getArguments().getString("meaning", "");
                // The three-space pad means the scan always ends on a character. With no hiragana,
                // kun lands two places past the original text, so onyomi is the whole reading and
                // kunyomi is a single space. Example: "XY, zz" with z hiragana gives kun 4, onyomi
                // "XY" and kunyomi "zz   ". Only the split uses the pad; the tags were saved with
                // it too.
                reading = getArguments().getString("reading", "");
                String padded = reading + "   ";

                // Kun-yomi starts at the first hiragana; without one it is the last character
                char[] word = padded.toCharArray();
                int kun = 0;
                for (int i = 0; i < word.length; i++) {
                    kun = i;
                    if (LangHelper.isHiragana(word[i])) {
                        break;
                    }
                }

                String kunyomi = padded.substring(kun);
                String onyomi = "";
                // When kun is 0 or 1, no two characters are cut off: a reading that starts with
                // hiragana gives an empty onyomi. An empty reading pads to three spaces with no
                // hiragana, so kun is 2, onyomi is "" and kunyomi is " ".
                if (kun > 1) {
                    onyomi = padded.substring(0, kun - 2);
                } else {
                    onyomi = padded.substring(0, kun);
                }

                // Row order here is the display order: label first, then value, for meaning,
                // on-yomi, kun-yomi and nanori.
                String[][] kanjiMeaning = {
                        {"Meaning", meaning},
                        {"On-Yomi", onyomi},
                        {"Kun-Yomi", kunyomi},
                        {"Nanori", nanori}
                };

                MeaningRecyclerAdapter meaningAdapter = new MeaningRecyclerAdapter(getContext(), kanjiMeaning);
                mMeaningRecycler.setAdapter(meaningAdapter);

                // The meaning section is shown even when every value is empty.
                mMeaningLayout.startAnimation(mFadeInAnimation);
                mMeaningLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean onReady(BaseTransaction<List<Nanori>> transaction) {
                return true;
            }

            @Override
            public boolean hasResult(BaseTransaction<List<Nanori>> transaction, List<Nanori> result) {
                return true;
            }
        });
    }

    public void queryListComponent(int kanji_id) {
        DataBaseHelper.queryListComponentByKanji(kanji_id, new TransactionListener<List<Component>>() {
            @Override
            public void onResultReceived(List<Component> result) {
                // With no components, no adapter is set and the section's visibility is left as
                // the layout gave it.
                if (!result.isEmpty()) {
                    ComponentRecyclerAdapter componentAdapter = new ComponentRecyclerAdapter(getContext(), result);
                    mComponentRecycler.setAdapter(componentAdapter);

                    mComponentLayout.startAnimation(mFadeInAnimation);
                    mComponentLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onReady(BaseTransaction<List<Component>> transaction) {
                return true;
            }

            @Override
            public boolean hasResult(BaseTransaction<List<Component>> transaction, List<Component> result) {
                return true;
            }
        });
    }

    public void queryListCompound(int kanji_id) {
        DataBaseHelper.queryListCompoundByKanji(kanji_id, new TransactionListener<List<Word>>() {
            @Override
            public void onResultReceived(List<Word> result) {
                // Like the component list, an empty result leaves the compound section untouched.
                if (!result.isEmpty()) {
                    CompoundRecyclerAdapter compoundAdapter = new CompoundRecyclerAdapter(getContext(), result);
                    mCompoundRecycler.setAdapter(compoundAdapter);

                    mCompoundLayout.startAnimation(mFadeInAnimation);
                    mCompoundLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onReady(BaseTransaction<List<Word>> transaction) {
                return true;
            }

            @Override
            public boolean hasResult(BaseTransaction<List<Word>> transaction, List<Word> result) {
                return true;
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Several fades can end, but show() runs only while the button is hidden.
        if (!mFab.isShown()) mFab.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The superclass call comes first. The tags menu is then built from the current meaning
        // and reading, with an empty tag id.
        super.onCreateOptionsMenu(menu, menuInflater);

        if(isCreateMenu) {
            TagContent tagContent = new TagContent(meaning, "", kanjiId, Constants.KANJI_TYPE, kanji, reading);
            onCreateTagsMenu(tagContent);
        }else {
            isCreateMenu = true;
        }
    }

    @Override
    public void onInsertTagContent(String tagId) {
        // The TagContent carries the chosen tag id with this kanji's fields and type KANJI_TYPE. A
        // false return from the insert brings up the failure dialog.
        TagContent tagContent = new TagContent(meaning, tagId, kanjiId, Constants.KANJI_TYPE, kanji, reading);
        if (!DataBaseHelper.insertTagContent(tagContent)) {
            showFailDialog();
        }
    }

    @Override
    public void onRemoveTagContent(String tagId) {
        // Built from the same fields as the insert, so the row to delete is described the same
        // way. The delete's result is not checked.
        TagContent tagContent = new TagContent(meaning, tagId, kanjiId, Constants.KANJI_TYPE, kanji, reading);
        DataBaseHelper.deleteRowTagContent(tagContent);
    }
}
