/*
 * Shows one flashcard whose front and back are two stacked layouts. Tapping either side plays an
 * animator pair that flips to the other side. The card content is a TagContent passed in through
 * setData before the view exists. onCreateView builds the views and animators once, then binds
 * that stored data. setViewWithData chooses which text views to reveal from the content type:
 * kanji, word or example sentence. The inflated view is cached, so the text and the side that is
 * showing persist when the view is requested again.
 */
package eup.mobi.rikaikun.fragments.custom;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.helpers.Constants;
import eup.mobi.rikaikun.helpers.LangHelper;
import eup.mobi.rikaikun.libraries.furiganaview.FuriganaView;
import eup.mobi.rikaikun.models.tag.TagContent;

public class CardItemFragment extends Fragment implements View.OnClickListener {

    private TextView mFrontKanji, mBackKanji;
    private TextView mFrontWord, mBackWord;
    private TextView mFrontExample;
    private FuriganaView mBackExample;
    private TextView mBackOnyomi, mBackMeaning, mBackKunyomi;
    private LinearLayout mFrontView, mBackView;
    private View mParentView;

    /**
     * Four one-sided flip animations are loaded from resources and combined into two animator
     * sets, one for each direction.
     */
    private AnimatorSet mRightOut, mLeftIn, mRightIn, mLeftOut;
    private AnimatorSet mShowBackAnimator, mShowFrontAnimation;
    /**
     * Held from setData until the views exist, because the views cannot be filled before
     * onCreateView.
     */
    private TagContent data;

