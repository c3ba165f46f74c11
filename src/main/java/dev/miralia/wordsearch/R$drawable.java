package dev.miralia.wordsearch;

/**
 * Drawable IDs for the locked and unlocked quote pack icons; the values must match the packaged
 * resources.
 */
public abstract class R$drawable {
   public static int ic_quote_pack_locked = 2131230864;
   public static int ic_quote_pack_unlocked = 2131230865;
}
