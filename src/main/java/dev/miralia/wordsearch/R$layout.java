package dev.miralia.wordsearch;

/**
 * Layout resource IDs. activity_home here and in R$menu share a name but are separate resources
 * with different numbers.
 */
public abstract class R$layout {
   public static int activity_classic_game = 2131492892;
   public static int activity_home = 2131492893;
   public static int activity_info_about = 2131492894;
   public static int activity_puzzle_game = 2131492895;
   public static int activity_quote_packs = 2131492896;
   public static int activity_quotes = 2131492897;
   public static int activity_speed_game = 2131492898;
   public static int dialog_about = 2131492900;
   public static int dialog_game_finished = 2131492901;
   public static int item_quote = 2131492904;
   public static int item_quote_pack = 2131492905;
   public static int layout_word_to_find = 2131492906;
}
