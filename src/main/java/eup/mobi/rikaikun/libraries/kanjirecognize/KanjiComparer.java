package eup.mobi.rikaikun.libraries.kanjirecognize;

/**
 * Holds one source set by init; every later getMatchScore call compares against that source until
 * init is called again.
 */
public interface KanjiComparer {

    /** Sets the KanjiInfo that later getMatchScore calls compare against. */
    void init(KanjiInfo source);

    /**
     * Calculate the similarity between specified KanjiInfo and the KanjiInfo specified to
     * init method.
     * @param candidate KanjiInfo to compare to the one specified to init method.
     * @return the similarity score; higher means a closer match
     */
    float getMatchScore(KanjiInfo candidate);
}
