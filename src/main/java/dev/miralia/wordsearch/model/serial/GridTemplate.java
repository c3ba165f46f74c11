package dev.miralia.wordsearch.model.serial;

/**
 * One line of grid_templates.json, read by Gson: nob is the number of cells left empty, and each
 * fw entry places a word as start row, start column, length and direction id.
 */
public class GridTemplate {

    private int nob;
    private int[][] fw;

    public int getNob() {
        return nob;
    }

    public int[][] getFw() {
        return fw;
    }
}
