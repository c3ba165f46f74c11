/*
 * Draws a square grid of letter cells as nested LinearLayouts and lets the user drag across it to
 * pick a straight line of letters, painting translucent bars over the letters for the pick in
 * progress and for accepted picks. Touches are matched to cells by screen position. The first cell
 * is fixed on touch-down, and each move snaps the finger's direction from that cell's centre to a
 * multiple of 45 degrees before the listener is asked whether the start and end cells form a word.
 * Accepted picks are kept as rotated rectangles and drawn after the children in dispatchDraw.
 * Words loaded from the game state are only queued by setLetters and heighlightMissingWords, and
 * their rectangles are built in onLayout once cell positions exist.
 */
package dev.miralia.wordsearch.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import dev.miralia.wordsearch.R;
import dev.miralia.wordsearch.model.GameGridState;
import dev.miralia.wordsearch.model.LetterBox;
import dev.miralia.wordsearch.model.WordBox;
import dev.miralia.wordsearch.utils.MyLog;
import dev.miralia.wordsearch.utils.RobotoTypefaceManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LettersGridLayout2 extends LinearLayout {

    /**
     * Pairs a fixed grid position with the cell container view that initGridLayout attaches later,
     * so viewBox is null until the grid is built.
     */
    public class LetterBoxView {
        protected final int positionRow;
        protected final int positionColumn;
        /**
         * Holds the centring wrapper sized mBoxSize, not the TextView, so hit tests and bar
         * geometry cover the whole cell; the letter itself is reached through R.id.letter_view.
         */
        protected View viewBox;

        private LetterBoxView(int positionRow, int positionColumn) {
            this.positionRow = positionRow;
            this.positionColumn = positionColumn;
        }
    }

    /**
     * Stores an unrotated bar that starts at the first cell, plus an angle and pivot; dispatchDraw
     * rotates the canvas about the pivot so the bar points from the first cell toward the last.
     */
    public static class SelectionRect {
        private LetterBoxView firstBox;
        private LetterBoxView lastBox;
        private Rect rect;
        private float degreeToRot;
        private float rotPivotX, rotPivotY;
        /**
         * Accepted and preloaded bars keep this green; only missing words are switched to red
         * through setColor.
         */
        private int color = COLOR_LIGHT_GREEN;

        private SelectionRect(LetterBoxView firstBox, LetterBoxView lastBox, Rect rect, float rotPivotX, float rotPivotY, float degreeToRot) {
            this.firstBox = firstBox;
            this.lastBox = lastBox;
            this.rect = rect;
            this.rotPivotX = rotPivotX;
            this.rotPivotY = rotPivotY;
            this.degreeToRot = degreeToRot;
        }

        private void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * Every bar is painted with alpha 153 of 255, about 60 percent opacity, so letters stay
     * readable underneath.
     */
    private static final int COLOR_LIGHT_GREEN = Color.parseColor("#99CC00");
    private static final int COLOR_LIGHT_BLUE = Color.parseColor("#33B5E5");
    private static final int COLOR_LIGHT_RED = Color.parseColor("#FF4444");
    /**
     * Typeface code read from R.integer.font_grid_main and passed to RobotoTypefaceManager for
     * normal letters.
     */
    private int mMainGridFontTypeIntValue = 0;
    private Paint mSelectionRectPaint;

    private int mNumberOfRows, mNumberOfColumns;
    private int mBoxSize;
    private float mBoxLetterSize;
    private LettersGridListener mLettersGridListener;
    private LetterBoxView[][] mBox2dArray;
    /**
     * Bar for the drag in progress, drawn blue or red; null whenever no drag is active or a word
     * was just accepted.
     */
    private SelectionRect mCurrentSelectionRect;
    /**
     * Accepted and preloaded bars, drawn in insertion order so later ones paint over earlier ones;
     * only setLetters empties it.
     */
    private List<SelectionRect> mSelectionRects;
    /**
     * Pending word lists set by setLetters and heighlightMissingWords, turned into bars and then
     * nulled in onLayout.
     */
    private List<WordBox> tmpHighlightedWordsToRefresh;
    private List<WordBox> tmpHighlightedMissingWordsToRefresh;
    /**
     * While false, onTouchEvent gives every event to the default LinearLayout handling and no
     * selection is made.
     */
    private boolean mEnableTouch = true;

    // Helper variables
    private int[] mCoordBuffer = new int[2];
    /**
     * Set on touch-down and cleared when a word is accepted or the finger lifts, so after an
     * accepted word further moves do nothing until the next touch-down.
     */
    private boolean mFlagCanStartSearchForNewWord = false;
    /**
     * Index 0 is the start cell and index 1 the current end cell; either may be null.
     */
    private LetterBoxView[] mSelectedBoxes = new LetterBoxView[2];
    /**
     * Set when the end cell is not in the same row, the same column or on a 45-degree diagonal
     * from the start; it only turns the current bar red.
     */
    private boolean mWrongLineDirection = false;

    /**
     * Attributes must be read before init because init sizes the cell array from them; the grid
     * size is fixed from here on.
     */
    public LettersGridLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectionRects = new ArrayList<>(30);
        initAttrs(context, attrs);
        init();
    }

    /**
     * Uses raw screen coordinates, which inRegion compares with each cell's position on screen.
     */
    private LetterBoxView getBoxForEvent(MotionEvent event) {
        return getBoxForEventCoords(event.getRawX(), event.getRawY());
    }

    /**
     * Scans cells row by row and returns the first whose bounds strictly contain the point; points
     * outside the grid or on a cell border give null.
     */
    private LetterBoxView getBoxForEventCoords(float x, float y) {
        for (int row = 0; row<mBox2dArray.length; row++) {
            for (int column = 0; column<mBox2dArray[1].length; column++) {
                LetterBoxView letterBoxView = mBox2dArray[row][column];
                View box = letterBoxView.viewBox;
                if (inRegion(x, y, box)) {
                    return mBox2dArray[row][column];
                }
            }
        }
        return null;
    }

    /**
     *     The method looking for another box where the mouse is now hovering
     * and checks if the degree is right. If not, it is correcting finger coordinates
     * from touched box.
     *     When touching many boxes consecutively, it is a problem that touched
     * coordinates forms between lines. For example, line straight horizontal can
     * be transformed into a diagonal. In entire frame of a box. So, when we touch
     * box next-right from the first box, touch location can change to
     * down-right as well. This happens from the situation when the finger touch
     * more boxes but the left-top edge is nearer to the first box.
     *     Then, this box can appears like next, but it isn't.
     * @param point1X this is a center of first letter box selected
     * @param point1Y this is a center of first letter box selected
     * @param point2X this is a touched position for letter box
     * @param point2Y this is a touched position for letter box
     */
    private LetterBoxView getBoxTransformedToCorrectDegree(float point1X, float point1Y, float point2X, float point2Y) {
        // The layout offset is subtracted here and added back before the lookup, so it cancels
        // out: the result is the first point moved distance pixels along the snapped angle.
        this.getLocationInWindow(mCoordBuffer);
        int offsetX = mCoordBuffer[0];
        int offsetY = mCoordBuffer[1];

        int xA = (int) point1X - offsetX;
        int yA = (int) point1Y - offsetY;
        int xB = (int) point2X - offsetX;
        int yB = (int) point2Y - offsetY;

        // not really sure exactly why I need the opposite here
        double angle = Math.atan2(yA  - yB, xB - xA);

        // Turns the y-up angle from atan2 into a clockwise angle in screen coordinates in the
        // range (0, 2π]; a finger 30 px right and 10 px below the centre gives atan2 of about
        // -18.4 degrees, which becomes 18.4 degrees.
        if (angle < 0) {
            angle = Math.abs(angle);
        } else {
            angle = (Math.PI * 2) - angle;
        }

        double aSquare = Math.pow((xB - xA), 2);
        double bSquare = Math.pow((yB - yA), 2);

        // Truncated to whole pixels, so the example above gives sqrt(1000) = 31.6, kept as 31.
        int distance = (int) Math.sqrt(aSquare + bSquare);

        // round angle to desired closest snap degree (e.g. 45)
        int snapDegrees = 45;
        // Rounds to the nearest multiple of 45: 18.4 / 45 = 0.41 rounds to 0, so the pick becomes
        // horizontal, while 30 degrees gives 0.67, which rounds to 1 and snaps to 45.
        double angleDegrees = (int)Math.round(Math.toDegrees(angle) / snapDegrees) * snapDegrees;

        int originA = ((int)point1X - offsetX);
        int originB = ((int)point1Y - offsetY);
        // With y growing downward a positive sine moves the point down the screen, so 90 degrees
        // means straight down; in the example the point lands 31 px directly right of the centre.
        int finalB = (int) ((((float) Math.sin(Math.toRadians(angleDegrees))) * ((float)distance)) + originB);
        int finalA = (int) ((((float) Math.cos(Math.toRadians(angleDegrees))) * ((float)distance)) + originA);

        // Returns null if the snapped point falls outside the grid or exactly on a cell border.
        return getBoxForEventCoords(finalA + offsetX, finalB + offsetY);
    }

    /**
     * Uses the on-screen position so the centre matches the raw touch coordinates it is compared
     * with.
     */
    private Point getCenteredPointForBox(LetterBoxView box) {
        View view = box.viewBox;
        view.getLocationOnScreen(mCoordBuffer);
        int x = mCoordBuffer[0] + view.getWidth() / 2;
        int y = mCoordBuffer[1] + view.getHeight() / 2;
        return new Point(x, y);
    }

    /**
     * With only a start cell this yields a one-cell bar; without a start cell it yields null.
     */
    private SelectionRect getCurrentSelectionRect() {
        return getSelectionRectForEdgeBoxes(mSelectedBoxes);
    }

    /**
     * Returns null when there is no start cell or both ends are the same cell; all coordinates are
     * taken relative to this layout because dispatchDraw draws in its own space.
     */
    private SelectionRect getSelectionRectForEdgeBoxes(LetterBoxView[] selectedBoxes) {
        SelectionRect res = null;
        LetterBoxView selBox1 = selectedBoxes[0];
        LetterBoxView selBox2 = selectedBoxes[1];

        if ((selBox1 != null) && (selBox1 != selBox2)) {
            View view1 = selBox1.viewBox;

            getLocationInWindow(mCoordBuffer);
            int offsetX = mCoordBuffer[0];
            int offsetY = mCoordBuffer[1];

            view1.getLocationInWindow(mCoordBuffer);
            int coord1X = mCoordBuffer[0] - offsetX;
            int coord1Y = mCoordBuffer[1] - offsetY;

            int coord1Y2 = coord1Y + view1.getHeight();

            // Only a start cell is chosen, so the bar covers just that cell with no rotation.
            if (selBox2 == null) {
                Rect rect = new Rect(coord1X, coord1Y, coord1X + view1.getWidth(), coord1Y2);
                res = new SelectionRect(selBox1, selBox2, rect, 0F, 0F, 0F);
            } else {
                View view2 = selBox2.viewBox;
                view2.getLocationInWindow(mCoordBuffer);

                int coord2X = mCoordBuffer[0] - offsetX;
                int coord2Y = mCoordBuffer[1] - offsetY;

                double deltaX = coord2X - coord1X;

                // Same angle conversion as in getBoxTransformedToCorrectDegree, measured between
                // the cells' top-left corners, which for equal cells points the same way as centre
                // to centre.
                double angle = Math.atan2(coord1Y - coord2Y, deltaX);
                if(angle < 0) {
                    angle = Math.abs(angle);
                } else {
                    angle = (Math.PI * 2) - angle;
                }

                double aSquare = Math.pow((coord2X - coord1X), 2);
                double bSquare = Math.pow((coord2Y - coord1Y), 2);

                // The bar length is the corner-to-corner distance plus one cell width, so both end
                // cells are covered: with 60 px cells, a neighbour to the right gives a 120 px bar
                // at 360 degrees, and one diagonal step gives 84 + 60 = 144 px at 45 degrees.
                int width = (int) (Math.sqrt(aSquare + bSquare));
                int right = coord1X + width + view1.getWidth();

                float degreeToRot = (float) Math.toDegrees(angle);
                // Pivot is the first cell's centre, which lies on the bar's vertical middle, so
                // after rotation the bar stays centred on the line through the cells.
                float pivotX = (coord1X + (view1.getWidth() / 2));
                float pivotY = (coord1Y + view1.getHeight() / 2);

                Rect rect = new Rect(coord1X, coord1Y, right, coord1Y2);
                res = new SelectionRect(selBox1, selBox2, rect, pivotX, pivotY, degreeToRot);
            }
        }

        return res;
    }

    /**
     * Checks if the item is in the region.
     */
    private boolean inRegion(float x, float y, View view) {
        // Strict comparisons mean a point exactly on a cell edge matches no cell.
        view.getLocationOnScreen(mCoordBuffer);
        return mCoordBuffer[0]+view.getWidth() > x &&
                    mCoordBuffer[1]+view.getHeight() > y &&
                    mCoordBuffer[0] < x &&
                    mCoordBuffer[1] < y;
    }

    /**
     * Vertical orientation stacks the row layouts; the paint colour and alpha set here are reset
     * for each bar in dispatchDraw.
     */
    private void init() {
        MyLog.v("LettersGridLayout", "@@ init()");
        setOrientation(LinearLayout.VERTICAL);

        mSelectionRectPaint = new Paint();
        mSelectionRectPaint.setAntiAlias(true);
        mSelectionRectPaint.setStyle(Paint.Style.FILL);
        mSelectionRectPaint.setColor(COLOR_LIGHT_BLUE);
        // Reapplied after every setColor in dispatchDraw because Paint.setColor also replaces the
        // alpha with the colour's own.
        mSelectionRectPaint.setAlpha(153);

        // Create new model for view box
        mBox2dArray = new LetterBoxView[mNumberOfRows][mNumberOfColumns];
        for (int row = 0; row<mNumberOfRows; row++) {
            for (int column = 0; column < mNumberOfColumns; column++) {
                mBox2dArray[row][column] = new LetterBoxView(row, column);
            }
        }
        initGridLayout();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        MyLog.v("LettersGridLayout", "@@ initAttrs()");
        TypedArray viewAttrs = context.obtainStyledAttributes(attrs, R.styleable.LettersGridLayout);
        // One attribute sets both counts, so the grid is always square; the default 0 leaves an
        // empty grid.
        mNumberOfRows = mNumberOfColumns = viewAttrs.getInt(R.styleable.LettersGridLayout_numberOfColumns, 0);
        mBoxSize = viewAttrs.getDimensionPixelSize(R.styleable.LettersGridLayout_boxSize, 0);
        mBoxLetterSize = viewAttrs.getDimension(R.styleable.LettersGridLayout_boxLetterSize, 0F);

        mMainGridFontTypeIntValue = context.getResources().getInteger(R.integer.font_grid_main);

        viewAttrs.recycle();
    }


    /**
     * Builds one horizontal row layout per row and one mBoxSize square wrapper per cell, each
     * centring a TextView with id letter_view; the same LayoutParams objects are reused for every
     * child.
     */
    private void initGridLayout() {
        MyLog.v("LettersGridLayout", "@@ initGridLayout()");
        // Param for each row in grid
        LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Param for each column in row
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(mBoxSize, mBoxSize);
        // Param for letter box - can move to another place
        LinearLayout.LayoutParams cellBoxParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int row = 0; row < mNumberOfRows; row++) {
            LinearLayout r = new LinearLayout(getContext());
            r.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < mNumberOfColumns; column++) {
                LinearLayout c = new LinearLayout(getContext());
                c.setGravity(Gravity.CENTER);

                TextView box = new TextView(getContext());
                box.setTypeface(RobotoTypefaceManager.obtaintTypeface(getContext(), mMainGridFontTypeIntValue));
                box.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBoxLetterSize);
                box.setId(R.id.letter_view);
                c.addView(box, cellBoxParams);
                r.addView(c, cellParams);

                // Stores the wrapper, not the TextView, which is why other methods look the letter
                // up with findViewById.
                mBox2dArray[row][column].viewBox = c;
            }
            addView(r, linparams);
        }

    }

    /**
     * This must be called if second box was touched.
     */
    private void onSecondBoxTouched(LetterBoxView box) {
        // Does nothing when the snapped cell is null or is already the start or end cell, so moves
        // within one cell cost no listener call or redraw.
        View boxView = box == null ? null : box.viewBox;

        LetterBoxView selBox1 = mSelectedBoxes[0];
        View selView1 = selBox1 == null ? null : selBox1.viewBox;

        LetterBoxView selBox2 = mSelectedBoxes[1];
        View selView2 = selBox2 == null ? null : selBox2.viewBox;

        if ((boxView != null) && ((boxView != selView2) && (boxView != selView1))) {
            mSelectedBoxes[1] = box;
            mCurrentSelectionRect = getCurrentSelectionRect();
            int deltaRow    = selBox1.positionRow - mSelectedBoxes[1].positionRow;
            int deltaColumn = selBox1.positionColumn - mSelectedBoxes[1].positionColumn;

            // Deltas of (2,1) mark the direction wrong; (2,2), (0,3) and (3,0) are row, column or
            // diagonal lines and stay valid.
            mWrongLineDirection = false;
            if (Math.abs(deltaRow) != Math.abs(deltaColumn) && deltaRow != 0 && deltaColumn != 0) {
                mWrongLineDirection = true;
            }

            boolean wordSelectionFinished = false;
            // A true result ends the pick: the bar is kept in green and the selection state is
            // cleared; with no listener set no pick is ever accepted.
            if (mLettersGridListener != null) {
                wordSelectionFinished = mLettersGridListener.onWordTouched(mSelectedBoxes[0].positionRow,
                        mSelectedBoxes[0].positionColumn, mSelectedBoxes[1].positionRow,
                        mSelectedBoxes[1].positionColumn);
                if (wordSelectionFinished && mCurrentSelectionRect != null) {
                        mSelectionRects.add(mCurrentSelectionRect);
                }
            }
            invalidate();
            if(wordSelectionFinished) {
                mCurrentSelectionRect = null;
                mSelectedBoxes[0] = null;
                mSelectedBoxes[1] = null;
                mFlagCanStartSearchForNewWord = false;
            }
        }

    }

    /**
     * Drawing after super.dispatchDraw places the bars over the letter views.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        for (SelectionRect selectionRect : mSelectionRects) {
            // save and restore keep one bar's rotation from affecting the next.
            canvas.save();
            Rect rect = selectionRect.rect;
            mSelectionRectPaint.setColor(selectionRect.color);
            mSelectionRectPaint.setAlpha(153);
            canvas.rotate(selectionRect.degreeToRot, selectionRect.rotPivotX, selectionRect.rotPivotY);
            canvas.drawRect(rect, mSelectionRectPaint);
            canvas.restore();
        }
        // The bar in progress is drawn last, on top of all stored bars.
        if (mCurrentSelectionRect != null) {
            canvas.save();
            Rect currentRect = mCurrentSelectionRect.rect;
            mSelectionRectPaint.setColor(COLOR_LIGHT_BLUE);
            if (mWrongLineDirection) {
                mSelectionRectPaint.setColor(COLOR_LIGHT_RED);
            }
            mSelectionRectPaint.setAlpha(153);
            canvas.rotate(mCurrentSelectionRect.degreeToRot, mCurrentSelectionRect.rotPivotX, mCurrentSelectionRect.rotPivotY);
            canvas.drawRect(currentRect, mSelectionRectPaint);
            canvas.restore();
        }
    }

    public LettersGridListener getLettersGridListener() {
        return mLettersGridListener;
    }

    public int getNumberOfColumns() {
        return mNumberOfColumns;
    }

    public int getNumberOfRows() {
        return mNumberOfRows;
    }

    /**
     * Queues the grid's words to be drawn red on top of the bars already shown, without removing
     * any.
     */
    public void heighlightMissingWords(GameGridState model) {
        List<WordBox> wordBoxes = model.getWordsInGrid();
        if (!wordBoxes.isEmpty()) {
            // Rects are built in onLayout, once cell positions are known, so a layout pass is
            // requested. An empty list leaves any earlier pending list in place.
            tmpHighlightedMissingWordsToRefresh = new ArrayList<>(wordBoxes);
        }
        // Forces a layout pass, because onLayout is where queued words become bars.
        requestLayout();
        invalidate();
    }

    /**
     * Switches each empty letter cell to a fixed typeface code without changing its text;
     * setLetters later restores the normal typeface.
     */
    public void heighlightPuzzleLetters(GameGridState model) {
        List<LetterBox> letterBoxes = model.getEmptyLetters();

        for (LetterBox box : letterBoxes) {
            TextView textView = (TextView)mBox2dArray[box.getPosRow()][box.getPosCol()].viewBox.findViewById(R.id.letter_view);
            textView.setTypeface(RobotoTypefaceManager.obtaintTypeface(getContext(), 12));
        }
    }

    /**
     * If the grandparent view has id letters_grid_touch, all its touches are fed into this view
     * and consumed, so dragging anywhere on it drives selection; this works because onTouchEvent
     * only reads raw screen coordinates.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewParent vp = getParent();
        if (null != vp) {
            ViewParent vp2 = vp.getParent();
            if (null != vp2 && vp2 instanceof View) {
                View vpView = (View)vp2;
                if (vpView.getId() == R.id.letters_grid_touch) {
                    vpView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            LettersGridLayout2.this.dispatchTouchEvent(event);
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * After super positions the children, each pending list is turned into bars using the
     * now-valid cell positions, then nulled so the same words are added once per request.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MyLog.v("LettersGridLayout", "@@ onLayout()");
        super.onLayout(changed, left, top, right, bottom);

        if (tmpHighlightedWordsToRefresh != null && !tmpHighlightedWordsToRefresh.isEmpty()) {
            for (WordBox wordBox : tmpHighlightedWordsToRefresh) {
                // Only a word's first and last letters are used; the bar spans every cell between
                // them.
                SelectionRect selectionRect = getSelectionRectForEdgeBoxes(new LetterBoxView[] {
                        mBox2dArray[wordBox.getFirstBox().getPosRow()][wordBox.getFirstBox().getPosCol()],
                        mBox2dArray[wordBox.getLastBox().getPosRow()][wordBox.getLastBox().getPosCol()]
                });
                mSelectionRects.add(selectionRect);
            }
            tmpHighlightedWordsToRefresh = null;
        }

        if (tmpHighlightedMissingWordsToRefresh != null && !tmpHighlightedMissingWordsToRefresh.isEmpty()) {
            for (WordBox wordBox : tmpHighlightedMissingWordsToRefresh) {
                SelectionRect selectionRect = getSelectionRectForEdgeBoxes(new LetterBoxView[] {
                        mBox2dArray[wordBox.getFirstBox().getPosRow()][wordBox.getFirstBox().getPosCol()],
                        mBox2dArray[wordBox.getLastBox().getPosRow()][wordBox.getLastBox().getPosCol()]
                });
                // Missing words are drawn red, unlike the green preloaded words above.
                selectionRect.setColor(COLOR_LIGHT_RED);
                mSelectionRects.add(selectionRect);
            }
            tmpHighlightedMissingWordsToRefresh = null;
        }
    }

    /**
     * Touch-down sets the start cell, moves pick a snapped end cell and ask the listener, and
     * lifting or cancelling drops the pick in progress.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);

        if (!mEnableTouch) {
            return super.onTouchEvent(event);
        }

        switch (action) { 
            case (MotionEvent.ACTION_DOWN) : 
                // A drag may begin off the grid; the first cell reached during a move then becomes
                // the start.
                mFlagCanStartSearchForNewWord = true;
                
                LetterBoxView touchedBox = getBoxForEvent(event);
                if (touchedBox != null) {
                    mSelectedBoxes[0] = touchedBox;
                }

                // Covers the start cell, or is null if the touch missed every cell.
                mCurrentSelectionRect = getCurrentSelectionRect();
                invalidate();
                return true;
            case (MotionEvent.ACTION_MOVE) :
                boolean handled = true;
                if (mFlagCanStartSearchForNewWord) {
                    float x = event.getRawX();
                    float y = event.getRawY();

                    LetterBoxView selectedBox = mSelectedBoxes[0];
                    // No start cell yet, so the cell under the finger becomes the start, and moves
                    // still off the grid go to default handling.
                    if (selectedBox == null) {
                        touchedBox = getBoxForEvent(event);
                        if (touchedBox != null) {
                            mSelectedBoxes[0] = touchedBox;
                            handled = true;
                        } else {
                            handled = super.onTouchEvent(event);
                        }
                    } else {
                        Point boxCenterCoords = getCenteredPointForBox(selectedBox);

                        // The end cell is chosen from the snapped direction, not from the cell
                        // directly under the finger.
                        LetterBoxView newSelectedBox = getBoxTransformedToCorrectDegree(boxCenterCoords.x, boxCenterCoords.y, x, y);
                        onSecondBoxTouched(newSelectedBox);
                    }
                }
                invalidate();
                return handled;
            case (MotionEvent.ACTION_UP) :
            case (MotionEvent.ACTION_CANCEL) :
                // Drops only the pick in progress; accepted bars stay in mSelectionRects.
                mFlagCanStartSearchForNewWord = false;
                mSelectedBoxes[0] = null;
                mSelectedBoxes[1] = null;
                mCurrentSelectionRect = null;
                invalidate();
                return true;
            // Consumed so an outside touch does not fall through to default handling.
            case (MotionEvent.ACTION_OUTSIDE) :
                return true;
            default :
                return super.onTouchEvent(event);
        }
    }

    /**
     * Takes effect on the next touch event; a drag already in progress keeps its state.
     */
    public void setEnableTouch(boolean enableTouch) {
        mEnableTouch = enableTouch;
    }

    /**
     * Replaces each cell's text in upper case and restores the normal typeface, undoing
     * heighlightPuzzleLetters for those cells.
     */
    public void setLetters(GameGridState model) {
        List<LetterBox> letterBoxes = model.getLettersList();

        // Refresh text values
        for (LetterBox box : letterBoxes) {
            TextView letter = (TextView)mBox2dArray[box.getPosRow()][box.getPosCol()].viewBox.findViewById(R.id.letter_view);
            letter.setTypeface(RobotoTypefaceManager.obtaintTypeface(getContext(), mMainGridFontTypeIntValue));
            letter.setText(box.getLetter().toUpperCase());
        }

        // Refresh selection rects
        mSelectionRects.clear();
        mCurrentSelectionRect = null;
        List<WordBox> wordBoxes = model.getHighlightedWords();
        if (!wordBoxes.isEmpty()) {
            tmpHighlightedWordsToRefresh = new ArrayList<>(wordBoxes);
        }

        invalidate();
    }

    /**
     * Only one listener is held; setting a new one replaces the old, and null stops any pick from
     * being accepted.
     */
    public void setLettersGridListener(LettersGridListener listener) {
        mLettersGridListener = listener;
    }

    
}
