package dev.miralia.wordsearch.ui.layout;

/**
 * Called every time the drag's end cell changes, including lines off the eight directions.
 * Returning true keeps the highlight and ends the drag.
 */
public interface LettersGridListener {

    /**
     * Return true if you want to highlight this word with the current color.
     */
    public boolean onWordTouched(int startRow, int startColumn, int endRow, int endColumn);

}
