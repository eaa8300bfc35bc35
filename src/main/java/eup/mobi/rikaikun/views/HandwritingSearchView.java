/*
 * Touch events build each stroke as a flat x, y array in view pixels; finished strokes go onto
 * mStrokes, which onDraw renders and getHandwritingResultList turns into a KanjiInfo to match
 * against the loaded kanji. Undo moves the last stroke onto a redo stack and redo moves it back,
 * while a newly finished stroke or a clear empties that stack. Until loading ends mData is an
 * empty list, so matching yields no candidates, and onDataLoadedListener marks when it becomes
 * usable.
 */
package eup.mobi.rikaikun.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import eup.mobi.rikaikun.libraries.kanjirecognize.KanjiInfo;
import eup.mobi.rikaikun.libraries.kanjirecognize.KanjiMatch;
import eup.mobi.rikaikun.models.kanji.Handwriting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Canvas the user draws a kanji on. The stroke data (assets/strokes.txt: per line a kanji, then
 * its strokes, each a run of points written as two digits x y from 0 to 9) loads in an
 * AsyncTask. Every change to the drawing is reported through onTouchCanvasListener.
 */
public class HandwritingSearchView extends View {
    /**
     * Finished strokes in drawing order, each x0, y0, x1, y1, ... in view pixels; the order
     * matters to the strict comparer.
     */
    private final List<float[]> mStrokes = new ArrayList<>();
    /**
     * Undone strokes with the most recently undone last, so redo restores them in reverse order of
     * undoing.
     */
    private final List<float[]> mRedoStrokes = new ArrayList<>();
    /**
     * The stroke in progress, or null between a finger-up or cancel and the next finger-down; only
     * its first mCurrentSize entries are points, the rest is spare room.
     */
    private float[] mCurrent;
    private int mCurrentSize;
    /**
     * Replaced as a whole when loading ends; stays empty if the asset can't be read.
     */
    private List<KanjiInfo> mData = new ArrayList<>();
    private HandwritingSearchListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public HandwritingSearchView(Context context) {
        this(context, null);
    }

