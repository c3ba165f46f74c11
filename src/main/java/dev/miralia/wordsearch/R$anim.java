package dev.miralia.wordsearch;

/**
 * Animation resource IDs; the values must match the packaged resources.
 */
public abstract class R$anim {
   public static int anim_game_restart_in = 2130771982;
   public static int anim_game_restart_out = 2130771983;
}
