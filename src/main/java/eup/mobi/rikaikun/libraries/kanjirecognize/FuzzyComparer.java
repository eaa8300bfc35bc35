package eup.mobi.rikaikun.libraries.kanjirecognize;

/**
 * Tolerates stroke order and up to MAX_COUNT_DIFF strokes too many or too few: each drawn stroke
 * takes the closest candidate stroke not yet taken, and each stroke left without a partner costs
 * MISSING_COST.
 */
class FuzzyComparer implements KanjiComparer {
    private static final int MAX_COUNT_DIFF = 2;
    private static final float MISSING_COST = 0.5f;
    private KanjiInfo source;

    @Override
    public void init(KanjiInfo source) {
        this.source = source;
    }

    @Override
    public float getMatchScore(KanjiInfo candidate) {
        int count = source.getStrokeCount(), candidateCount = candidate.getStrokeCount();
        if (count == 0 || Math.abs(count - candidateCount) > MAX_COUNT_DIFF) {
            return Float.NEGATIVE_INFINITY;
        }
        boolean[] taken = new boolean[candidateCount];
        float total = MISSING_COST * Math.abs(count - candidateCount);
        for (int i = 0; i < count; i++) {
            int best = -1;
            float bestDistance = Float.MAX_VALUE;
            for (int j = 0; j < candidateCount; j++) {
                float distance = taken[j] ? Float.MAX_VALUE : source.getStrokeDistance(i, candidate, j);
                if (distance < bestDistance) {
                    best = j;
                    bestDistance = distance;
                }
            }
            if (best >= 0) {
                taken[best] = true;
                total += bestDistance;
            }
        }
        return -total / Math.max(count, candidateCount);
    }
}
