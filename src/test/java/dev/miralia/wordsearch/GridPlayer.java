package dev.miralia.wordsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a game screen as a player does: reads the letters from the grid's cell views and drags a
 * finger from cell to cell on the touch area (letters_grid_touch).
 */
public final class GridPlayer {

    private static final int[][] STEPS = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, 1}, {-1, -1}, {-1, 1}, {1, -1}};

    private final Activity activity;
    private final ViewGroup grid;

    public GridPlayer(Activity activity) {
        this.activity = activity;
        shadowOf(Looper.getMainLooper()).idle();
        this.grid = activity.findViewById(R.id.letters_grid);
    }

    public View cell(int row, int col) {
        return ((ViewGroup) grid.getChildAt(row)).getChildAt(col);
    }

    public String letter(int row, int col) {
        return ((TextView) cell(row, col).findViewById(R.id.letter_view)).getText().toString();
    }

    public int size() {
        return grid.getChildCount();
    }

    /**
     * All letters of the grid, row by row.
     */
    public String letters() {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < size(); r++) {
            for (int c = 0; c < size(); c++) {
                sb.append(letter(r, c));
            }
        }
        return sb.toString();
    }

    /**
     * First and last cell ({row1, col1, row2, col2}) of the word in the grid, or null.
     */
    public int[] find(String word) {
        String upper = word.toUpperCase();
        for (int r = 0; r < size(); r++) {
            for (int c = 0; c < size(); c++) {
                for (int[] step : STEPS) {
                    int r2 = r + step[0] * (upper.length() - 1);
                    int c2 = c + step[1] * (upper.length() - 1);
                    if (r2 < 0 || c2 < 0 || r2 >= size() || c2 >= size()) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < upper.length(); i++) {
                        sb.append(letter(r + step[0] * i, c + step[1] * i));
                    }
                    if (sb.toString().equals(upper)) {
                        return new int[]{r, c, r2, c2};
                    }
                }
            }
        }
        return null;
    }

    /**
     * DOWN on the first cell, MOVE to the last, UP: the events go to letters_grid_touch.
     */
    public void drag(int row1, int col1, int row2, int col2) {
        View touch = activity.findViewById(R.id.letters_grid_touch);
        long down = SystemClock.uptimeMillis();
        float[] from = center(cell(row1, col1));
        float[] to = center(cell(row2, col2));
        send(touch, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        send(touch, MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        send(touch, MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, to[0], to[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void drag(int[] cells) {
        drag(cells[0], cells[1], cells[2], cells[3]);
    }

    /**
     * The words listed beside the grid (each a layout_word_to_find in the flow layout).
     */
    public List<TextView> wordLabels() {
        List<TextView> labels = new ArrayList<>();
        ViewGroup flow = activity.findViewById(R.id.flow_layout_words_to_find);
        for (int i = 0; i < flow.getChildCount(); i++) {
            labels.add((TextView) flow.getChildAt(i).findViewById(R.id.lbl_word));
        }
        return labels;
    }

    private static float[] center(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
