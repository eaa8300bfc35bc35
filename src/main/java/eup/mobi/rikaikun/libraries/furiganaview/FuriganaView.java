package eup.mobi.rikaikun.libraries.furiganaview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import eup.mobi.rikaikun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws "{kanji;reading}" markup with each reading in smaller text above its kanji, wrapping
 * lines at the view's width. A range of the plain text can be drawn marked in the accent colour.
 */
public class FuriganaView extends View {

    private TextPaint mPaint, mFuriganaPaint, mMarkPaint;
    private int mMarkStart = -1, mMarkEnd = -1;

    // Units that are laid out whole: a kanji group with its reading, or one plain character.
    private final List<String> mTexts = new ArrayList<>();
    private final List<String> mReadings = new ArrayList<>();
    private final List<Integer> mStarts = new ArrayList<>();
    // Position of each unit from the last layout: x offset and line number.
    private float[] mX = new float[0];
    private int[] mLine = new int[0];

    public FuriganaView(Context context) {
        super(context);
    }

    public FuriganaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the paint and the markup to draw; characters markStart (inclusive) to markEnd
     * (exclusive) of the plain text are drawn marked, -1 for none.
     */
    public void text_set(TextPaint tp, String text, int markStart, int markEnd) {
        mPaint = tp;
        mFuriganaPaint = new TextPaint(tp);
        mFuriganaPaint.setTextSize(tp.getTextSize() / 2);
        mMarkPaint = new TextPaint(tp);
        mMarkPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        mMarkStart = markStart;
        mMarkEnd = markEnd;

        mTexts.clear();
        mReadings.clear();
        mStarts.clear();
        int plain = 0;
        int i = 0;
        while (i < text.length()) {
            int close = text.indexOf('}', i);
            if (text.charAt(i) == '{' && close > 0) {
                String[] group = text.substring(i + 1, close).split(";", 2);
                addUnit(group[0], group.length > 1 ? group[1] : "", plain);
                plain += group[0].length();
                i = close + 1;
            } else {
                addUnit(text.substring(i, i + 1), "", plain++);
                i++;
            }
        }
        requestLayout();
        invalidate();
    }

    private void addUnit(String text, String reading, int start) {
        mTexts.add(text);
        mReadings.add(reading);
        mStarts.add(start);
    }

    // A line is a reading row as high as its text size over a text row with room for descenders.
    private float lineHeight() {
        return mFuriganaPaint.getTextSize() + mPaint.getTextSize() * 1.25f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mPaint == null) {
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
            return;
        }
        float maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Float.MAX_VALUE : width - getPaddingLeft() - getPaddingRight();
        mX = new float[mTexts.size()];
        mLine = new int[mTexts.size()];
        float x = 0, widest = 0;
        int line = 0;
        for (int i = 0; i < mTexts.size(); i++) {
            float w = unitWidth(i);
            if (x > 0 && x + w > maxWidth) {
                line++;
                x = 0;
            }
            mX[i] = x;
            mLine[i] = line;
            x += w;
            widest = Math.max(widest, x);
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        }
        int lines = mTexts.isEmpty() ? 0 : line + 1;
        setMeasuredDimension(width, (int) Math.ceil(lines * lineHeight()) + getPaddingTop() + getPaddingBottom());
    }

    private float unitWidth(int i) {
        return Math.max(mPaint.measureText(mTexts.get(i)), mFuriganaPaint.measureText(mReadings.get(i)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint == null || mX.length != mTexts.size()) return;
        for (int i = 0; i < mTexts.size(); i++) {
            float w = unitWidth(i);
            float left = getPaddingLeft() + mX[i];
            float top = getPaddingTop() + mLine[i] * lineHeight();
            String reading = mReadings.get(i);
            if (!reading.isEmpty()) {
                canvas.drawText(reading, left + (w - mFuriganaPaint.measureText(reading)) / 2,
                        top + mFuriganaPaint.getTextSize(), mFuriganaPaint);
            }

            String text = mTexts.get(i);
            float x = left + (w - mPaint.measureText(text)) / 2;
            float baseline = top + mFuriganaPaint.getTextSize() + mPaint.getTextSize();
            for (int c = 0; c < text.length(); c++) {
                int index = mStarts.get(i) + c;
                TextPaint paint = index >= mMarkStart && index < mMarkEnd ? mMarkPaint : mPaint;
                String ch = text.substring(c, c + 1);
                canvas.drawText(ch, x, baseline, paint);
                x += mPaint.measureText(ch);
            }
        }
    }
}
