package dev.miralia.wordsearch;

/**
 * Boolean resource ID; the flag's value is read from resources, not from this constant.
 */
public abstract class R$bool {
   public static int is_language_support = 2131034116;
}
