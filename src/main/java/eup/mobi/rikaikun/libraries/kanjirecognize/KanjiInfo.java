package eup.mobi.rikaikun.libraries.kanjirecognize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A kanji and its strokes. The whole drawing is moved and scaled, keeping its shape, into the
 * unit box, and each stroke is resampled to POINTS points evenly spaced along it, so drawings of
 * any size compare alike.
 */
public class KanjiInfo {
    private static final int POINTS = 6;

    public enum MatchAlgorithm { STRICT, FUZZY }

    private final String kanji;
    // strokes[i][2 * k], strokes[i][2 * k + 1]: x and y of point k of stroke i
    private final float[][] strokes;

    /**
     * @param strokes each stroke as x0, y0, x1, y1, ... in any unit (at least one point each)
     */
    public KanjiInfo(String kanji, List<float[]> strokes) {
        this.kanji = kanji;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float[] s : strokes) {
            for (int k = 0; k < s.length; k += 2) {
                minX = Math.min(minX, s[k]);
                maxX = Math.max(maxX, s[k]);
                minY = Math.min(minY, s[k + 1]);
                maxY = Math.max(maxY, s[k + 1]);
            }
        }
        float size = Math.max(Math.max(maxX - minX, maxY - minY), 1e-6f);
        // the shorter side is centred in the box
        float offX = minX - (size - (maxX - minX)) / 2, offY = minY - (size - (maxY - minY)) / 2;
        this.strokes = new float[strokes.size()][];
        for (int i = 0; i < strokes.size(); i++) {
            float[] s = strokes.get(i).clone();
            for (int k = 0; k < s.length; k += 2) {
                s[k] = (s[k] - offX) / size;
                s[k + 1] = (s[k + 1] - offY) / size;
            }
            this.strokes[i] = resample(s);
        }
    }

    private static float[] resample(float[] s) {
        int n = s.length / 2;
        float length = 0;
        for (int k = 1; k < n; k++) {
            length += (float) Math.hypot(s[2 * k] - s[2 * k - 2], s[2 * k + 1] - s[2 * k - 1]);
        }
        float[] out = new float[2 * POINTS];
        int k = 0;
        float done = 0; // length of the stroke before point k
        for (int p = 0; p < POINTS; p++) {
            float at = length * p / (POINTS - 1);
            while (k < n - 2 && done + segment(s, k) < at) {
                done += segment(s, k);
                k++;
            }
            float seg = n > 1 ? segment(s, k) : 0;
            float t = seg > 0 ? Math.min(1, (at - done) / seg) : 0;
            int next = Math.min(k + 1, n - 1);
            out[2 * p] = s[2 * k] + t * (s[2 * next] - s[2 * k]);
            out[2 * p + 1] = s[2 * k + 1] + t * (s[2 * next + 1] - s[2 * k + 1]);
        }
        return out;
    }

    private static float segment(float[] s, int k) {
        return (float) Math.hypot(s[2 * k + 2] - s[2 * k], s[2 * k + 3] - s[2 * k + 1]);
    }

    public String getKanji() {
        return kanji;
    }

    int getStrokeCount() {
        return strokes.length;
    }

    /** Mean distance between the matching points of stroke a of this and stroke b of other. */
    float getStrokeDistance(int a, KanjiInfo other, int b) {
        float sum = 0;
        for (int p = 0; p < POINTS; p++) {
            sum += (float) Math.hypot(strokes[a][2 * p] - other.strokes[b][2 * p],
                    strokes[a][2 * p + 1] - other.strokes[b][2 * p + 1]);
        }
        return sum / POINTS;
    }

    /**
     * Candidates the algorithm's comparer scores above NEGATIVE_INFINITY (which means no match),
     * best first.
     */
    public static List<KanjiMatch> getMatches(KanjiInfo drawn, List<KanjiInfo> candidates, MatchAlgorithm algorithm) {
        KanjiComparer comparer = algorithm == MatchAlgorithm.STRICT ? new StrictComparer() : new FuzzyComparer();
        comparer.init(drawn);
        List<KanjiMatch> matches = new ArrayList<>();
        for (KanjiInfo candidate : candidates) {
            float score = comparer.getMatchScore(candidate);
            if (score > Float.NEGATIVE_INFINITY) {
                matches.add(new KanjiMatch(candidate, score));
            }
        }
        Collections.sort(matches);
        return matches;
    }
}
