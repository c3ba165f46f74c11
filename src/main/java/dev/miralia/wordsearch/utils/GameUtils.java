/*
 * Game helpers that map quote pack ids to string resources and build and send plain-text share
 * messages for classic and speed scores. They also render a quote whose secret word is marked by a
 * pair of '%' signs, either with the word masked by underscores or with it shown in a bold text
 * appearance.
 */
package dev.miralia.wordsearch.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import dev.miralia.wordsearch.R;

public abstract class GameUtils {

    /**
     * Compares against the literal first, so a null or unknown id falls through to 0, which is not
     * a valid resource id. Callers need to check for it, since getString(0) would throw.
     */
    public static int getTitleForQuotePackId(String quotePackId) {
        if ("LITE_QUOTES_1".equals(quotePackId)) {
            return R.string.qp_title_starter;
        } else if ("ANCIENT_GREECE_1".equals(quotePackId)) {
            return R.string.qp_title_ancient_greek;
        } else if ("ANCIENT_ROME_1".equals(quotePackId)) {
            return R.string.qp_title_ancient_romans;
        } else if ("AMERICAN_WRITERS_1".equals(quotePackId)) {
            return R.string.qp_title_americat_short_story_writers;
        } else if ("EASTERN_THINKERS_1".equals(quotePackId)) {
            return R.string.qp_title_eastern_thinkers;
        } else if ("MOVIE_QUOTES_1".equals(quotePackId)) {
            return R.string.qp_title_movie_quotes;
        } else if ("EUROPE_15_16".equals(quotePackId)) {
            return R.string.qp_title_europe_15_16;
        } else if ("EUROPE_17_18".equals(quotePackId)) {
            return R.string.qp_title_europe_17_18;
        }
        return 0;
    }

    /**
     * Uses the same id set and 0 fallback as getTitleForQuotePackId, but returns the description
     * resource instead.
     */
    public static int getDescForQuotePackId(String quotePackId) {
        if ("LITE_QUOTES_1".equals(quotePackId)) {
            return R.string.qp_desc_starter;
        } else if ("ANCIENT_GREECE_1".equals(quotePackId)) {
            return R.string.qp_desc_ancient_greek;
        } else if ("ANCIENT_ROME_1".equals(quotePackId)) {
            return R.string.qp_desc_ancient_romans;
        } else if ("AMERICAN_WRITERS_1".equals(quotePackId)) {
            return R.string.qp_desc_americat_short_story_writers;
        } else if ("EASTERN_THINKERS_1".equals(quotePackId)) {
            return R.string.qp_desc_eastern_thinkers;
        } else if ("MOVIE_QUOTES_1".equals(quotePackId)) {
            return R.string.qp_desc_movie_quotes;
        } else if ("EUROPE_15_16".equals(quotePackId)) {
            return R.string.qp_desc_europe_15_16;
        } else if ("EUROPE_17_18".equals(quotePackId)) {
            return R.string.qp_desc_europe_17_18;
        }
        return 0;
    }

    /**
     * Formats the score and the preformatted time into the classic template and appends a
     * challenge line chosen by isItHighScore. A fixed store line follows after a blank line.
     */
    public static void launchShareClassicScoreIntent(Context context, int userScore, String userTime, boolean isItHighScore) {
        String shareScoreText1 = context.getResources().getString(R.string.msg_share_score_classic, String.valueOf(userScore), userTime);
        String shareScoreText2 = context.getResources().getString(isItHighScore ? R.string.msg_share_can_you_beat_my_new_high_score : R.string.msg_share_can_you_beat_it);
        String fullText = shareScoreText1 + " "+ shareScoreText2 + "\n\nhttps://play.google.com/store/apps/details?id=org.example.hw";

        launchShareIntent(context, fullText);
    }

    /**
     * Launch an intent to share the current score
     */
    public static void launchShareSpeedScoreIntent(Context context, int userScore, boolean isItHighScore) {
        String shareScoreText1 = context.getResources().getString(R.string.msg_share_score_speed, String.valueOf(userScore));
        String shareScoreText2 = context.getResources().getString(isItHighScore ? R.string.msg_share_can_you_beat_my_new_high_score : R.string.msg_share_can_you_beat_it);
        String fullText = shareScoreText1 + " "+ shareScoreText2 + "\n\nhttps://play.google.com/store/apps/details?id=org.example.hw";

        launchShareIntent(context, fullText);
    }

    /**
     * Launch an intent to send a message
     */
    public static void launchShareIntent(Context context, String text) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The plain-text MIME type lets any app that accepts shared text receive the message.
        sharingIntent.setType("text/plain");

        context.startActivity(sharingIntent);
    }


    public static void setPuzzleQuoteHidden(Context context, String origQuote, TextView quoteBody) {
        String quote = origQuote;
        System.out.println("####### QUOTE: " + quote);

        // The word sits between the first two '%' signs, so for "Know %thyself% well" index 1 is
        // "thyself". A quote with no '%' throws ArrayIndexOutOfBoundsException.
        String secretWord = quote.split("%")[1];
        // Only word characters become underscores, so punctuation stays visible and "don't"
        // becomes "___'_", keeping the word's length as a hint.
        String secretWordHidden = secretWord.replaceAll("\\w", "_"); // Replace all alpha-numerical chars with "_", so the word is replaced

        secretWord.replaceAll("\\W", "");

        // Removes both markers along with the word, giving "Know _______ well".
        quote = quote.replace("%"+secretWord+"%", secretWordHidden);

        String quoteText = context.getResources().getString(R.string.lbl_quote_body, quote);
        quoteBody.setText(quoteText);
    }

    /**
     * Sets the secret word quote to the view in solved section mode
     */
    public static void setPuzzleQuoteSolved(Context context, String quote, TextView quoteBody) {
        int sIndex = quote.indexOf("%");
        // Removing the two markers shifts the word left by one, and its last letter sits just
        // before the closing '%'. For "a %word% b", sIndex is 2 and lastIndexOf is 7, so eIndex is
        // 5, which is the 'd' in "a word b".
        int eIndex = quote.lastIndexOf("%") - 2;
        String quoteClean = quote.replace("%", "");

        SpannableString spannable = new SpannableString(quoteClean);
        TextAppearanceSpan normalQuote = new TextAppearanceSpan(context, R.style.QuoteTextAppNormal);
        TextAppearanceSpan bigWordQuote = new TextAppearanceSpan(context, R.style.QuoteTextAppBold);

        // The normal appearance spans the whole text and the bold one covers only the word. Span
        // ends are exclusive, hence eIndex + 1.
        spannable.setSpan(normalQuote, 0, quoteClean.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(bigWordQuote, sIndex, eIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        quoteBody.setText(spannable, TextView.BufferType.SPANNABLE);
    }
}
