/*
 * Shows one example sentence with furigana and its translation, both faded in, and below them a
 * list of words from the database for that example. The sentence, translation and id come from the
 * fragment arguments. onQueryData reads them, fills the header and starts the word query, whose
 * result arrives in onResultReceived. When the fade ends the floating button appears, and tapping
 * it speaks the sentence's readings in Japanese. Through the MenuFragment base, the screen adds or
 * removes the example under a tag using the same fields.
 */
package eup.mobi.rikaikun.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.adapters.example.WordRecyclerAdapter;
import eup.mobi.rikaikun.fragments.custom.MenuFragment;
import eup.mobi.rikaikun.helpers.Constants;
import eup.mobi.rikaikun.helpers.DataBaseHelper;
import eup.mobi.rikaikun.helpers.TextTS;
import eup.mobi.rikaikun.libraries.furiganaview.FuriganaView;
import eup.mobi.rikaikun.models.tag.TagContent;
import eup.mobi.rikaikun.models.word.Word;

import java.util.List;

public class ExampleFragment extends MenuFragment implements TransactionListener<List<Word>>,
        Animation.AnimationListener {
    /**
     * Decides whether onCreateOptionsMenu builds the tag menu. On Lollipop and later it is true
     * from the start; on older versions the first menu build only sets it and builds nothing.
     */
    private boolean isCreateMenu = false;
    private View mParentView;
    private Toolbar mToolbar;
    private FuriganaView mKanji;
    private TextView mMeaning;
    private RecyclerView mRecyclerView;
    private FloatingActionButton mFab;
    private Animation mFadeInAnimation;
    private List<Word> mData;
    private String kanji;
    private String meaning;
    private int exampleId;


    public ExampleFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isCreateMenu = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mParentView != null) {
            // Mended: on return from another page its toolbar stayed the action bar, so this
            // page's tag menu went there.
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            return mParentView;
        }
        mParentView = inflater.inflate(R.layout.fragment_example, container, false);
        mToolbar = (Toolbar) mParentView.findViewById(R.id.example_toolbar);
        mKanji = (FuriganaView) mParentView.findViewById(R.id.example_kanji);
        mMeaning = (TextView) mParentView.findViewById(R.id.example_meaning);
        mRecyclerView = (RecyclerView) mParentView.findViewById(R.id.example_recycleview);
        mFab = (FloatingActionButton) mParentView.findViewById(R.id.example_fab);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        mToolbar.setTitle("Example detail");
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One fade from transparent to opaque over 800 ms, shared by the sentence and the
        // translation. Its end callback shows the button.
        mFadeInAnimation = new AlphaAnimation(0, 1);
        mFadeInAnimation.setDuration(800);
        mFadeInAnimation.setAnimationListener(this);

        // The arguments bundle must be set before the view is built, because this reads from it.
        onQueryData();
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextTS.speakOut(splitStringKanji(kanji), "ja");
            }
        });
        return mParentView;
    }

    @Override
    public void onResultReceived(List<Word> result) {
        // An empty result is ignored and the list on screen stays. The first result becomes the
        // adapter's list. Later results are copied into that same list object, so the adapter is
        // only told the data changed.
        if (!result.isEmpty()) {
            if (mRecyclerView.getAdapter() == null) {
                mData = result;
                WordRecyclerAdapter adapter = new WordRecyclerAdapter(getContext(), mData);
                mRecyclerView.setAdapter(adapter);
            } else {
                mData.clear();
                mData.addAll(result);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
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

    public void onQueryData() {
        // Missing text arguments default to empty strings, and a missing id defaults to 0 from
        // getInt.
        exampleId = getArguments().getInt("example_id");
        kanji = getArguments().getString("example", "");
        meaning = getArguments().getString("translation", "");
        TextPaint p = new TextPaint();
        p.setColor(Color.WHITE);
        p.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.furigana_text_size));
        p.setAntiAlias(true);
        p.setDither(true);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeJoin(Paint.Join.ROUND);

        mKanji.text_set(p, kanji, 0xFFFFFFFF, 0xFFFFFFFF);
        mMeaning.setText(meaning);
        mKanji.startAnimation(mFadeInAnimation);
        mMeaning.startAnimation(mFadeInAnimation);
        DataBaseHelper.queryListWordByExample(exampleId, this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Calls show only if the button is hidden, so a second end callback changes nothing.
        if (!mFab.isShown()) mFab.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        if (isCreateMenu) {
            // Builds the tag menu from the example's meaning, id, type and sentence, with an empty
            // tag id.
            TagContent tagContent = new TagContent(meaning, "", exampleId, Constants.EXAMPLE_TYPE, kanji, "");
            onCreateTagsMenu(tagContent);
        } else {
            isCreateMenu = true;
        }

    }

    @Override
    public void onInsertTagContent(String tagId) {
        // Uses the same fields as the menu plus the chosen tag id. A failed insert shows the
        // failure dialog.
        TagContent tagContent = new TagContent(meaning,tagId, exampleId, Constants.EXAMPLE_TYPE, kanji, "");
        if (!DataBaseHelper.insertTagContent(tagContent)) {
            showFailDialog();
        }
        Log.d("aaaaaaaaaaa", "onInsertTagContent: " + tagContent.type);
    }

    @Override
    public void onRemoveTagContent(String tagId) {
        // Deletion builds an object from the same fields and the given tag id.
        TagContent tagContent = new TagContent(meaning, tagId, exampleId, Constants.EXAMPLE_TYPE, kanji, "");
        DataBaseHelper.deleteRowTagContent(tagContent);
    }

    /**
     * Turns furigana markup into its reading for speech. The text is cut at each "}". A piece with
     * no "{" is kept whole. In a piece with "{", each part is split at ";" and its second field is
     * kept, or the part itself if it has no ";". So "{日本;にほん}は" splits into "{日本;にほん" and "は",
     * giving "" + "にほん" + "は" = "にほんは".
     */
    private String splitStringKanji(String kanji) {
        String result = "";
        String[] words = kanji.split("\\}");
        for (int i = 0; i < words.length; i++) {
            String[] kanjiWords = words[i].split("\\{");
            if (kanjiWords.length == 1) {
                result += kanjiWords[0];
            } else {
                for (int j = 0; j < kanjiWords.length; j++) {
                    String[] furigana = kanjiWords[j].split(";");
                    if (furigana.length == 1) {
                        result += furigana[0];
                    } else {
                        result += furigana[1];
                    }
                }
            }
        }
        Log.d("TTS: ", result);
        return result;
    }

}
