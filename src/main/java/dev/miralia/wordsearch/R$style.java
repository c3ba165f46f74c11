package dev.miralia.wordsearch;

/**
 * Style IDs for the bold and normal quote text appearances.
 */
public abstract class R$style {
   public static int QuoteTextAppBold = 2131820752;
   public static int QuoteTextAppNormal = 2131820753;
}
