/*
 * Checks the GameUtils quote rendering in masked and solved form, and the mapping from every known
 * pack id to matching title and description string resources.
 */
package dev.miralia.wordsearch.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import dev.miralia.wordsearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    @Test
    public void quoteTextAndPackTexts() {
        Context context = RuntimeEnvironment.getApplication();
        TextView view = new TextView(context);
        GameUtils.setPuzzleQuoteHidden(context, "Know %thyself% well.", view);
        // Each of the 7 letters of "thyself" becomes an underscore inside the lbl_quote_body
        // format.
        assertEquals(context.getString(R.string.lbl_quote_body, "Know _______ well."), view.getText().toString());

        GameUtils.setPuzzleQuoteSolved(context, "Know %thyself% well.", view);
        Spanned text = (Spanned) view.getText();
        assertEquals("Know thyself well.", text.toString());
        String spans = "";
        for (TextAppearanceSpan s : text.getSpans(0, 99, TextAppearanceSpan.class)) {
            spans += s.getTextStyle() + ":" + text.getSpanStart(s) + "-" + text.getSpanEnd(s) + " ";
        }
        // The solved text must carry a NORMAL span over all 18 characters and a BOLD span over 5
        // to 12, which is exactly "thyself".
        assertEquals(Typeface.NORMAL + ":0-18 " + Typeface.BOLD + ":5-12 ", spans);

        Set<String> names = new HashSet<>();
        for (String pack : ("LITE_QUOTES_1 MOVIE_QUOTES_1 ANCIENT_GREECE_1 ANCIENT_ROME_1 AMERICAN_WRITERS_1"
                + " EASTERN_THINKERS_1 EUROPE_15_16 EUROPE_17_18").split(" ")) {
            String title = context.getResources().getResourceEntryName(GameUtils.getTitleForQuotePackId(pack));
            // Dropping the 9-character "qp_title_" prefix and adding "qp_desc_" must give the
            // description's name, for example qp_title_movie_quotes to qp_desc_movie_quotes.
            assertEquals("qp_desc_" + title.substring(9),
                    context.getResources().getResourceEntryName(GameUtils.getDescForQuotePackId(pack)));
            names.add(title);
        }
        // All eight ids must map to distinct titles.
        assertEquals(8, names.size());
        // Unknown ids must give 0 from both lookups.
        assertEquals(0, GameUtils.getTitleForQuotePackId("UNKNOWN") + GameUtils.getDescForQuotePackId("UNKNOWN"));
    }
}
