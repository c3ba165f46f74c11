/*
 * Lays out four children in a 100 px wide FlowLayout with 10 px horizontal and 5 px vertical
 * spacing, one child forcing a line break, and checks every resulting position and the total
 * height.
 */
package dev.miralia.wordsearch.ui.layout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import dev.miralia.wordsearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private static View child(FlowLayout layout, int width, int height) {
        View view = new View(layout.getContext());
        layout.addView(view, new FlowLayout.LayoutParams(width, height));
        return view;
    }

    @Test
    public void wrapsChildrenIntoSpacedLines() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.horizontalSpacing, "10px")
                .addAttribute(R.attr.verticalSpacing, "5px")
                .build());
        View a = child(layout, 40, 20);
        View b = child(layout, 40, 30);
        View c = child(layout, 40, 20);
        // Builds c's params from XML-style attributes so that layout_breakLine is read through the
        // inflation constructor.
        FlowLayout.LayoutParams breaking = new FlowLayout.LayoutParams(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(android.R.attr.layout_width, "40px")
                        .addAttribute(android.R.attr.layout_height, "20px")
                        .addAttribute(R.attr.layout_breakLine, "true").build());
        c.setLayoutParams(breaking);
        View d = child(layout, 10, 20);

        // The exact width fixes the wrap point at 100 px, and the unspecified height lets the
        // layout report the height of all its lines.
        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // a and b share the first line; c does not fit and breaks the line after it, so d, which
        // would fit beside c, starts the third line.
        assertEquals(0, a.getLeft());
        // b sits at a's 40 px width plus 10 px spacing.
        assertEquals(50, b.getLeft());
        assertEquals(0, b.getTop());
        assertEquals(0, c.getLeft());
        // After a and b, c would start at 100 and end at 140, past the width, so it wraps. Its top
        // is the first line's tallest child, 30, plus 5 spacing, giving 35.
        assertEquals(35, c.getTop());
        assertEquals(0, d.getLeft());
        // Because of c's break, d starts a new line at 35 + 20 + 5 = 60, and the height is 60 + 20
        // = 80.
        assertEquals(60, d.getTop());
        assertEquals(80, layout.getMeasuredHeight());
    }
}
