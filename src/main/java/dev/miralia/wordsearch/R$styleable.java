package dev.miralia.wordsearch;

/**
 * Each int[] lists attribute IDs, and the plain int constants are indices into that array.
 */
public abstract class R$styleable {
   public static int[] FlowLayout = new int[]{2130968728, 2130968867};
   public static int FlowLayout_horizontalSpacing = 0;
   public static int FlowLayout_verticalSpacing = 1;
   public static int[] FlowLayout_LayoutParams = new int[]{2130968743, 2130968744};
   /**
    * Indices follow array position, not declaration order: breakLine is slot 0 and
    * horizontalSpacing is slot 1.
    */
   public static int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
   public static int FlowLayout_LayoutParams_layout_breakLine = 0;
   public static int[] LettersGridLayout = new int[]{2130968634, 2130968635, 2130968771, 2130968772};
   public static int LettersGridLayout_boxSize = 1;
   /**
    * numberOfColumns reads slot 2 of the styled attributes; slot 3 has no named index.
    */
   public static int LettersGridLayout_numberOfColumns = 2;
   public static int LettersGridLayout_boxLetterSize = 0;
   public static int[] RobotoTextView = new int[]{2130968866};
   public static int RobotoTextView_typeface = 0;
}
