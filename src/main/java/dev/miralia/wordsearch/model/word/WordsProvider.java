package dev.miralia.wordsearch.model.word;

import dev.miralia.wordsearch.utils.MyLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class WordsProvider {

    private static final List<String> WORDS_DEFAULT = Arrays.asList(WordsDefault.WORDS_DB);
    private static final List<String> WORDS_CS = Arrays.asList(WordsCs.WORDS_DB);

    /**
     * @param lang     Language of the word
     * @param length   Length of the word returned
     * @param previous All previous discovered words
     * @return The String with correct (non-null) value or null when found no correct word
     */
    public static String provideExactWordForLength(String lang, int length, Set<String> previous) {
        String selected = null;

        List<String> words = WORDS_DEFAULT;

        if (lang != null && lang.length() >= 1) {
            if ("cs".equalsIgnoreCase(lang))
                words = WORDS_CS;

        } else {
            words = WORDS_DEFAULT;
        }

        if (length < 3)
            return null;

        Collections.shuffle(words);


        for (String s : words) {
            // If there are some previous values
            if (previous != null) {
                if (previous.contains(s)) {
                    continue;
                }

                // Skip words that contain or are contained in a previous word
                boolean skip = false;
                for (String p : previous) {
                    if (s.contains(p) || p.contains(s)) {
                        skip = true;
                        break;
                    }
                }


                if (skip)
                    continue;


            }
            if (s.length() == length) {
                selected = s;
                break;
            }
        }

        MyLog.v("WordsProvider", "Returning: " + selected);

        return selected;
    }
}
