package dev.miralia.wordsearch;

/**
 * Array resource ID; the letters themselves are read from resources, not from this number.
 */
public abstract class R$array {
   public static int alphabet = 2130903040;
}
