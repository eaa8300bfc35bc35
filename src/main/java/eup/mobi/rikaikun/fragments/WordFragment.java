/*
 * Shows one dictionary word on its own page: reading, meanings, and sections for its kanji,
 * conjugation, compounds and examples. onCreateView builds the views once, then onQueryData reads
 * the fragment arguments into fields that every later callback and tag action reuses. The kanji
 * query starts at once; the other three queries wait 850 ms, and each section stays hidden unless
 * its query returns data. All fades share one animation whose end reveals the speak button, and
 * tag menu callbacks turn the same word fields into TagContent rows.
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
import android.util.Log;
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
import eup.mobi.rikaikun.adapters.word.CompoundRecyclerAdapter;
import eup.mobi.rikaikun.adapters.word.ConjugRecyclerAdapter;
import eup.mobi.rikaikun.adapters.word.ExampleRecyclerAdapter;
import eup.mobi.rikaikun.adapters.word.KanjiRecyclerAdapter;
import eup.mobi.rikaikun.fragments.custom.MenuFragment;
import eup.mobi.rikaikun.helpers.Constants;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.helpers.LangHelper;
import eup.mobi.rikaikun.helpers.TextTS;
import eup.mobi.rikaikun.models.example.Example;
import eup.mobi.rikaikun.models.history.History;
import eup.mobi.rikaikun.models.kanji.Kanji;
import eup.mobi.rikaikun.models.tag.TagContent;
import eup.mobi.rikaikun.models.word.ConjugationTag;
import eup.mobi.rikaikun.models.word.Word;
import eup.mobi.rikaikun.views.DividerItemDecoration;

import java.util.List;

public class WordFragment extends MenuFragment implements Animation.AnimationListener
{

    /**
     * The four lists are given adapters only by the query callbacks below, so a list with no data
     * never gets an adapter.
     */
    private RecyclerView mKanjiRecycler;
    private RecyclerView mCompoundRecycler;
    private RecyclerView mExampleleRecycler;
    private RecyclerView mConjugateRecycler;

    /**
     * Kept for the whole life of the fragment, so coming back to this page reuses the built view
     * and does not query again.
     */
    private View mParentView;
    private LinearLayout mTranslationLayout;
    private LinearLayout mKanjiLayout;
    private LinearLayout mExampleLayout;
    private LinearLayout mConjugationLayout;
    private LinearLayout mCompoundLayout;

    private TextView mKana;
    private TextView mTranslation;

    private Toolbar mToolbar;
    private FloatingActionButton mFab;

    private DividerItemDecoration mDividerDecoration;

    /**
     * One 600 ms fade from 0 to 1 alpha is shared by every section and by the reading, and this
     * fragment listens to it.
     */
    private Animation mFadeInAnimation;

    /**
     * Filled by onQueryData from the arguments; the FAB, history entry, conjugation and tag calls
     * all read these fields instead of the Bundle.
     */
    private int wordId;
    private String kanji, meaning, kana;


    /**
     * On pre-Lollipop devices this starts false, so the first onCreateOptionsMenu call skips the
     * tag menu and sets it true, and only later calls build it.
     */
    boolean isCreateMenu = false;

    public WordFragment()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            isCreateMenu = true;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d("name_fr: ","fr/wordfr");

        // A second call returns the cached view at once, so onQueryData does not run again and the
        // history entry is not added twice.
        if(mParentView != null) {
            // Mended: on return from another page its toolbar stayed the action bar, so this
            // page's tag menu went there.
            ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
            return mParentView;
        }

        // Inflate the layout for this fragment
        mParentView = inflater.inflate(R.layout.fragment_word, container ,false);


        mTranslationLayout = (LinearLayout) mParentView.findViewById(R.id.word_translation_layout);
        mKanjiLayout = (LinearLayout) mParentView.findViewById(R.id.word_kanji_layout);
        mCompoundLayout = (LinearLayout) mParentView.findViewById(R.id.word_compounds_layout);
        mExampleLayout = (LinearLayout) mParentView.findViewById(R.id.word_example_layout);
        mConjugationLayout =  (LinearLayout) mParentView.findViewById(R.id.word_conjugation_layout);

        mKanjiRecycler = (RecyclerView) mParentView.findViewById(R.id.word_kanji_recycler);
        mCompoundRecycler = (RecyclerView) mParentView.findViewById(R.id.word_compounds_recycler);
        mExampleleRecycler = (RecyclerView) mParentView.findViewById(R.id.word_example_recycler);
        mConjugateRecycler = (RecyclerView) mParentView.findViewById(R.id.word_conjugation_recycler);

        mKana = (TextView) mParentView.findViewById(R.id.word_kana);
        mTranslation = (TextView) mParentView.findViewById(R.id.word_translation);

        mToolbar = (Toolbar) mParentView.findViewById(R.id.word_toolbar);
        mFab = (FloatingActionButton) mParentView.findViewById(R.id.word_fab);

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the kana reading, not the kanji, using the "ja" language code.
                TextTS.speakOut(kana, "ja");
            }
        });

        // One divider object is shared by the kanji, example and compound lists; the conjugation
        // list gets none.
        mDividerDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.divider));

        mKanjiRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, scroll gestures go to the parent, so the lists do not scroll
        // on their own.
        mKanjiRecycler.setNestedScrollingEnabled(false);
        mKanjiRecycler.addItemDecoration(mDividerDecoration);

        mConjugateRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mConjugateRecycler.setNestedScrollingEnabled(false);

        mExampleleRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mExampleleRecycler.setNestedScrollingEnabled(false);
        mExampleleRecycler.addItemDecoration(mDividerDecoration);

        mCompoundRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCompoundRecycler.setNestedScrollingEnabled(false);
        mCompoundRecycler.addItemDecoration(mDividerDecoration);

        mFadeInAnimation = new AlphaAnimation( 0.0f, 1.0f );
        mFadeInAnimation.setDuration(600);
        mFadeInAnimation.setAnimationListener(this);

        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs last, because it writes into the views and starts the animation set up above.
        onQueryData();

        return mParentView;
    }

    /**
     * getArguments must not be null here. A missing "word_id" reads as 0, and missing strings read
     * as empty.
     */
    public void onQueryData() {
        wordId =  getArguments().getInt("word_id");
        kanji = getArguments().getString("kanji", "");
        meaning = getArguments().getString("meaning", "");
        kana = getArguments().getString("kana", "");

        mToolbar.setTitle(kanji);
        mKana.setText(kana);
        mKana.startAnimation(mFadeInAnimation);

        if (!meaning.isEmpty())
        {
            // Each semicolon becomes a line break plus a dash, so "eat;drink" shows as "- eat"
            // then "-drink", with no space after the later dashes.
            mTranslation.setText("- " + meaning.replace(";","\n-"));
            mTranslationLayout.startAnimation(mFadeInAnimation);
            mTranslationLayout.setVisibility(View.VISIBLE);
        }

        // Only the kanji list uses the kanji string as its key; the other three queries look up by
        // wordId.
        queryListKanji(kanji);

        // The Handler binds to the looper of the thread running onCreateView, so the three later
        // queries are started on that thread after 850 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryConjugation(wordId, kanji);
                queryListCompound(wordId);
                queryListExample(wordId);
            }
        }, 850);


        // The history row is written on a new thread so the insert does not block view setup;
        // nothing waits for it to finish.
        Thread thread = new Thread()
        {
            @Override
            public void run() {
                History history = new History(wordId, kanji, kana, meaning);
                DataBaseHelper.insertListHistory(history);
            }
        };
        thread.start();

    }

    public void queryListCompound(int wordId){

        // All four listeners return true from onReady and hasResult, and only onResultReceived
        // changes the screen.
        DataBaseHelper.queryListCompoundByWord(wordId, new TransactionListener<List<Word>>() {
            @Override
            public void onResultReceived(List<Word> result) {
                // An empty list leaves the compounds section hidden and starts no fade.
                if (!result.isEmpty()) {
                    CompoundRecyclerAdapter compoundAdapter = new CompoundRecyclerAdapter(getContext(), result);
                    mCompoundRecycler.setAdapter(compoundAdapter);
                    // The fade starts before the section is made visible, and the shared listener
                    // shows the FAB when the fade ends.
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

    public void queryListExample(int wordId){

        DataBaseHelper.queryListExampleByWord(wordId, new TransactionListener<List<Example>>() {
            @Override
            public void onResultReceived(List<Example> result) {
                if (!result.isEmpty()) {
                    ExampleRecyclerAdapter exampleAdapter = new ExampleRecyclerAdapter(getContext(), result);
                    mExampleleRecycler.setAdapter(exampleAdapter);
                    mExampleLayout.startAnimation(mFadeInAnimation);
                    mExampleLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onReady(BaseTransaction<List<Example>> transaction) {
                return true;
            }

            @Override
            public boolean hasResult(BaseTransaction<List<Example>> transaction, List<Example> result) {
                return true;
            }
        });
    }

    /**
     * kanji is final so the anonymous listener can capture it after this method returns.
     */
    public void queryConjugation(int wordId, final String kanji){

        DataBaseHelper.queryConjugationByWord(wordId, new TransactionListener<ConjugationTag>() {
            @Override
            public void onResultReceived(ConjugationTag result) {
                // A null tag means the word has no conjugation, so the section stays hidden.
                if (result != null)
                {
                    // LangHelper turns the base form and the tag value into a two-dimensional
                    // array of strings, which the adapter shows row by row.
                    String[][] conjugationVerb = LangHelper.conjugateVerb(kanji, result.value);
                    ConjugRecyclerAdapter conjugAdapter = new ConjugRecyclerAdapter(getContext(), conjugationVerb);
                    mConjugateRecycler.setAdapter(conjugAdapter);
                    mConjugationLayout.startAnimation(mFadeInAnimation);
                    mConjugationLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onReady(BaseTransaction<ConjugationTag> transaction) {
                return true;
            }

            @Override
            public boolean hasResult(BaseTransaction<ConjugationTag> transaction, ConjugationTag result) {
                return true;
            }
        });
    }

    public void queryListKanji(String kanji){

        DataBaseHelper.queryListKanjiInWord(kanji, new TransactionListener<List<Kanji>>() {
            @Override
            public void onResultReceived(List<Kanji> result) {

                // An empty result keeps the kanji section hidden. Because this query is not
                // delayed, it is the first section that can appear.
                if (!result.isEmpty())
                {
                    KanjiRecyclerAdapter kanjiAdapter = new KanjiRecyclerAdapter(getContext(), result);
                    mKanjiRecycler.setAdapter(kanjiAdapter);
                    mKanjiLayout.startAnimation(mFadeInAnimation);
                    mKanjiLayout.setVisibility(View.VISIBLE);
                }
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

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Fires after any use of the shared fade, whether on the reading or on a section, so the first
     * fade to finish reveals the speak button and later ones do nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (!mFab.isShown())
            mFab.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The parent builds its menu first, and then this adds the tags menu for the current word.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);

        if (isCreateMenu)
        {
            // The tag id is null here because the content describes the word itself and not a link
            // to one tag.
            TagContent tagContent = new TagContent(meaning, null, wordId, Constants.WORD_TYPE, kanji, kana);
            onCreateTagsMenu(tagContent);
        }
        else
            isCreateMenu =true;

    }

    @Override
    public void onInsertTagContent(String tagId) {

        TagContent tagContent = new TagContent(meaning, tagId, wordId, Constants.WORD_TYPE, kanji, kana);
        // A false result from the insert shows the parent's failure dialog; nothing is retried.
        if(!DataBaseHelper.insertTagContent(tagContent))
            showFailDialog();
    }

    @Override
    public void onRemoveTagContent(String tagId) {

        // Builds the same fields as the insert path, so the delete targets the row made for this
        // word and tag.
        TagContent tagContent = new TagContent(meaning, tagId, wordId, Constants.WORD_TYPE, kanji, kana);
        DataBaseHelper.deleteRowTagContent(tagContent);
    }
}