    public CardItemFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The hierarchy is inflated only once. Later calls return the same view, so the bound
        // text, the visibility of each side and the animator targets stay as they are.
        if (mParentView != null) {
            return mParentView;
        } else {
            mParentView = inflater.inflate(R.layout.fragment_cardpage, container, false);
            mFrontKanji = (TextView) mParentView.findViewById(R.id.front_kanji);
            mFrontWord = (TextView) mParentView.findViewById(R.id.front_word);
            mFrontExample = (TextView) mParentView.findViewById(R.id.front_example);

            mBackKanji = (TextView) mParentView.findViewById(R.id.back_kanji);
            mBackWord = (TextView) mParentView.findViewById(R.id.back_word);
            mBackExample = (FuriganaView) mParentView.findViewById(R.id.back_example);

            mBackOnyomi = (TextView) mParentView.findViewById(R.id.back_onyomi);
            mBackKunyomi = (TextView) mParentView.findViewById(R.id.back_kunyomi);
            mBackMeaning = (TextView) mParentView.findViewById(R.id.back_meaning);

            mFrontView = (LinearLayout) mParentView.findViewById(R.id.front);
            mBackView = (LinearLayout) mParentView.findViewById(R.id.back);

            // Set on Click
            mBackView.setOnClickListener(this);
            mFrontView.setOnClickListener(this);

            // Set up animations
            mLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.flip_left_in);
            mLeftOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.flip_left_out);
            mRightIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.flip_right_in);
            mRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.flip_right_out);
            // Showing the back flips the front out while the back flips in (the left pair). The
            // right pair reverses this for showing the front.
            mLeftIn.setTarget(mBackView);
            mLeftOut.setTarget(mFrontView);
            mRightIn.setTarget(mFrontView);
            mRightOut.setTarget(mBackView);

            mShowBackAnimator = new AnimatorSet();
            mShowBackAnimator.playTogether(mLeftIn, mLeftOut);
            mShowBackAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The incoming side must be visible for its flip to be seen. Both sides stop
                    // taking clicks so the opposite flip cannot start partway through this one.
                    mBackView.setVisibility(View.VISIBLE);
                    mFrontView.setClickable(false);
                    mBackView.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE removes the outgoing side from layout and from hit testing once it has
                    // turned away. Clicks are turned back on only after the flip finishes.
                    mFrontView.setVisibility(View.GONE);
                    mFrontView.setClickable(true);
                    mBackView.setClickable(true);
                }
            });

            mShowFrontAnimation = new AnimatorSet();
            mShowFrontAnimation.playTogether(mRightIn, mRightOut);
            mShowFrontAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mFrontView.setVisibility(View.VISIBLE);
                    mFrontView.setClickable(false);
                    mBackView.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mBackView.setVisibility(View.GONE);
                    mFrontView.setClickable(true);
                    mBackView.setClickable(true);
                }
            });

            // If setData is called after the view is created, nothing is refreshed here, so
            // setViewWithData must then be called directly.
            if (data != null) {
                setViewWithData(data);
            }

            return mParentView;
        }
    }

    /**
     * Only stores the content. The content is shown only if this runs before onCreateView.
     */
    public void setData(TagContent data) {
        this.data = data;
    }

    /**
     * Needs the views from onCreateView, or the setters would dereference null. Each branch makes
     * visible only the views for its type, and the rest keep their layout visibility. A type
     * matching no case leaves the card unchanged.
     */
    public void setViewWithData(TagContent data) {
        switch (data.type) {
            case Constants.KANJI_TYPE:
                mFrontKanji.setVisibility(View.VISIBLE);
                mFrontKanji.setText(data.kanji);

                mBackKanji.setVisibility(View.VISIBLE);
                mBackKanji.setText(data.kanji);
                mBackOnyomi.setVisibility(View.VISIBLE);

                // The same kana string, padded with three spaces, feeds both LangHelper calls.
                // These calls produce the onyomi and kunyomi lines.
                mBackOnyomi.setText(LangHelper.getOnyomiTextFromKana(data.kana + "   "));

                mBackKunyomi.setVisibility(View.VISIBLE);
                mBackKunyomi.setText(LangHelper.getKunyomiTextFromKana(data.kana + "   "));

                mBackMeaning.setLines(2);
                // Semicolon-separated meanings go on separate lines. For example, "tree;wood"
                // becomes "tree" and "wood" within the two-line view.
                mBackMeaning.setText(data.meaning.replace(';', '\n'));
                break;
            case Constants.WORD_TYPE:
                mFrontWord.setVisibility(View.VISIBLE);
                mFrontWord.setText(data.kanji);

                mBackWord.setVisibility(View.VISIBLE);
                mBackWord.setText(data.kanji);

                mBackKunyomi.setVisibility(View.VISIBLE);
                mBackKunyomi.setText(data.kana);

                mBackMeaning.setLines(2);
                mBackMeaning.setText(data.meaning.replace(';', '\n'));
                break;
            case Constants.EXAMPLE_TYPE:
                mFrontExample.setVisibility(View.VISIBLE);
                // The front shows the plain text that LangHelper derives from the furigana-marked
                // string. The back gets the same marked string rendered with readings.
                mFrontExample.setText(LangHelper.getKanjiTextFromFurigana(data.kanji));

                mBackExample.setVisibility(View.VISIBLE);
                setTextFurigana(data.kanji);

                // Unlike the kanji and word cases, semicolons are kept here and the line count is
                // not set.
                mBackMeaning.setText(data.meaning);


                break;
            default:
                break;
        }
    }

    /**
     * Builds a filled, anti-aliased paint in a fixed blue, with its size read from a dimension
     * resource. It then hands the paint and the marked text to the FuriganaView. getContext() must
     * be non-null, so the fragment has to be attached.
     */
    public void setTextFurigana(String kanji) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#3F51B5"));
        textPaint.setTextSize(this.getContext().getResources().getDimensionPixelSize(R.dimen.card_furigana_text_size));

        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeJoin(Paint.Join.ROUND);

        mBackExample.text_set(textPaint, kanji, -1, -1);
    }

    @Override
    public void onClick(View v) {
        // Tapping the visible side always flips to the opposite one. Clicks on both sides are
        // disabled while a flip runs, so a second flip cannot overlap it.
        switch (v.getId()) {
            case R.id.back:
                mShowFrontAnimation.start();

                break;
            case R.id.front:
                mShowBackAnimator.start();
                break;
        }
    }


}