    public HandwritingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // 8 dp turned into pixels, e.g. 16 px at density 2.
        mPaint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
        loadData(context.getApplicationContext());
    }

    private void loadData(final Context context) {
        new AsyncTask<Void, Void, List<KanjiInfo>>() {
            @Override
            protected List<KanjiInfo> doInBackground(Void... params) {
                List<KanjiInfo> data = new ArrayList<>();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getAssets().open("strokes.txt"), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Runs of spaces separate fields: the first is the kanji and each later
                        // one a stroke, e.g. "0019" gives the points (0, 0) and (1, 9).
                        String[] parts = line.trim().split(" +");
                        List<float[]> strokes = new ArrayList<>();
                        for (int i = 1; i < parts.length; i++) {
                            float[] stroke = new float[parts[i].length()];
                            for (int k = 0; k < stroke.length; k++) {
                                stroke[k] = parts[i].charAt(k) - '0';
                            }
                            strokes.add(stroke);
                        }
                        // A blank line trims to one empty field and gives no strokes, so it is
                        // dropped and KanjiInfo never gets an empty list.
                        if (!strokes.isEmpty()) {
                            data.add(new KanjiInfo(parts[0], strokes));
                        }
                    }
                } catch (IOException e) {
                    // The kanji parsed before the failure are still returned.
                    e.printStackTrace();
                }
                return data;
            }

            @Override
            protected void onPostExecute(List<KanjiInfo> data) {
                // onPostExecute runs on the main thread, the thread that also handles touches and
                // drawing.
                mData = data;
                if (mListener != null) {
                    mListener.onDataLoadedListener();
                }
            }
        }.execute();
    }

    public void setOnSearchListener(HandwritingSearchListener listener) {
        mListener = listener;
    }

    /** Matches the drawing and hands the candidates, best first, to onDataGetListener. */
    public void getHandwritingResultList(KanjiInfo.MatchAlgorithm algorithm) {
        List<Handwriting> result = new ArrayList<>();
        // With nothing drawn the listener still gets an empty list.
        if (!mStrokes.isEmpty()) {
            // KanjiInfo copies and rescales the strokes, so mStrokes stays in pixels for drawing.
            for (KanjiMatch match : KanjiInfo.getMatches(new KanjiInfo("", mStrokes), mData, algorithm)) {
                result.add(new Handwriting(match.getKanji().getKanji(), match.getScore()));
            }
        }
        if (mListener != null) {
            mListener.onDataGetListener(result);
        }
    }

    public void undoCanvas() {
        if (!mStrokes.isEmpty()) {
            // E.g. after drawing A, B, C and undoing twice, mStrokes is [A] and mRedoStrokes [C,
            // B]; redo brings back B first.
            mRedoStrokes.add(mStrokes.remove(mStrokes.size() - 1));
            onCanvasChanged();
        }
    }

    public void redoCanvas() {
        if (!mRedoStrokes.isEmpty()) {
            mStrokes.add(mRedoStrokes.remove(mRedoStrokes.size() - 1));
            onCanvasChanged();
        }
    }

    public void clearCanvas() {
        mStrokes.clear();
        mRedoStrokes.clear();
        onCanvasChanged();
    }

    private void onCanvasChanged() {
        invalidate();
        if (mListener != null) {
            mListener.onTouchCanvasListener();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Room for 16 points; addPoint doubles it as needed.
                mCurrent = new float[32];
                mCurrentSize = 0;
                addPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The up position is kept, so even a tap gives two points, down and up.
                addPoint(event.getX(), event.getY());
                // Trims the spare room so each stored stroke's length is its float count, which
                // onDraw and KanjiInfo rely on.
                float[] stroke = new float[mCurrentSize];
                System.arraycopy(mCurrent, 0, stroke, 0, mCurrentSize);
                mCurrent = null;
                mStrokes.add(stroke);
                mRedoStrokes.clear();
                onCanvasChanged();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped; mStrokes is unchanged, so no change is reported.
                mCurrent = null;
                invalidate();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the moves and the up that
        // follow coming to this view.
        return true;
    }

    private void addPoint(float x, float y) {
        if (mCurrent == null) {
            return;
        }
        // Doubling from 32 to 64, 128 and so on keeps the total copying proportional to the
        // stroke's length.
        if (mCurrentSize + 2 > mCurrent.length) {
            float[] grown = new float[mCurrent.length * 2];
            System.arraycopy(mCurrent, 0, grown, 0, mCurrentSize);
            mCurrent = grown;
        }
        mCurrent[mCurrentSize++] = x;
        mCurrent[mCurrentSize++] = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float[] stroke : mStrokes) {
            drawStroke(canvas, stroke, stroke.length);
        }
        if (mCurrent != null) {
            drawStroke(canvas, mCurrent, mCurrentSize);
        }
    }

    private void drawStroke(Canvas canvas, float[] stroke, int size) {
        // A stroke that has only its first point is drawn as a dot, since a path holding only a
        // moveTo draws nothing.
        if (size == 2) {
            canvas.drawPoint(stroke[0], stroke[1], mPaint);
            return;
        }
        mPath.reset();
        mPath.moveTo(stroke[0], stroke[1]);
        for (int k = 2; k < size; k += 2) {
            mPath.lineTo(stroke[k], stroke[k + 1]);
        }
        canvas.drawPath(mPath, mPaint);
    }

    public interface HandwritingSearchListener {
        /** The drawing changed: a stroke was drawn, undone, redone or cleared. */
        void onTouchCanvasListener();

        /**
         * Called once, on the main thread, if a listener is set when reading ends, even if reading
         * failed and the list is empty.
         */
        void onDataLoadedListener();

        /**
         * Receives the result of each getHandwritingResultList call.
         */
        void onDataGetListener(List<Handwriting> handwritings);
    }
}
