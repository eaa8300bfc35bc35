package eup.mobi.rikaikun.libraries.kanjirecognize;

/**
 * Matches only kanji with the same stroke count, comparing the strokes in the order drawn. The
 * score is minus the mean stroke distance, so 0 is an exact match.
 */
class StrictComparer implements KanjiComparer {
    private KanjiInfo source;

    @Override
    public void init(KanjiInfo source) {
        this.source = source;
    }

    @Override
    public float getMatchScore(KanjiInfo candidate) {
        int count = source.getStrokeCount();
        if (count == 0 || candidate.getStrokeCount() != count) {
            return Float.NEGATIVE_INFINITY;
        }
        float total = 0;
        for (int i = 0; i < count; i++) {
            total += source.getStrokeDistance(i, candidate, i);
        }
        return -total / count;
    }
}
