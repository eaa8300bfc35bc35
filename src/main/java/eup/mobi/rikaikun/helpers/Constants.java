/*
 * Shared constants: string keys and an archive file name, item type codes 0 to 3, and list view
 * codes 0 to 2 that ListFragment switches on.
 */
package eup.mobi.rikaikun.helpers;

public interface Constants {
    String IS_FILES_EXTRACTED = "is_files_extracted";

    String DATABASES_EXTRACTE_FILE = "mazii.zip";

    String KANJI_ID = "kanji_id";
    String KANA = "kana";
    String LABLE = "lable";
    String MEANING = "meaning";
    String KANJI = "kanji";
    String READING = "reading";
    String WORD_ID = "word_id";
    String TRANSLATIION = "translation";
    String EXAMPLE = "example";
    String LEVEL = "level";
    String USER_ID = "USER_ID";
    String EXAMPLE_ID = "example_id";

    String TAG_ID = "tag_id";

    String TYPE_ID = "type_id";

    int WORD_TYPE = 0;
    int KANJI_TYPE = 1;
    int GRAMMAR_TYPE = 2;
    int EXAMPLE_TYPE = 3;


    /**
     * View codes used both to pick ListFragment's query and title and to pick its cached-item
     * delete, so the three values must stay distinct.
     */
    int ALL_LIST = 0;
    int KNOWN_LIST = 1;
    int UNKNOWN_LIST = 2;
}
