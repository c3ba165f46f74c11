/*
 * Maps each of the eight straight lines through a grid to a row step and a column step, with rows
 * growing downward, so a caller can walk a word cell by cell; fromId turns the numeric direction
 * code stored in grid templates back into a constant.
 */
package dev.miralia.wordsearch.model;

public enum Direction {

    LEFT_TO_RIGHT(0, 0, 1),
    RIGHT_TO_LEFT(1, 0, -1),
    UP_TO_DOWN(2, 1, 0),
    DOWN_TO_UP(3, -1, 0),
    LEFT_UP_TO_RIGHT_DOWN(4, 1, 1),
    RIGHT_DOWN_TO_LEFT_UP(5, -1, -1),
    LEFT_DOWN_TO_RIGHT_UP(6, -1, 1),
    RIGHT_UP_TO_LEFT_DOWN(7, 1, -1)
    ;

    private int rowAdd;
    private int colAdd;
    private int id;

    Direction(int id, int rowAdd, int colAdd) {
        this.rowAdd = rowAdd;
        this.colAdd = colAdd;
        this.id = id;
    }

    /**
     * Returns null for any id outside 0 to 7, so callers that read an id from data must expect a
     * null direction.
     */
    public static Direction fromId(int id) {
        switch (id) {
            case 0:
                return LEFT_TO_RIGHT;
            case 1:
                return RIGHT_TO_LEFT;
            case 2:
                return UP_TO_DOWN;
            case 3:
                return DOWN_TO_UP;
            case 4:
                return LEFT_UP_TO_RIGHT_DOWN;
            case 5:
                return RIGHT_DOWN_TO_LEFT_UP;
            case 6:
                return LEFT_DOWN_TO_RIGHT_UP;
            case 7:
                return RIGHT_UP_TO_LEFT_DOWN;
        }
        return null;
    }

    public int getColAdd() {
        return colAdd;
    }

    public int getRowAdd() {
        return rowAdd;
    }
}
