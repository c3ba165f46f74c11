package dev.miralia.wordsearch;

/**
 * Menu resource IDs; the names mirror layout names, but the numbers differ.
 */
public abstract class R$menu {
   public static int activity_classic_game = 2131558400;
   public static int activity_home = 2131558401;
   public static int activity_puzzle_game = 2131558402;
   public static int activity_speed_game = 2131558403;
}
