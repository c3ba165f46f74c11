/*
 * Arranges children in wrapping rows in two passes. onMeasure measures each visible child, picks
 * its place and stores the offset in the child's LayoutParams x and y. onLayout then places each
 * child at those stored offsets plus padding, so it relies on onMeasure having run first. The
 * generateLayoutParams and checkLayoutParams overrides ensure every child carries this class's
 * LayoutParams, which both passes cast to. The measured size is the widest line, and the stacked
 * line heights plus vertical gaps, each with padding, bounded by the parent's specs through
 * resolveSize.
 */
package dev.miralia.wordsearch.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import dev.miralia.wordsearch.R;

/**
 * Lays its children out left to right in lines that wrap at the layout's width. Children are
 * spaced by horizontalSpacing (or a child's own layout_horizontalSpacing) and lines by
 * verticalSpacing; a child with layout_breakLine ends its line.
 */
public class FlowLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 means the layout's horizontalSpacing applies.
         */
        private int horizontalSpacing = -1;
        /**
         * When true, the next visible child starts a new line, whatever room is left.
         */
        private boolean breakLine;
        /**
         * Offsets within the padded area: onMeasure writes them and onLayout reads them.
         */
        private int x;
        private int y;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, -1);
            breakLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_breakLine, false);
            // recycle hands the TypedArray back to the system, so it must not be read after this
            // call.
            a.recycle();
        }

        /**
         * Used for default and converted params, which have no per-child spacing (it stays -1) and
         * no line break.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
        mVerticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width this size means nothing, so wrapping is switched off and all
        // children share one line unless breakLine splits it.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean wraps = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int width = 0;
        // Holds the previous child's breakLine flag, because the flag moves the child after it to
        // a new line, not the child itself.
        boolean breakLine = false;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children are neither measured nor given a place, and they take no space.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A non-negative per-child value overrides the layout's. It is added after the child,
            // so it sets the gap to that child's right.
            int spacing = lp.horizontalSpacing >= 0 ? lp.horizontalSpacing : mHorizontalSpacing;

            // A child that does not fit starts a new line, unless it is the first of its line.
            if (breakLine || (wraps && x > 0 && x + child.getMeasuredWidth() > maxWidth)) {
                // Example: with maxWidth 100, children 60 wide and spacing 10, the first child
                // sits at x 0 and x becomes 70. Since 70 + 60 > 100, the second child moves to x 0
                // and y = lineHeight + verticalSpacing.
                y += lineHeight + mVerticalSpacing;
                x = 0;
                lineHeight = 0;
            }
            lp.x = x;
            lp.y = y;
            // This takes the child's right edge without its trailing spacing, so the last gap on a
            // line never widens the layout.
            width = Math.max(width, x + child.getMeasuredWidth());
            x += child.getMeasuredWidth() + spacing;
            // The tallest child on the line sets how far the next wrap moves y down.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            breakLine = lp.breakLine;
        }

        // y is the top of the last line, so adding lineHeight gives the content height.
        // resolveSize keeps an EXACTLY size and caps the result at an AT_MOST size.
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // These offsets come from the most recent onMeasure.
            int left = getPaddingLeft() + lp.x;
            int top = getPaddingTop() + lp.y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When this returns false, the framework converts the params through
        // generateLayoutParams(ViewGroup.LayoutParams), which keeps the casts in onMeasure and
        // onLayout valid.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over; any other fields of p are dropped.
        return new LayoutParams(p.width, p.height);
    }
}
