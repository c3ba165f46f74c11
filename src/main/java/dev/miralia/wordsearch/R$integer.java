package dev.miralia.wordsearch;

/**
 * Integer resource ID; the grid font value is read from resources, not from this number.
 */
public abstract class R$integer {
   public static int font_grid_main = 2131361796;
}
